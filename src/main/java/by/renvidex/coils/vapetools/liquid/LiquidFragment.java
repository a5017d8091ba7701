/*
 * Calculator screen for mixing a liquid. It reads base nicotine strength, target strength, volume,
 * the PG/VG/additive seek bars, the base PG/VG split and the flavoring list from the views into a
 * Liquid. It passes that Liquid to LiquidCalculator and shows the returned amounts in ml, grams
 * and drops. Nearly every input listener funnels into calculate(). When a calculation succeeds,
 * calculate() also writes the Liquid to a temporary JSON file, which load() restores on the next
 * init(). Flavor lists can be taken from a recipe chosen in another activity, or saved as a named
 * recipe.
 */
package by.renvidex.coils.vapetools.liquid;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.recipeview.RecipeSelectActivity;
import by.renvidex.coils.vapetools.service.RecipeService;
import by.renvidex.coils.vapetools.utils.NumericUtil;
import by.renvidex.coils.vapetools.utils.StringUtils;
import by.renvidex.coils.vapetools.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiquidFragment extends AbstractFragment implements TextWatcher, ChangeListener, RecipeAccess<Liquid>, HasCalculate{
    /**
     * Self-reference used by the inner listener classes to reach dropOnMl and calculate()
     * explicitly; it is assigned in createView().
     */
    LiquidFragment thisFragment;

    /**
     * Drops per ml, used only for the flavoring drop column. It is set from the popup seek bar
     * (progress + 10), from a restored Liquid, or from defaultDropOnMl.
     */
    int dropOnMl;
    /**
     * Request code passed to startActivityForResult when opening recipe selection.
     */
    private static final int SELECT_RECIPE = 10;

    /**
     * Fallback when a stored Liquid has a non-positive drop count. fromResult() also uses it
     * directly for the base, PG, VG and additive drop columns.
     */
    int defaultDropOnMl = 20;
    LiquidViewHolder viewHolder;
    FlavoringHelper fHelper;
    PgVgAdSeekBarListener seekBarListener;
    LayoutInflater inflater;


    /**
     * The inflater is kept because the drops popup inflates its own layout later, outside this
     * callback.
     */
    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_liquid, container, false);
        thisFragment = this;
    }

    /**
     * The flavoring helper gets a callback, so any add, removal or edit of a flavoring triggers a
     * full recalculation.
     */
    @Override
    protected void createViewHolder() {
        viewHolder = new LiquidViewHolder(view);
        fHelper = new FlavoringHelper(view, new ChangesListener() {
            @Override
            public void change() {
                calculate();
            }
        });
    }

    /**
     * Position 0 is the "with nicotine" entry, per the item order in fillTypeLiquid(). Any other
     * position hides the four base and nicotine containers before recalculating.
     */
    class OnLiquidTypeSelected implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int visible = View.VISIBLE;
            if (position!=0) visible = View.GONE;
            viewHolder.getBaseNicotineContainer().setVisibility(visible);
            viewHolder.getOutNicotineContainer().setVisibility(visible);
            viewHolder.getBaseResultContainer().setVisibility(visible);
            viewHolder.getBaseContainer().setVisibility(visible);

            thisFragment.calculate();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * changeType() runs before calculate(), so the calculation reads the flavoring values after
     * the helper has switched between percentage and drops.
     */
    class OnFlavoringTypeSelected implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            fHelper.changeType();

            calculate();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Opens a popup for choosing drops per ml. Seek progress maps to dropOnMl = progress + 10; for
     * example, progress 10 gives 20 drops/ml. Every move updates the label and recalculates at
     * once, and the OK button only dismisses the popup.
     */
    class OnFlavoringSettingClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            final View popupView = inflater.inflate(R.layout.popup_drops_ml, null, false);
            final PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

            Button okBtn = popupView.findViewById(R.id.ok_btn);
            SeekBar seekDrop = popupView.findViewById(R.id.seek_drops);
            final TextView dropText = popupView.findViewById(R.id.drops);

            okBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });

            seekDrop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    thisFragment.dropOnMl = progress+10;
                    dropText.setText(String.valueOf(thisFragment.dropOnMl));

                    calculate();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Set after the listener is attached, so if this moves the bar, the label and the
            // result are refreshed for the current value.
            seekDrop.setProgress(thisFragment.dropOnMl - 10);

            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    view.setAlpha(1.0f);
                }
            });

            // The fragment view is dimmed while the popup is open, and the dismiss listener
            // restores full opacity.
            view.setAlpha(0.4f);
            popup.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, -45);
        }
    }

    class OnFlavoringAddClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            fHelper.add();
        }
    }

    /**
     * Spinner and seek bar listeners and adapters are wired before load() and calculate() at the
     * end, so restored values pass through the same listeners as user edits.
     */
    @Override
    protected void init() {
        viewHolder.getTypeLiquid().setOnItemSelectedListener(new OnLiquidTypeSelected());
        viewHolder.getTypeFlavoring().setOnItemSelectedListener(new OnFlavoringTypeSelected());

        fillTypeLiquid();
        fillTypeFlavoring();


        // One listener is shared by all three seek bars and receives their labels, so it can
        // coordinate the three percentages together.
        seekBarListener = new PgVgAdSeekBarListener(this, viewHolder.getPgSeek(),  viewHolder.getVgSeek(),  viewHolder.getAdSeek(),  viewHolder.getPgText(),   viewHolder.getVgText(),   viewHolder.getAdText());
        viewHolder.getVgSeek().setOnSeekBarChangeListener(seekBarListener);
        viewHolder.getPgSeek().setOnSeekBarChangeListener(seekBarListener);
        viewHolder.getAdSeek().setOnSeekBarChangeListener(seekBarListener);

        // Base nicotine has its own watcher. Target nicotine and volume use this fragment's
        // TextWatcher, which recalculates on every text change.
        viewHolder.getBaseNicotine().addTextChangedListener(new BaseNicotineListener(viewHolder.getBaseNicotine(),this));
        viewHolder.getOutNicotine().addTextChangedListener(this);
        viewHolder.getVolume().addTextChangedListener(thisFragment);

        viewHolder.getFlavoringSetting().setOnClickListener(new  OnFlavoringSettingClickListener());
        viewHolder.getFlavoringAdd().setOnClickListener(new OnFlavoringAddClickListener());

        viewHolder.getSelectRecipeBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RecipeSelectActivity.class);
                startActivityForResult(intent, SELECT_RECIPE);
            }
        });


        // Each dialog accepts an integer from 0 to 100 and only sets the seek bar progress. The
        // seek bar listener then handles the change as if the bar had been dragged.
        IntDialogField vgField = new IntDialogField(0,100,getContext(), this, (v)-> {
            viewHolder.getVgSeek().setProgress(v);
        });

        IntDialogField pgField = new IntDialogField(0,100,getContext(), this, (v)-> {
            viewHolder.getPgSeek().setProgress(v);
        });

        IntDialogField adField = new IntDialogField(0,100,getContext(), this, (v)-> {
            viewHolder.getAdSeek().setProgress(v);
        });

        viewHolder.getVgText().setOnClickListener(v->vgField.open(viewHolder.getVgSeek().getProgress()));
        viewHolder.getPgText().setOnClickListener(v->pgField.open(viewHolder.getPgSeek().getProgress()));
        viewHolder.getAdText().setOnClickListener(v-> adField.open(viewHolder.getAdSeek().getProgress()));



        IntDialogField pgBaseField = new IntDialogField(0,100,getContext(), this, (v)-> {
            viewHolder.getPgVgBaseSeekBar().setProgress(v);
        });


        // The base split is stored as a single PG percentage, so the VG dialog writes 100 - v. For
        // example, entering VG 70 sets the bar to 30.
        IntDialogField vgBaseField = new IntDialogField(0,100,getContext(), this, (v)-> {
            viewHolder.getPgVgBaseSeekBar().setProgress(100-v);
        });


        viewHolder.getPgBaseValueBtn().setOnClickListener(v->pgBaseField.open(viewHolder.getPgVgBaseSeekBar().getProgress()));
        viewHolder.getVgBaseValueBtn().setOnClickListener(v->vgBaseField.open(100-viewHolder.getPgVgBaseSeekBar().getProgress()));

        viewHolder.getPgVgBaseSeekBar().setOnSeekBarChangeListener(new OnBaseSeekChangeListener());
        // Runs the save callback field inherited from the base class.
        viewHolder.getSaveBtn().setOnClickListener(v->onSaveClickListener.run());


        // Only the current flavor list is stored in the recipe, under the name entered in the
        // dialog.
        viewHolder.getSaveRecipeBtn().setOnClickListener(v->{

            new NameDialog(getString(R.string.recipe_name), this).show(null, value->{
                Recipe recipe = new Recipe();
                recipe.setFlavors(fHelper.getValues());
                recipe.setName(value);
                new RecipeService(getContext()).save(recipe);
                Toast.makeText(getContext(), R.string.recipe_saved, Toast.LENGTH_SHORT).show();
            });
        });

        // load() fills the views with saved state or defaults, then one explicit calculate() makes
        // sure results are shown even if no listener fired.
        load();
        calculate();
    }



    /**
     * Returns early when no data comes back, for example when selection is cancelled. A missing id
     * extra reads as 0, and the flavors are replaced only when a recipe with that id is found.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RecipeService recipeService = new RecipeService(getContext());

        if (data==null) return;

        Recipe recipe = recipeService.findById(data.getLongExtra("id",0L));
        if (recipe!=null)
            fHelper.setFlavor(recipe);
    }

    /**
     * Keeps the two base labels in step with the single bar: progress p shows "PG: p%" and "VG:
     * (100 - p)%".
     */
    class OnBaseSeekChangeListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            viewHolder.getPgBaseValueBtn().setText(String.format(Locale.getDefault(),"PG: %d%%", progress));
            viewHolder.getVgBaseValueBtn().setText(String.format(Locale.getDefault(),"VG: %d%%", 100-progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Item order defines the positions used elsewhere: 0 means with nicotine and 1 means without.
     */
    private void fillTypeLiquid(){
        String[] items = new String[]{getResources().getString(R.string.withNicotine), getResources().getString(R.string.withoutNicotine)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        viewHolder.getTypeLiquid().setAdapter(adapter);
    }

    /**
     * Item order defines the flavoring type positions: 0 is percentage and 1 is drops.
     */
    private void fillTypeFlavoring(){
        String[] items = new String[]{getResources().getString(R.string.percentage), getResources().getString(R.string.dropIn)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        viewHolder.getTypeFlavoring().setAdapter(adapter);

    }

    private static String TMP_FILENAME = "liquid_tmp.json";

    /**
     * A stored Liquid, if present, wins over the defaults.
     */
    private void load(){

        Liquid liquid =  TmpStorage.load(getContext(), Liquid.class, TMP_FILENAME);
        if (liquid!=null){
            fromParams(liquid);
            return;
        }

        loadDefault();
    }

    private void save(Liquid liquid){
        TmpStorage.save(getContext(), liquid, TMP_FILENAME);
    }


    /**
     * Defaults are a 60% PG base, a 50/50/0 PG/VG/additive mix, 100 base nicotine, 3 target, 100
     * volume, and one percentage flavoring of 2.0. The shared seek-bar listener is flagged in
     * progress while the three bars are set, then cleared.
     */
    private void loadDefault(){
        dropOnMl = defaultDropOnMl;

        viewHolder.getPgVgBaseSeekBar().setProgress(60);

        this.seekBarListener.setInProgress(true);
        viewHolder.getPgSeek().setProgress(50);
        viewHolder.getVgSeek().setProgress(50);
        viewHolder.getAdSeek().setProgress(0);
        this.seekBarListener.setInProgress(false);

        viewHolder.getBaseNicotine().setText("100");
        viewHolder.getOutNicotine().setText("3");
        viewHolder.getVolume().setText("100");


        viewHolder.getTypeFlavoring().setSelection(0);

        List<Flavor> flavors = new ArrayList<>();

        Flavor flavor = new Flavor();
        flavor.setValue(2.0);
        flavors.add(flavor);
        fHelper.setValues(0, flavors);

    }


    /**
     * Builds a Liquid from the views, calculates, and shows either the error alone or the results
     * with an optional warning. The error branch returns before save(), so only Liquids that
     * calculate without an error are written to the temp file.
     */
    public void calculate(){
        Liquid liquid = toParams();

        Result result = LiquidCalculator.calc(liquid, getResources());

        String error=null;
        String warning=null;

        if ((error =  result.getError())!=null){
            viewHolder.getErrorText().setText(error);
            viewHolder.getResultContainer().setVisibility(View.GONE);
            viewHolder.getErrorText().setVisibility(View.VISIBLE);
            viewHolder.getWarningText().setVisibility(View.GONE);
            return;

        } else if ((warning = result.getWarning())!=null){
            viewHolder.getWarningText().setText(warning);
            viewHolder.getWarningText().setVisibility(View.VISIBLE);
        }else {
            viewHolder.getWarningText().setVisibility(View.GONE);
        }


        viewHolder.getResultContainer().setVisibility(View.VISIBLE);
        viewHolder.getErrorText().setVisibility(View.GONE);

        fromResult(result);
        save(liquid);
    }


    private void fromParams(Liquid liquid){
        // A stored drop count of zero or less falls back to the default of 20.
        dropOnMl = liquid.getDropOnml()>0?liquid.getDropOnml():defaultDropOnMl;

        viewHolder.getPgVgBaseSeekBar().setProgress(liquid.getBasePg());

        viewHolder.getPgSeek().setProgress(liquid.getPg());
        viewHolder.getVgSeek().setProgress(liquid.getVg());
        viewHolder.getAdSeek().setProgress(liquid.getAd());
        // Setting the spinners and the text fields can fire their listeners, so a restore may
        // trigger several recalculations before it finishes.
        viewHolder.getTypeLiquid().setSelection(liquid.getType());
        viewHolder.getVolume().setText(NumericUtil.getStringFromDoubleWithRound(liquid.getVolume()));
        viewHolder.getBaseNicotine().setText(NumericUtil.getStringFromDoubleWithRound(liquid.getBaseNicotine()));
        viewHolder.getOutNicotine().setText(NumericUtil.getStringFromDoubleWithRound(liquid.getOutNicotine()));

        // The flavoring spinner is set to position 0, and the stored flavoring type is passed
        // separately to the helper.
        viewHolder.getTypeFlavoring().setSelection(0);
        fHelper.setValues(liquid.getTypeFlavoring(), liquid.getFlavoring());
    }

    /**
     * Builds "X ml (Y g)" by filling the two placeholders, with grams as ml times the given
     * density.
     */
    private String getResultString(double mlv, double dens){
        return ("#1"+getResources().getString(R.string.ml)+" (#2"+getResources().getString(R.string.g)+")")
                .replaceAll("#1",NumericUtil.getStringFromDoubleWithRound(mlv))
                .replaceAll("#2", NumericUtil.getStringFromDoubleWithRound(mlv*dens));
    }


    /**
     * Converts each ml amount into grams using fixed densities: PG 1.0363, VG 1.261, additive 1.0
     * and nicotine 1.01. Without nicotine, the base density is left at the PG value.
     */
    private void fromResult(Result result){

        String ml = getResources().getString(R.string.ml);
        String infoStr = getResources().getString(R.string.info);

        double baseDens = 1.0363;

        if (viewHolder.getTypeLiquid().getSelectedItemPosition()==0){
            // density of the nicotine base from its nicotine, PG and VG shares per 1000 units
            double nic = NumericUtil.getDoubleFromString(viewHolder.getBaseNicotine().getText().toString());
            // Example with 100 base nicotine and 60% PG: rest = 900, so dens = 540 * 1.0363 + 360
            // * 1.261 + 100 * 1.01 = 1114.562, giving a base density of about 1.1146.
            double rest = 1000.-nic;

            double dens = (rest*viewHolder.getPgVgBaseSeekBar().getProgress()/100)*1.0363
                    +(rest*(100-viewHolder.getPgVgBaseSeekBar().getProgress())/100)*1.261
                    + nic*1.01;

            baseDens = dens/1000.0;
        }



        viewHolder.getBaseResult().setText(NumericUtil.getStringFromDoubleWithRound(result.getBase()));
        viewHolder.getBaseResultG().setText(NumericUtil.getStringFromDoubleWithRound(result.getBase()*baseDens));
        // Base, PG, VG and additive drops are grams multiplied by defaultDropOnMl, not by the
        // user-chosen dropOnMl.
        viewHolder.getBaseResultD().setText(NumericUtil.getStringFromDoubleWithFullRound(result.getBase()*baseDens*defaultDropOnMl));

        viewHolder.getPgResult().setText(NumericUtil.getStringFromDoubleWithRound(result.getPg()));
        viewHolder.getPgResultG().setText(NumericUtil.getStringFromDoubleWithRound(result.getPg()*1.0363));
        viewHolder.getPgResultD().setText(NumericUtil.getStringFromDoubleWithFullRound(result.getPg()*1.0363*defaultDropOnMl));


        viewHolder.getVgResult().setText(NumericUtil.getStringFromDoubleWithRound(result.getVg()));
        viewHolder.getVgResultG().setText(NumericUtil.getStringFromDoubleWithRound(result.getVg()*1.261));
        viewHolder.getVgResultD().setText(NumericUtil.getStringFromDoubleWithFullRound(result.getVg()*1.261*defaultDropOnMl));

        viewHolder.getAdResult().setText(NumericUtil.getStringFromDoubleWithRound(result.getAd()));
        viewHolder.getAdResultG().setText(NumericUtil.getStringFromDoubleWithRound(result.getAd()*1.0));
        viewHolder.getAdResultD().setText(NumericUtil.getStringFromDoubleWithFullRound(result.getAd()*1.0*defaultDropOnMl));

        viewHolder.getInfoText().setText(infoStr.replace("#1", NumericUtil.getStringFromDoubleWithRound(result.getVolume())));

        // Old rows are removed first so repeated calculations don't stack rows. With no flavoring
        // list, the section stays empty.
        viewHolder.getFlavoringResultContainer().removeAllViews();

        if (result.getFlavoringMl()==null) return;


        for (int i=0;i<result.getFlavoringMl().size();i++) {
            Double val = result.getFlavoringMl().get(i);
            // The drops and names lists are read with the same index as the ml list, so all three
            // are expected to be parallel.
            Double valDrop = result.getFlavoringDrops().get(i);


            LinearLayout row = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.flavoring_result, null);

            row.setPadding(  ViewUtil.dpToPx(5, getResources()),  ViewUtil.dpToPx(2, getResources()),  ViewUtil.dpToPx(5, getResources()),  ViewUtil.dpToPx(2, getResources()));


            // Striping depends on the liquid type. With nicotine (type 0), even indices get
            // odd_row; without nicotine, odd indices do.
            int type = 1;
            if (viewHolder.getTypeLiquid().getSelectedItemPosition() == 0) type = 0;

            row.setBackgroundColor(ResourceUtils.getColorFromTheme(getContext(), i % 2 == type ? R.attr.odd_row : R.attr.even_row));

            TextView name = row.findViewById(R.id.flavoring_txt);
            TextView valueMl = row.findViewById(R.id.flavoring_val_ml);
            TextView valueG = row.findViewById(R.id.flavoring_val_g);
            TextView valueD = row.findViewById(R.id.flavoring_val_d);

            name.setText(StringUtils.trim(result.getFlavoringName().get(i)));
            valueMl.setText(NumericUtil.getStringFromDoubleWithRound(val));
            // Flavor grams use the PG density, while flavor drops are ml times the user-chosen
            // dropOnMl.
            valueG.setText(NumericUtil.getStringFromDoubleWithRound(val*1.0363));
            valueD.setText(NumericUtil.getStringFromDoubleWithFullRound(val*dropOnMl));

            viewHolder.getFlavoringResultContainer().addView(row);
        }



    }


    /**
     * Reads every input into a new Liquid. Text fields are stored both raw and parsed, and empty
     * or unparsable text parses to 0. Base PG and VG always sum to 100.
     */
    private Liquid toParams(){
        Liquid liquid = new Liquid();

        liquid.setDropOnml(dropOnMl);

        liquid.setBasePg(viewHolder.getPgVgBaseSeekBar().getProgress());
        liquid.setBaseVg(100-viewHolder.getPgVgBaseSeekBar().getProgress());

        liquid.setPg(viewHolder.getPgSeek().getProgress());
        liquid.setVg(viewHolder.getVgSeek().getProgress());
        liquid.setAd(viewHolder.getAdSeek().getProgress());
        liquid.setType(viewHolder.getTypeLiquid().getSelectedItemPosition());
        liquid.setVolumeTxt(viewHolder.getVolume().getText().toString());
        liquid.setVolume(NumericUtil.getDoubleFromStringOrZero(viewHolder.getVolume().getText().toString()));

        liquid.setTypeFlavoring(viewHolder.getTypeFlavoring().getSelectedItemPosition());
        liquid.setFlavoring(fHelper.getValues());

        liquid.setBaseNicotineTxt(viewHolder.getBaseNicotine().getText().toString());
        liquid.setOutNicotineTxt(viewHolder.getOutNicotine().getText().toString());

        liquid.setOutNicotine(NumericUtil.getDoubleFromStringOrZero(viewHolder.getOutNicotine().getText().toString()));
        liquid.setBaseNicotine(NumericUtil.getDoubleFromStringOrZero(viewHolder.getBaseNicotine().getText().toString()));

        return liquid;
    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Registered on the target nicotine and volume fields, so each keystroke recalculates.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        calculate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }



    /**
     * Reports whether createViewHolder() has run.
     */
    @Override
    protected boolean isViewHolderCreated() {
        return viewHolder!=null;
    }

    /**
     * Snapshot of the current inputs, built the same way as for calculate().
     */
    @Override
    public Liquid getParam() {
        return toParams();
    }

    /**
     * Applies a Liquid to the views. The listeners fired by these updates recalculate the result.
     */
    @Override
    public void loadParam(Liquid param) {
        fromParams(param);
    }

    /**
     * Change notifications from collaborators recalculate the whole result.
     */
    @Override
    public void onChange() {
        calculate();
    }
}
