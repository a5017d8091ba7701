/*
 * Lets the user build a mix from any number of liquid rows, each with PG, VG and AD seek bars plus
 * amount and strength fields. Every edit, whether from a seek bar, a dialog or adding or removing
 * a row, ends in calc(). calc rebuilds a Mix from the rows through getParam, shows the MixerCalc
 * result and writes that Mix to a temp file. init reads the file back, so the last mix is restored
 * when the fragment is opened again. Row order in the container becomes each part's orderNum.
 */
package by.renvidex.coils.vapetools.mixer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import by.renvidex.coils.vapetools.AbstractFragment;
import by.renvidex.coils.vapetools.common.ChangeListener;
import by.renvidex.coils.vapetools.common.DoubleDialogField;
import by.renvidex.coils.vapetools.common.IntDialogField;
import by.renvidex.coils.vapetools.db.TmpStorage;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.MixPart;
import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.liquid.PgVgAdSeekBarListener;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.utils.NumericUtil;
import by.renvidex.coils.vapetools.utils.ViewUtil;

import java.util.ArrayList;

public class MixerFragment extends AbstractFragment implements ChangeListener,
        TextWatcher, RecipeAccess<Mix>, View.OnClickListener {
    /**
     * Set at the very start of init and reported through isViewHolderCreated.
     */
    private boolean inited;

    /**
     * Written on every calc and read once in init; a change here orphans any mix already stored
     * under the old name.
     */
    private static String TML_FILENAME = "mix_tmp.json";

    private View addBtn;

    private View saveBtn;
    /**
     * Kept from createView because addMix inflates every row with it, so rows can only be added
     * after createView has run.
     */
    private LayoutInflater inflater;
    /**
     * Each child is one inflated mix_item row; getParam walks the children by index.
     */
    private LinearLayout mixItemContainer;

    @Override
    protected void createViewHolder() {

    }


    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.view = inflater.inflate(R.layout.fragment_mix, container, false);
    }

    @Override
    protected boolean isViewHolderCreated() {
        return inited;
    }

    @Override
    protected void init() {
        // Once the saved Mix is found, loadParam calls addMix and calc, which both look up views,
        // so the buttons and container must be found before the load.
        inited = true;
        addBtn = this.view.findViewById(R.id.addMix);
        saveBtn = this.view.findViewById(R.id.saveBtn);
        mixItemContainer = view.findViewById(R.id.mixItemContainer);
        addBtn.setOnClickListener(this);

        Mix mix = TmpStorage.load(getContext(), Mix.class, TML_FILENAME);

        // If nothing is stored, one fresh row is added with VG at 50, so the screen never starts
        // empty.
        if (mix == null) {
            addMix(null).vgSeek.setProgress(50);
        } else {
            loadParam(mix);
        }

        // Saving is delegated to onSaveClickListener from the base class; this fragment only
        // supplies the data through getParam.
        saveBtn.setOnClickListener((v) -> {
            onSaveClickListener.run();
        });
    }

    @Override
    public Mix getParam() {
        // Builds a new Mix on each call from the current widgets, so callers always get a snapshot
        // and never a live view of the rows.
        Mix mix = new Mix();
        mix.setParts(new ArrayList<>());
        for (int i = 0; i < mixItemContainer.getChildCount(); i++) {
            MixViewHolder holder = getViewHolder(mixItemContainer.getChildAt(i));
            MixPart part = new MixPart();
            part.setPg(holder.pgSeek.getProgress());
            part.setVg(holder.vgSeek.getProgress());
            part.setAd(holder.adSeek.getProgress());
            // Strength and amount come from the hidden value text views, which hold the unrounded
            // number; the rounded button labels are display only.
            part.setStrength(NumericUtil.getDoubleFromStringOrZero(holder.strengthValue.getText().toString()));
            part.setAmount(NumericUtil.getDoubleFromStringOrZero(holder.amountValue.getText().toString()));
            // The index in the container becomes orderNum, so the first row on screen is part 0.
            part.setOrderNum(i);

            mix.getParts().add(part);
        }
        return mix;
    }

    @Override
    public void loadParam(Mix param) {
        // Existing rows are cleared first, so loading replaces the mix instead of appending to it.
        mixItemContainer.removeAllViews();

        // With null parts the container stays empty and calc is not run.
        if (param.getParts() == null) {
            return;
        }

        for (MixPart p : param.getParts()) {
            addMix(p);
        }
        // Each addMix already triggers calc, but only with the rows added so far; this final call
        // shows totals for the whole mix and overwrites the temp file with it.
        calc();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == addBtn.getId()) {
            addMix(null).vgSeek.setProgress(50);

            calc();
        }
    }

    private MixViewHolder addMix(MixPart part) {
        // The row is inflated with no parent, so its width, height and margins are given
        // explicitly when it is attached.
        View mixItem = inflater.inflate(R.layout.mix_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is 20 raw pixels, while the bottom margin is 7 dp converted for the
        // screen density.
        layoutParams.setMargins(0, 20, 0, ViewUtil.dpToPx(7, getResources()));
        mixItemContainer.addView(mixItem, layoutParams);

        // Removing the last row adds a fresh default row, so a removal never leaves the mix empty
        // before calc runs.
        mixItem.findViewById(R.id.removeMix).setOnClickListener((v) -> {
            mixItemContainer.removeView(mixItem);
            if (mixItemContainer.getChildCount() == 0) {
                addMix(null).vgSeek.setProgress(50);
            }
            calc();
        });

        MixViewHolder viewHolder = getViewHolder(mixItem);

        // One listener is shared by the row's three bars and their value labels.
        PgVgAdSeekBarListener pgVgAdSeekBarListener = new PgVgAdSeekBarListener(this,
                viewHolder.pgSeek, viewHolder.vgSeek, viewHolder.adSeek,
                viewHolder.pgSeekValueBtn, viewHolder.vgSeekValueBtn, viewHolder.adSeekValueBtn);

        viewHolder.vgSeek.setOnSeekBarChangeListener(pgVgAdSeekBarListener);
        viewHolder.pgSeek.setOnSeekBarChangeListener(pgVgAdSeekBarListener);
        viewHolder.adSeek.setOnSeekBarChangeListener(pgVgAdSeekBarListener);

        // Any change the listener reports recalculates the whole mix.
        pgVgAdSeekBarListener.setListener((t, progress) -> calc());

        // Amount and strength dialogs allow doubles from 0.0 to 1000.0, and the percentage dialogs
        // allow ints from 0 to 100; each result goes through the same setter or seek bar that a
        // manual edit uses.
        DoubleDialogField amountDialog = new DoubleDialogField(0.0, 1000.0, getContext(), this, (value) -> {
            setAmount(viewHolder, value);
        });

        DoubleDialogField strengthDialog = new DoubleDialogField(0.0, 1000.0, getContext(), this, (value) -> {
            setStrength(viewHolder, value);
        });

        IntDialogField vgDialog = new IntDialogField(0, 100, getContext(), this, (value) -> {
            viewHolder.vgSeek.setProgress(value);
        });

        IntDialogField pgDialog = new IntDialogField(0, 100, getContext(), this, (value) -> {
            viewHolder.pgSeek.setProgress(value);
        });


        IntDialogField adDialog = new IntDialogField(0, 100, getContext(), this, (value) -> {
            viewHolder.adSeek.setProgress(value);
        });

        // Each dialog opens preloaded with the row's current value; amount and strength are parsed
        // from their hidden text.
        viewHolder.amountBtn.setOnClickListener(v -> {
            amountDialog.open(NumericUtil.getDoubleFromStringOrZero(viewHolder.amountValue.getText().toString()));
        });

        viewHolder.strengthBtn.setOnClickListener(v -> {
            strengthDialog.open(NumericUtil.getDoubleFromStringOrZero(viewHolder.strengthValue.getText().toString()));
        });

        viewHolder.vgSeekValueBtn.setOnClickListener(v -> {
            vgDialog.open(viewHolder.vgSeek.getProgress());
        });

        viewHolder.pgSeekValueBtn.setOnClickListener(v -> {
            pgDialog.open(viewHolder.pgSeek.getProgress());
        });

        viewHolder.adSeekValueBtn.setOnClickListener(v -> {
            adDialog.open(viewHolder.adSeek.getProgress());
        });

        // Defaults of 100 ml and strength 0 are set on every new row, even one restored from a
        // part, so both fields always hold text before getParam reads them.
        setAmount(viewHolder, 100.0);

        setStrength(viewHolder, 0.0);

        if (part != null) {
            // The listener is switched into its in-progress state while all three bars take the
            // saved values, and switched back before the amount and strength are set.
            pgVgAdSeekBarListener.setInProgress(true);
            viewHolder.vgSeek.setProgress(part.getVg());
            viewHolder.pgSeek.setProgress(part.getPg());
            viewHolder.adSeek.setProgress(part.getAd());
            pgVgAdSeekBarListener.setInProgress(false);

            // Amount and strength are set after the bars, and each setter runs calc, so the last
            // calc sees the restored percentages.
            setAmount(viewHolder, part.getAmount());
            setStrength(viewHolder, part.getStrength());
        }

        return viewHolder;
    }

    /**
     * The hidden field keeps the full value for calculation, and the button shows it rounded with
     * the ml unit; calc then runs and saves.
     */
    private void setAmount(MixViewHolder viewHolder, double value) {
        viewHolder.amountValue.setText(NumericUtil.getStringFromDouble(value));
        viewHolder.amountBtn.setText(NumericUtil.getStringFromDoubleWithRound(value) + getString(R.string.ml));
        calc();
    }

    private void setStrength(MixViewHolder viewHolder, double value) {
        viewHolder.strengthValue.setText(NumericUtil.getStringFromDouble(value));
        viewHolder.strengthBtn.setText(NumericUtil.getStringFromDoubleWithRound(value) + getString(R.string.mgml));
        calc();
    }

    /**
     * Holders are not cached: every call looks up all ten views in the given row again.
     */
    private MixViewHolder getViewHolder(View mixItem) {
        MixViewHolder viewHolder = new MixViewHolder();
        viewHolder.vgSeek = mixItem.findViewById(R.id.vgSeek);
        viewHolder.pgSeek = mixItem.findViewById(R.id.pgSeek);
        viewHolder.adSeek = mixItem.findViewById(R.id.adSeek);
        viewHolder.vgSeekValueBtn = mixItem.findViewById(R.id.vgValueTxtBtn);
        viewHolder.pgSeekValueBtn = mixItem.findViewById(R.id.pgValueTxtBtn);
        viewHolder.adSeekValueBtn = mixItem.findViewById(R.id.adValueTxtBtn);
        viewHolder.amountBtn = mixItem.findViewById(R.id.amountTxtBtn);
        viewHolder.strengthBtn = mixItem.findViewById(R.id.strengthTxtBtn);
        viewHolder.amountValue = mixItem.findViewById(R.id.amountValue);
        viewHolder.strengthValue = mixItem.findViewById(R.id.strengthValue);
        return viewHolder;
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    /**
     * Together with the TextWatcher callbacks above, these are empty; the fragment is passed as
     * the listener to the seek bar listener and to the dialog fields, but recalculation runs
     * through their own callbacks instead.
     */
    @Override
    public void onChange() {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void calc() {

        // getParam is called twice per calc, once here and again for saving, so the stored mix is
        // a separate snapshot of the same rows.
        MixerCalcResult result = MixerCalc.calc(getParam());

        TextView amountResultVal = view.findViewById(R.id.amountResult);
        TextView strengthResultVal = view.findViewById(R.id.strengthResult);

        TextView pgResultVal = view.findViewById(R.id.pgResult);
        TextView vgResultVal = view.findViewById(R.id.vgResult);
        TextView adResultVal = view.findViewById(R.id.adResult);

        amountResultVal.setText(NumericUtil.getStringFromDoubleWithRound(result.getAmount()) + " " + getString(R.string.ml));
        strengthResultVal.setText(NumericUtil.getStringFromDoubleWithRound(result.getStrength()) + " " + getString(R.string.mgml));
        // PG, VG and AD are whole-number percentages, so they are shown without rounding.
        pgResultVal.setText(result.getPg() + " " + "%");
        vgResultVal.setText(result.getVg() + " " + "%");
        adResultVal.setText(result.getAd() + " " + "%");


        // The temp file is rewritten on every recalculation, so it always matches the latest
        // calculation shown.
        TmpStorage.save(getContext(), getParam(), TML_FILENAME);
    }

    /**
     * A bundle of lookups for one mix_item row, built fresh by getViewHolder and never stored on
     * the fragment.
     */
    private class MixViewHolder {
        public SeekBar vgSeek;
        public SeekBar pgSeek;
        public SeekBar adSeek;
        public TextView vgSeekValueBtn;
        public TextView pgSeekValueBtn;
        public TextView adSeekValueBtn;
        public TextView amountBtn;
        public TextView strengthBtn;
        public TextView amountValue;
        public TextView strengthValue;
    }
}
