/*
 * Looks up the widgets of one inflated layout by ID, once, in the constructor, and keeps the
 * references for callers to reach through getters. The holder does no work of its own and shares
 * no state beyond the stored references. A field is null when its ID is absent from the given
 * view's subtree, and each getter simply returns what that lookup found.
 */
package by.renvidex.coils.vapetools.liquid;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;

public class LiquidViewHolder {
    /**
     * Root of the subtree that every lookup in the constructor searches; nothing reads it after
     * construction.
     */
    private View view;

    /**
     * The three component bars, later wired together by a listener so that their values stay
     * linked.
     */
    private SeekBar vgSeek;
    private SeekBar pgSeek;
    private SeekBar adSeek;

    /**
     * Buttons that show each bar's percentage; their getters expose them as TextView, which Button
     * extends.
     */
    private Button vgText;
    private Button pgText;
    private Button adText;

    private EditText baseNicotine;
    private EditText outNicotine;
    private EditText volume;
    private TextView infoText;
    private TextView errorText;
    private TextView warningText;

    private View baseResultContainer;
    private View resultContainer;

    /**
     * Each component has a group of three result views, filled separately by callers.
     */
    private TextView baseResult;
    private TextView baseResultG;
    private TextView baseResultD;

    private TextView pgResult;
    private TextView pgResultG;
    private TextView pgResultD;

    private TextView vgResult;
    private TextView vgResultG;
    private TextView vgResultD;

    private TextView adResult;
    private TextView adResultG;
    private TextView adResultD;

    /**
     * Typed as LinearLayout, so the view with this ID must be one, or the assignment in the
     * constructor throws ClassCastException.
     */
    private LinearLayout flavoringResultContainer;

    private View baseNicotineContainer;
    private View outNicotineContainer;
    private Spinner typeLiquid;
    private Spinner typeFlavoring;

    private ImageView flavoringSetting;
    private ImageView flavoringAdd;

    private View selectRecipeBtn;

    /**
     * A separate bar for the base's own PG/VG split, apart from the three component bars above.
     */
    private SeekBar pgVgBaseSeekBar;

    private Button pgBaseValueBtn;
    private Button vgBaseValueBtn;

    private View baseContainer;

    private View saveBtn;

    private View saveRecipeBtn;


    /**
     * Runs every findViewById exactly once, so the layout must already be inflated into v; later
     * changes to the hierarchy are not picked up.
     */
    public LiquidViewHolder(View v) {
        view = v;
        vgSeek = view.findViewById(R.id.vgSeek);
        pgSeek = view.findViewById(R.id.pgSeek);
        adSeek = view.findViewById(R.id.adSeek);

        vgText = view.findViewById(R.id.vgValueTxt);
        pgText = view.findViewById(R.id.pgValueTxt);
        adText = view.findViewById(R.id.adValueTxt);

        baseNicotine = view.findViewById(R.id.baseNicotine);
        outNicotine = view.findViewById(R.id.outNicotine);
        volume = view.findViewById(R.id.volume);
        infoText = view.findViewById(R.id.info);
        errorText = view.findViewById(R.id.error);
        warningText = view.findViewById(R.id.warning);

        baseResultContainer = view.findViewById(R.id.baseResultContainer);
        resultContainer = view.findViewById(R.id.resultContainer);

        baseResult = view.findViewById(R.id.baseResult);
        baseResultG = view.findViewById(R.id.baseResultG);
        baseResultD = view.findViewById(R.id.baseResultD);

        pgResult = view.findViewById(R.id.pgResult);
        pgResultG = view.findViewById(R.id.pgResultG);
        pgResultD = view.findViewById(R.id.pgResultD);

        vgResult = view.findViewById(R.id.vgResult);
        vgResultG = view.findViewById(R.id.vgResultG);
        vgResultD = view.findViewById(R.id.vgResultD);

        adResult = view.findViewById(R.id.adResult);
        adResultG = view.findViewById(R.id.adResultG);
        adResultD = view.findViewById(R.id.adResultD);

        flavoringResultContainer = view.findViewById(R.id.flavoringResultContainer);

        baseNicotineContainer = view.findViewById(R.id.baseNicotineContainer);
        outNicotineContainer = view.findViewById(R.id.outNicotineContainer);
        typeLiquid = view.findViewById(R.id.typeLiquid);
        typeFlavoring = view.findViewById(R.id.typeFlavoring);

        flavoringSetting = view.findViewById(R.id.flavoring_setting);
        flavoringAdd = view.findViewById(R.id.flavoring_add);
        selectRecipeBtn = view.findViewById(R.id.selectRecipeBtn);

        pgVgBaseSeekBar = view.findViewById(R.id.pgVgBaseSeekBar);

        pgBaseValueBtn = view.findViewById(R.id.pgBaseValueBtn);
        vgBaseValueBtn = view.findViewById(R.id.vgBaseValueBtn);

        baseContainer = view.findViewById(R.id.baseContainer);

        saveBtn = view.findViewById(R.id.saveBtn);
        saveRecipeBtn = view.findViewById(R.id.saveRecipeBtn);
    }

    public SeekBar getAdSeek() {
        return adSeek;
    }

    public SeekBar getPgSeek() {
        return pgSeek;
    }

    public SeekBar getVgSeek() {
        return vgSeek;
    }

    /**
     * Hands back the Button looked up as adValueTxt, typed as TextView so callers only set text on
     * it.
     */
    public TextView getAdText() {
        return adText;
    }

    public TextView getPgText() {
        return pgText;
    }

    public TextView getVgText() {
        return vgText;
    }

    public EditText getBaseNicotine() {
        return baseNicotine;
    }

    public EditText getOutNicotine() {
        return outNicotine;
    }

    public EditText getVolume() {
        return volume;
    }

    public TextView getInfoText() {
        return infoText;
    }

    public TextView getErrorText() {
        return errorText;
    }

    public TextView getWarningText() {
        return warningText;
    }

    public View getBaseResultContainer() {
        return baseResultContainer;
    }

    public View getResultContainer() {
        return resultContainer;
    }

    public TextView getBaseResult() {
        return baseResult;
    }

    public TextView getBaseResultG() {
        return baseResultG;
    }

    public TextView getBaseResultD() {
        return baseResultD;
    }

    public TextView getPgResult() {
        return pgResult;
    }

    public TextView getPgResultG() {
        return pgResultG;
    }

    public TextView getPgResultD() {
        return pgResultD;
    }

    public TextView getVgResult() {
        return vgResult;
    }

    public TextView getVgResultG() {
        return vgResultG;
    }

    public TextView getVgResultD() {
        return vgResultD;
    }

    public TextView getAdResult() {
        return adResult;
    }

    public TextView getAdResultG() {
        return adResultG;
    }

    public TextView getAdResultD() {
        return adResultD;
    }

    /**
     * Callers add per-flavoring rows to this container at runtime.
     */
    public LinearLayout getFlavoringResultContainer() {
        return flavoringResultContainer;
    }

    public View getBaseNicotineContainer() {
        return baseNicotineContainer;
    }

    public View getOutNicotineContainer() {
        return outNicotineContainer;
    }

    public Spinner getTypeLiquid() {
        return typeLiquid;
    }

    public Spinner getTypeFlavoring() {
        return typeFlavoring;
    }

    public ImageView getFlavoringSetting() {
        return flavoringSetting;
    }

    public ImageView getFlavoringAdd() {
        return flavoringAdd;
    }

    public View getSelectRecipeBtn() {
        return selectRecipeBtn;
    }

    /**
     * Paired with the two base value buttons below that show its split.
     */
    public SeekBar getPgVgBaseSeekBar() {
        return pgVgBaseSeekBar;
    }

    public Button getPgBaseValueBtn() {
        return pgBaseValueBtn;
    }

    public Button getVgBaseValueBtn() {
        return vgBaseValueBtn;
    }

    public View getBaseContainer() {
        return baseContainer;
    }

    public View getSaveBtn() {
        return saveBtn;
    }

    /**
     * Last of the references taken from the layout in the constructor.
     */
    public View getSaveRecipeBtn() {
        return saveRecipeBtn;
    }
}
