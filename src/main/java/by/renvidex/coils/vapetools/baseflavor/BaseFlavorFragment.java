/*
 * Android screen for the base-and-flavor calculator. Every input change rebuilds a BaseFlavor from
 * the widgets, runs BaseFlavorCalc.calc, redraws the results and writes the inputs to a temp JSON
 * file, which is read back the next time the screen opens. Seek bars, number dialogs, the volume
 * and nicotine fields, the flavor helper and the drops-per-ml popup all lead into calculate(). A
 * picked recipe fills the flavor list, and the current flavors can be stored as a new recipe.
 */
package by.renvidex.coils.vapetools.baseflavor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.AbstractFragment;
import by.renvidex.coils.vapetools.ResourceUtils;
import by.renvidex.coils.vapetools.common.ChangeListener;
import by.renvidex.coils.vapetools.common.HasCalculate;
import by.renvidex.coils.vapetools.common.IntDialogField;
import by.renvidex.coils.vapetools.common.NameDialog;
import by.renvidex.coils.vapetools.db.TmpStorage;
import by.renvidex.coils.vapetools.entity.BaseFlavor;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.liquid.BaseNicotineListener;
import by.renvidex.coils.vapetools.liquid.FlavoringHelper;
import by.renvidex.coils.vapetools.liquid.PgVgAdSeekBarListener;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.recipeview.RecipeSelectActivity;
import by.renvidex.coils.vapetools.service.RecipeService;
import by.renvidex.coils.vapetools.utils.NumericUtil;
import by.renvidex.coils.vapetools.utils.StringUtils;
import by.renvidex.coils.vapetools.utils.ViewUtil;
import by.renvidex.viewholder.ViewHolderFiller;

import java.util.Locale;

public class BaseFlavorFragment extends AbstractFragment
        implements RecipeAccess<BaseFlavor>, ChangeListener, HasCalculate, TextWatcher {

    /**
     * Request code sent with the RecipeSelectActivity launch.
     */
    private final static int SELECT_RECIPE_BASE_FLAVOR = 10;
    /**
     * Drops per ml for the flavor drop column. 20 is used on first start and whenever a stored
     * value is 0 or less. defaultDropOnMl also scales the base drop count.
     */
    private int defaultDropOnMl = 20;
    private int dropOnMl;
    private FlavoringHelper fHelper;
    /**
     * Kept from createView so the drops popup can inflate its layout later.
     */
    private LayoutInflater inflater;
    private BaseFlavorViewHolder viewHolder;
    /**
     * Temp file holding the inputs of the latest calculate, restored by load.
     */
    private static String TMP_FILENAME = "base_flavor_tmp.json";


    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        view = inflater.inflate(R.layout.fragment_base_flavor, container, false);
    }

    @Override
    protected void createViewHolder() {
        viewHolder = ViewHolderFiller.fill(new BaseFlavorViewHolder(), view, R.class);
        // The flavor helper gets calculate as its callback, so it needs the view holder and this
        // method reference to be ready first.
        fHelper = new FlavoringHelper(view, this::calculate);
    }

    @Override
    protected void init() {
        // One listener is shared by all three seek bars and their value labels, and this fragment
        // is passed in as its ChangeListener.
        PgVgAdSeekBarListener seekBarListener = new PgVgAdSeekBarListener(
            this, viewHolder.pgSeek, viewHolder.vgSeek, viewHolder.adSeek,
            viewHolder.pgValueTxt, viewHolder.vgValueTxt, viewHolder.adValueTxt);

        viewHolder.vgSeek.setOnSeekBarChangeListener(seekBarListener);

        viewHolder.pgSeek.setOnSeekBarChangeListener(seekBarListener);

        viewHolder.adSeek.setOnSeekBarChangeListener(seekBarListener);

        viewHolder.baseNicotine.addTextChangedListener(new BaseNicotineListener(viewHolder.baseNicotine, this));

        viewHolder.volume.addTextChangedListener(this);

        viewHolder.flavoringSetting.setOnClickListener(new OnFlavoringSettingClickListener());

        viewHolder.flavoringAdd.setOnClickListener(v -> fHelper.add());

        viewHolder.selectRecipeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RecipeSelectActivity.class);
            startActivityForResult(intent, SELECT_RECIPE_BASE_FLAVOR);
        });

        // Each dialog edits an integer from 0 to 100 and writes it into its seek bar, so the
        // change runs through the seek bar listener just as a drag would.
        IntDialogField vgDialog = new IntDialogField(
            0, 100, getContext(), this, val -> viewHolder.vgSeek.setProgress(val)
        );

        IntDialogField pgDialog = new IntDialogField(
            0, 100, getContext(), this, val -> viewHolder.pgSeek.setProgress(val)
        );

        IntDialogField adDialog = new IntDialogField(
            0, 100, getContext(), this, val -> viewHolder.adSeek.setProgress(val)
        );

        viewHolder.vgValueTxt.setOnClickListener(v -> vgDialog.open(viewHolder.vgSeek.getProgress()));
        viewHolder.pgValueTxt.setOnClickListener(v -> pgDialog.open(viewHolder.pgSeek.getProgress()));
        viewHolder.adValueTxt.setOnClickListener(v -> adDialog.open(viewHolder.adSeek.getProgress()));

        // onSaveClickListener comes from AbstractFragment; BaseFlavorTabFragment sets it to open
        // its name window.
        viewHolder.saveBtn.setOnClickListener(v -> onSaveClickListener.run());

        viewHolder.saveRecipeBtn.setOnClickListener(v -> {
            // Only the flavor list and the typed name go into the recipe; volume, base ratio and
            // nicotine are not stored with it.
            new NameDialog(getString(R.string.recipe_name), BaseFlavorFragment.this)
                    .show(null, value -> {
                        Recipe recipe = new Recipe();
                        recipe.setFlavors(fHelper.getValues());
                        recipe.setName(value);
                        new RecipeService(getContext()).save(recipe);
                        Toast.makeText(getContext(), R.string.recipe_saved, Toast.LENGTH_SHORT).show();
                    });
        });

        // load runs after the listeners are attached, so its setText on the volume field already
        // fires calculate part-way through loading. The final calculate makes the display and the
        // saved file match every loaded field.
        load();
        calculate();
    }

    private void load() {
        // A null result falls back to the first-run defaults.
        BaseFlavor tmp = TmpStorage.load(getContext(), BaseFlavor.class, TMP_FILENAME);

        if (tmp != null) {
            loadParam(tmp);
        } else {
            loadDefault();
        }
    }

    /**
     * First-run values: VG 70 %, volume 100, base nicotine 10.
     */
    private void loadDefault() {
        viewHolder.vgSeek.setProgress(70);
        viewHolder.volume.setText("100");
        viewHolder.baseNicotine.setText("10");

        dropOnMl = defaultDropOnMl;
    }

    @Override
    public BaseFlavor getParam() {
        // Builds a fresh BaseFlavor on each call. calculate uses the same object both as input to
        // calc and as the state it saves.
        BaseFlavor result = new BaseFlavor();

        result.setDropOnml(dropOnMl);
        result.setBasePg(viewHolder.pgSeek.getProgress());
        result.setBaseVg(viewHolder.vgSeek.getProgress());
        result.setBaseAd(viewHolder.adSeek.getProgress());
        result.setVolume(NumericUtil.getDoubleFromStringOrZero(viewHolder.volume.getText().toString()));
        result.setFlavoring(fHelper.getValues());
        result.setBaseNicotine(NumericUtil.getDoubleFromStringOrZero(viewHolder.baseNicotine.getText().toString()));

        return result;
    }

    @Override
    public void loadParam(BaseFlavor p) {
        // A stored drops-per-ml value of 0 or less is replaced by the default 20.
        dropOnMl = p.getDropOnml() > 0 ? p.getDropOnml() : defaultDropOnMl;
        viewHolder.pgSeek.setProgress(p.getBasePg());
        viewHolder.vgSeek.setProgress(p.getBaseVg());
        viewHolder.adSeek.setProgress(p.getBaseAd());
        // Setting the volume text fires the volume watcher and so calculate, before nicotine and
        // flavors have been loaded.
        viewHolder.volume.setText(NumericUtil.getStringFromDoubleWithRound(p.getVolume()));
        viewHolder.baseNicotine.setText(NumericUtil.getStringFromDoubleWithRound(p.getBaseNicotine()));
        fHelper.setValues(0, p.getFlavoring());
    }

    @Override
    public void calculate() {
        // Runs on every change: compute, show, then persist the same inputs, so the temp file
        // matches what is on screen.
        BaseFlavor param = getParam();

        BaseFlavorResult res = BaseFlavorCalc.calc(param);

        // An error result from calc has zero amounts and no flavors, so the screen then shows
        // zeros and no flavor rows.
        fromResult(res);

        save(param);
    }

    private void fromResult(BaseFlavorResult result) {
        // The info string's #1 token is replaced with the rounded volume.
        viewHolder.info.setText(getResources().getString(R.string.info).replace("#1",
                NumericUtil.getStringFromDoubleWithRound(result.getVolume())));

        // PG is worked out again from the rounded VG and AD so the three shown numbers add up to
        // 100. For example, VG 62.6 and AD 0 round to 63 and 0 and are shown as 63 / 37 / 0.
        long vg = Math.round(result.getVg());
        long ad = Math.round(result.getAd());
        viewHolder.resultRatio.setText(String.format(Locale.US, "%d / %d / %d", vg, 100 - vg - ad, ad));
        viewHolder.resultStrength.setText(String.format(Locale.US, "%s %s",
                NumericUtil.getStringFromDoubleWithRound(result.getStrength()), getString(R.string.mgml)));

        // set first step results
        viewHolder.baseResult.setText(NumericUtil.getStringFromDoubleWithRound(result.getBase()));
        // The G value is ml times 1.0363, and the base drop count multiplies that value by
        // defaultDropOnMl. Example: base 90 ml gives 93.267, then 1865.34 before the full round.
        viewHolder.baseResultG.setText(NumericUtil.getStringFromDoubleWithRound(result.getBase() * 1.0363));
        viewHolder.baseResultD.setText(NumericUtil.getStringFromDoubleWithFullRound(result.getBase() * 1.0363 * defaultDropOnMl));

        // Rows are rebuilt from scratch on each calculate so earlier rows do not pile up.
        viewHolder.flavoringResultContainer.removeAllViews();

        int i = 0;
        for (BaseFlavorResult.Flavor flavor : result.getFlavors()) {

            Double ml = flavor.ml;
            // Flavor drops are ml times dropOnMl, with no 1.0363 factor. For example, 5 ml at 20
            // drops per ml gives 100.
            Double dl = flavor.ml * dropOnMl;

            // add a result row to viewHolder.flavoringResultContainer
            LinearLayout flavoringResult = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.flavoring_result, null);
            flavoringResult.setPadding(ViewUtil.dpToPx(5, getResources()), ViewUtil.dpToPx(2, getResources()), ViewUtil.dpToPx(5, getResources()), ViewUtil.dpToPx(2, getResources()));
            // Even indexes take the odd_row theme color and odd indexes take even_row, so the
            // first row uses odd_row.
            flavoringResult.setBackgroundColor(ResourceUtils.getColorFromTheme(getContext(), (i % 2 == 0) ? R.attr.odd_row : R.attr.even_row));

            TextView flavoringMl = flavoringResult.findViewById(R.id.flavoring_val_ml);
            TextView flavoringG = flavoringResult.findViewById(R.id.flavoring_val_g);
            TextView flavoringDrop = flavoringResult.findViewById(R.id.flavoring_val_d);
            TextView flavoringName = flavoringResult.findViewById(R.id.flavoring_txt);

            flavoringName.setText(StringUtils.trim(flavor.name));
            flavoringMl.setText(NumericUtil.getStringFromDoubleWithRound(ml));
            flavoringG.setText(NumericUtil.getStringFromDoubleWithRound(ml * 1.0363));
            flavoringDrop.setText(NumericUtil.getStringFromDoubleWithFullRound(dl));

            viewHolder.flavoringResultContainer.addView(flavoringResult);

            i++;
        }
    }

    private void save(BaseFlavor result) {
        TmpStorage.save(getContext(), result, TMP_FILENAME);
    }

    @Override
    public void afterTextChanged(Editable s) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onChange() {
        calculate();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        calculate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RecipeService service = new RecipeService(getContext());
        if (data == null) return;
        Recipe recipe = service.findById(data.getLongExtra("id", 0));
        if (recipe != null) {
            fHelper.setFlavor(recipe);
        }
    }

    @Override
    protected boolean isViewHolderCreated() {
        return viewHolder != null;
    }

    /**
     * Opens a focusable popup with a seek bar for drops per ml. The bar's progress is drops minus
     * 10, so progress 0 means 10 drops, and each move recalculates at once.
     */
    class OnFlavoringSettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            View popupLayout = inflater.inflate(R.layout.popup_drops_ml, null, false);

            PopupWindow window = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            Button ok_btn = popupLayout.findViewById(R.id.ok_btn);
            SeekBar seek = popupLayout.findViewById(R.id.seek_drops);
            TextView drops = popupLayout.findViewById(R.id.drops);

            ok_btn.setOnClickListener(v1 -> window.dismiss());

            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    dropOnMl = progress + 10;
                    drops.setText(String.valueOf(dropOnMl));
                    calculate();
                }

                @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override public void onStopTrackingTouch(SeekBar seekBar) {}
            });

            // Set after the listener is attached, so moving the bar to the stored value also goes
            // through it; for example, dropOnMl 20 puts the bar at 10.
            seek.setProgress(dropOnMl - 10);

            // The fragment view is dimmed to 0.4 while the popup is open and restored on dismiss,
            // whether that comes from the OK button or from elsewhere.
            window.setOnDismissListener(() -> view.setAlpha(1));
            view.setAlpha(0.4f);

            // Centered horizontally and shifted 45 pixels up from that spot.
            window.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, -45);
        }
    }
}
