/*
 * Plain holder of the calculator screen's widgets, all public so BaseFlavorFragment reads and
 * writes them directly.
 */
package by.renvidex.coils.vapetools.baseflavor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Filled through ViewHolderFiller with the R class, not by hand, so fields have no setup here.
 */
public class BaseFlavorViewHolder {
    /**
     * Labels showing VG, PG and AD; tapping one opens a 0 to 100 number dialog for its seek bar.
     */
    public Button vgValueTxt;
    public Button pgValueTxt;
    public Button adValueTxt;

    public SeekBar vgSeek;
    public SeekBar pgSeek;
    public SeekBar adSeek;

    public EditText baseNicotine;
    public EditText volume;

    public View resultContainer;
    public TextView info;
    public TextView resultStrength;
    public TextView resultRatio;

    /**
     * Base amount in ml, that amount times 1.0363, and that product times the default drops per
     * ml.
     */
    public TextView baseResult;
    public TextView baseResultG;
    public TextView baseResultD;

    public ImageView flavoringAdd;
    public ImageView flavoringSetting;
    public LinearLayout flavoringResultContainer;

    public ImageView saveBtn;
    public ImageView selectRecipeBtn;
    public ImageView saveRecipeBtn;
}
