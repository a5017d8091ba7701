/*
 * A coil calculator screen: it fills its spinners, restores the last coil from a temporary JSON
 * file (or fixed defaults), then attaches listeners so that every edit, button or selection calls
 * calculate. calculate reads the form into a Coil, runs Calculator, shows the results, feeds the
 * coil to the voltage seek bar and the coil drawing, and saves it back to the temporary file. The
 * same form-to-Coil and Coil-to-form conversions serve getParam and loadParam for recipe access.
 * The view holder must exist before init runs, because every step reads views through it.
 */
package by.renvidex.coils.vapetools.coils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import by.renvidex.coils.vapetools.AbstractFragment;
import by.renvidex.coils.vapetools.ResourceUtils;
import by.renvidex.coils.vapetools.coils.calc.CalcResult;
import by.renvidex.coils.vapetools.coils.calc.Calculator;
import by.renvidex.coils.vapetools.coils.listeners.AwgItemSelectedListener;
import by.renvidex.coils.vapetools.coils.listeners.ButtonClickListener;
import by.renvidex.coils.vapetools.coils.listeners.ChangeTextListener;
import by.renvidex.coils.vapetools.coils.listeners.ItemSelectedListener;
import by.renvidex.coils.vapetools.coils.listeners.SeekBarListener;
import by.renvidex.coils.vapetools.coils.listeners.TypeDiameterSelectedListener;
import by.renvidex.coils.vapetools.coils.view.CoilDrawerView;
import by.renvidex.coils.vapetools.coils.view.CoilsViewHolder;
import by.renvidex.coils.vapetools.coils.view.VoltageSeekBar;
import by.renvidex.coils.vapetools.common.ChangeListener;
import by.renvidex.coils.vapetools.common.MinMaxDoubleFilter;
import by.renvidex.coils.vapetools.db.TmpStorage;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.setting.CommonSetting;
import by.renvidex.coils.vapetools.utils.NumericUtil;
import by.renvidex.coils.vapetools.utils.ResistanceUtil;
import by.renvidex.coils.vapetools.utils.ViewUtil;
import by.renvidex.coils.vapetools.view.SpinnerImageAdapter;

/**
 * Implements ChangeListener so the text, seek bar and radio listeners can call back into onChange,
 * and RecipeAccess<Coil> so a Coil can be exported from or loaded into the form.
 */
public class CoilsFragment extends AbstractFragment implements ChangeListener, RecipeAccess<Coil> {

    /**
     * File used by both save and loadLast, so the screen reopens with the last calculated coil.
     */
    private static String TMP_FILENAME = "coil_tmp.json";

    private CoilsViewHolder viewHolder;
    /**
     * Labels indexed by the seek bar's getVoltageLevel in calculate, so the resource array must
     * have an entry for every level the bar can return.
     */
    private String[] voltageLevels;

    /**
     * Short wire codes, matched by index to the display names in arrayTypeWire (18 entries each).
     * The spinner position is turned into a code through this array, so both arrays must keep the
     * same order.
     */
    public static String[] wireTypes = new String[]{"N20", "N40", "N60", "N70", "N80", "N90", "KA", "KA1", "KD", "304", "316", "316L", "321", "430", "T", "T504", "Ni200", "NiDH"};
    /**
     * Coil type codes in the same order as the six labels and images in fillTypeCoil.
     * updateCoilType also relies on this order by position: 0 micro, 1 clapton, 2 fused, 3
     * twisted, 4 spaced, 5 alien.
     */
    public static String[] coilTypes = new String[]{"M", "C", "FC", "T", "SC", "AC"};
    public static String[] arrayTypeWire = new String[]{
            "Nichrome N20",
            "Nichrome N40",
            "Nichrome N60",
            "Nichrome N70",
            "Nichrome N80",
            "Nichrome N90",
            "Kantal A",
            "Kantal A-1",
            "Kantal D",
            "SS AISI 304",
            "SS AISI 316",
            "SS AISI 316L",
            "SS AISI 321",
            "SS AISI 430",
            "Titanium",
            "Titanium R504",
            "Nickel Ni200",
            "Nickel DH"};


    /**
     * Positions past the end fall back to "N20". For example, position 3 gives "N70" and position
     * 25 gives "N20".
     */
    public static String getTypeByPosition(int position) {
        if (position > (wireTypes.length - 1)) {
            return "N20";
        }
        return wireTypes[position];
    }

    /**
     * Linear search by exact match. An unknown or null code gives 0, which selects the first wire
     * in the spinner.
     */
    public static int getPositionByType(String type) {
        for (int i = 0; i < wireTypes.length; i++) {
            if (wireTypes[i].equals(type)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Same scheme as getTypeByPosition: positions past the end fall back to the micro coil code.
     */
    public static String getTypeCoilByPosition(int position) {
        if (position > (coilTypes.length - 1)) {
            return CoilTypes.MICRO;
        }
        return coilTypes[position];
    }

    /**
     * Unknown or null codes map to position 0, which is the micro coil.
     */
    public static int getPositionByTypeCoil(String type) {
        for (int i = 0; i < coilTypes.length; i++) {
            if (coilTypes[i].equals(type)) {
                return i;
            }
        }

        return 0;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the result goes into the inherited view
        // field that createViewHolder reads next.
        view = inflater.inflate(R.layout.fragment_coils, container, false);
    }

    @Override
    protected void createViewHolder() {
        // Binds all child views once; init and every later method reach the widgets only through
        // this holder.
        viewHolder = new CoilsViewHolder(view);
    }

    @Override
    public void init() {
        // Loaded first because calculate, called at the end of init, indexes into this array.
        voltageLevels = getContext().getResources().getStringArray(R.array.voltage_level);
        // Adapters are set before loadLast or loadDefault, because those choose spinner selections
        // by position and need the entries in place.
        fillTypeWire(viewHolder.getTypeWire());
        fillTypeWire(viewHolder.getTypeWireOuter());
        fillTypeCoil(viewHolder.getTypeCoil());
        fillTypeDiameter(viewHolder.getTypeDiameter());
        fillAwg(viewHolder.getAwg());
        fillTypeDiameter(viewHolder.getTypeDiameterOuter());
        fillAwg(viewHolder.getAwgOuter());

        // Range filters go on before any text is loaded, so restored and default values pass the
        // same limits: rounds 1 to 15, coil diameter 0.1 to 5, and both wire diameters 0.05 to 2.
        viewHolder.getTextRound().addTextChangedListener(new MinMaxDoubleFilter(viewHolder.getTextRound(), 1d, 15d));
        viewHolder.getTextCoilDiameter().addTextChangedListener(new MinMaxDoubleFilter(viewHolder.getTextCoilDiameter(), 0.1d, 5d, true));
        viewHolder.getTextDiameter().addTextChangedListener(new MinMaxDoubleFilter(viewHolder.getTextDiameter(), 0.05d, 2d, true));
        viewHolder.getTextDiameterOuter().addTextChangedListener(new MinMaxDoubleFilter(viewHolder.getTextDiameterOuter(), 0.05d, 2d, true));

        // A saved coil from the previous session wins; the hard-coded defaults are used only when
        // nothing can be loaded.
        if (!loadLast()) {
            loadDefault();
        }

        // Change listeners are attached only after loading, so writing the restored fields does
        // not start a recalculation for each field; the single calculate near the end of init
        // covers them.
        viewHolder.getTextCoilDiameter().addTextChangedListener(new ChangeTextListener(this));
        viewHolder.getTextRound().addTextChangedListener(new ChangeTextListener(this));
        viewHolder.getTextDiameter().addTextChangedListener(new ChangeTextListener(this));
        viewHolder.getTextDiameterOuter().addTextChangedListener(new ChangeTextListener(this));
        viewHolder.getTextLegLength().addTextChangedListener(new ChangeTextListener(this));
        viewHolder.getSeekBarVoltage().setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        viewHolder.getRadioCoil().setListener(this);
        viewHolder.getRadioWire().setListener(this);
        viewHolder.getRadioTwistedWire().setListener(this);

        // One listener instance serves all eight plus and minus buttons.
        ButtonClickListener buttonClickListener = new ButtonClickListener(this);
        viewHolder.getButtonVoltageMinus().setOnClickListener(buttonClickListener);
        viewHolder.getButtonVoltagePlus().setOnClickListener(buttonClickListener);
        viewHolder.getButtonMinVoltageMinus().setOnClickListener(buttonClickListener);
        viewHolder.getButtonMinVoltagePlus().setOnClickListener(buttonClickListener);
        viewHolder.getButtonMaxVoltageMinus().setOnClickListener(buttonClickListener);
        viewHolder.getButtonMaxVoltagePlus().setOnClickListener(buttonClickListener);
        viewHolder.getButtonRoundMinus().setOnClickListener(buttonClickListener);
        viewHolder.getButtonRoundPlus().setOnClickListener(buttonClickListener);
        viewHolder.getTypeWire().setOnItemSelectedListener(new ItemSelectedListener(CoilsFragment.this));
        viewHolder.getTypeWireOuter().setOnItemSelectedListener(new ItemSelectedListener(CoilsFragment.this));
        viewHolder.getTypeCoil().setOnItemSelectedListener(new ItemSelectedListener(CoilsFragment.this));
        // Each diameter-type spinner is given its own text field and AWG spinner, and each AWG
        // spinner writes into the matching diameter field, so inner and outer wire never share
        // state.
        viewHolder.getTypeDiameter().setOnItemSelectedListener(new TypeDiameterSelectedListener(viewHolder.getTextDiameter(), viewHolder.getAwg()));
        viewHolder.getAwg().setOnItemSelectedListener(new AwgItemSelectedListener(this, viewHolder.getTextDiameter()));
        viewHolder.getTypeDiameterOuter().setOnItemSelectedListener(new TypeDiameterSelectedListener(viewHolder.getTextDiameterOuter(), viewHolder.getAwgOuter()));
        viewHolder.getAwgOuter().setOnItemSelectedListener(new AwgItemSelectedListener(this, viewHolder.getTextDiameterOuter()));
        viewHolder.getButtonFusedMinus().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons keep the fused wire count between 2 and 7. For example, 3 becomes 2,
                // while a press at 2 changes nothing and does not recalculate.
                Integer countFused = Integer.valueOf(viewHolder.getFusedCount().getText().toString());
                if (countFused > 2) {
                    countFused = countFused - 1;
                    viewHolder.getFusedCount().setText(String.valueOf(countFused));
                    calculate();
                }
            }
        });

        viewHolder.getButtonFusedPlus().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments up to 7. The count field has no text listener, so calculate is called
                // directly after the change.
                Integer countFused = Integer.valueOf(viewHolder.getFusedCount().getText().toString());
                if (countFused < 7) {
                    countFused = countFused + 1;
                    viewHolder.getFusedCount().setText(String.valueOf(countFused));
                    calculate();
                }
            }
        });

        // Picks a power density from the coil diameter, converts it to a voltage for the current
        // coil, moves the seek bar to it, and recalculates. Any exception is caught and ignored,
        // so the button then has no visible effect.
        viewHolder.getButtonOptimal().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Coil coil = toValidCalcParam();
                    if (coil == null) {
                        showValidateMessage();
                        return;
                    }
                    double powDencity = Calculator.getOptimalPowDencity(coil.getDiameterCoil());
                    double volts = Calculator.getVoltage(powDencity, coil);
                    viewHolder.getSeekBarVoltage().setVoltage(volts);
                    calculate();
                } catch (Exception e) {
                }
            }
        });
        // Must be looked up before the calculate call below, which passes the coil to this drawer.
        coilDrawer = view.findViewById(R.id.coilDrawer);
        // Runs after each seek bar draw, so a colorized coil follows the bar's current color.
        viewHolder.getSeekBarVoltage().setOnDrawed(new Runnable() {
            @Override
            public void run() {
                updateCoilDrawerColor();
            }
        });
        // Recalculating here also saves the checkbox state, because save writes it into the
        // settings.
        viewHolder.getShowColorizedCoil().setOnClickListener(view -> {
            updateCoilDrawerColor();
            calculate();
        });
        // First calculation for the loaded or default values. It also writes them back to the
        // temporary file.
        calculate();
        // Delegates to a Runnable held by the base class.
        viewHolder.getSaveBtn().setOnClickListener(view -> onSaveClickListener.run());
    }

    /**
     * Assigned in init; updateCoilDrawerColor and calculate use it afterwards.
     */
    private CoilDrawerView coilDrawer;

    /**
     * When colorized, the coil takes the seek bar's current color on a distinct background;
     * otherwise it uses the theme's text color. invalidate forces a redraw with the new color.
     */
    private void updateCoilDrawerColor() {
        if (viewHolder.getShowColorizedCoil().isChecked()) {
            coilDrawer.setColor(viewHolder.getSeekBarVoltage().getCurrentColor());
            viewHolder.getCoilDrawerContainer().setBackgroundResource(R.drawable.bg_fourth);
        } else {
            coilDrawer.setColor(ResourceUtils.getColorFromTheme(getContext(), R.attr.textColor));
            viewHolder.getCoilDrawerContainer().setBackgroundResource(R.drawable.bg_second);
        }
        coilDrawer.invalidate();
    }

    /**
     * Called only after a successful calculation, so the file always holds a coil that passed
     * validation.
     */
    private void save(Coil coil) {
        CommonSetting.setColorizedCoil(getActivity(), viewHolder.getShowColorizedCoil().isChecked());
        TmpStorage.save(getContext(), coil, TMP_FILENAME);
    }

    /**
     * Defaults: 2.5 coil diameter, 7 rounds, 0.32 inner and 0.16 outer wire, 5 leg length. AWG
     * position 9 means AWG 26 (9 + 17), diameter type 0 is millimetres, the seek bar minimum is 2
     * with a maximum of 100, the fused count is 2, and coil type position 3 is the twisted coil.
     */
    private void loadDefault() {
        viewHolder.getTextCoilDiameter().setText("2.5");
        viewHolder.getTextRound().setText("7");
        viewHolder.getTextDiameter().setText("0.32");
        viewHolder.getTextDiameterOuter().setText("0.16");
        viewHolder.getTextLegLength().setText("5");
        viewHolder.getAwg().setSelection(9);
        viewHolder.getTypeDiameter().setSelection(0);
        viewHolder.getAwgOuter().setSelection(9);
        viewHolder.getTypeDiameterOuter().setSelection(0);
        viewHolder.getSeekBarVoltage().setMinVoltage(2);
        viewHolder.getSeekBarVoltage().setMax(100);
        viewHolder.getFusedCount().setText("2");
        viewHolder.getTypeCoil().setSelection(3);
    }

    /**
     * Returns true only when the temporary storage returned a coil and it was written into the
     * form.
     */
    private boolean loadLast() {
        Coil coil = TmpStorage.load(getContext(), Coil.class, TMP_FILENAME);
        if (coil != null) {
            fromCalcParam(coil);
            return true;
        }
        return false;
    }


    /**
     * Looks resistance up by the display name shown in the inner wire spinner, not by the short
     * code.
     */
    private double getResistanceWire() {
        return ResistanceUtil.getResistance(viewHolder.getTypeWire().getSelectedItem().toString());
    }

    private void fillTypeWire(Spinner spinner) {
        ArrayAdapter<String> adModeWire = new ArrayAdapter(getActivity(), R.layout.padding_spinner_item, CoilsFragment.arrayTypeWire);
        spinner.setAdapter(adModeWire);
    }

    private void fillTypeCoil(Spinner spinner) {
        // Labels and images are paired by index and must follow the order of coilTypes.
        spinner.setAdapter(new SpinnerImageAdapter(getContext(),
                new int[]{
                        R.string.microcoil,
                        R.string.clapton,
                        R.string.fused,
                        R.string.twisted,
                        R.string.spaced_clapton,
                        R.string.alien
                },
                new int[]{
                        R.drawable.coil_micro,
                        R.drawable.coil_clapton,
                        R.drawable.coil_fused,
                        R.drawable.coil_twisted,
                        R.drawable.coil_spaced,
                        R.drawable.coil_alien
                }));
    }

    private void fillTypeDiameter(Spinner spinner) {
        // Position 0 is millimetres and position 1 is AWG; this position is stored as the coil's
        // diameter type.
        String[] types = new String[]{getResources().getString(R.string.mm), getResources().getString(R.string.awg_text)};
        ArrayAdapter<String> adModeWire = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, types);
        spinner.setAdapter(adModeWire);
    }

    private void fillAwg(Spinner spinner) {
        // 24 entries for AWG 17 through 40, so a position is always the gauge minus 17. For
        // example, position 9 holds "26".
        String[] types = new String[24];

        for (int i = 17; i <= 40; i++) {
            types[i - 17] = String.valueOf(i);
        }
        ArrayAdapter<String> adModeWire = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, types);
        spinner.setAdapter(adModeWire);
    }

    private void showValidateMessage() {
        Toast.makeText(getContext(), getText(R.string.check_fields), Toast.LENGTH_SHORT).show();
    }

    /**
     * Every field is read before any null check, so each unparseable field gets its error mark in
     * the same pass. The result is null when the inner wire diameter, coil diameter, leg length or
     * rounds are missing, or when the outer diameter is missing for any coil type other than micro
     * or twisted.
     */
    private Coil toValidCalcParam() {
        Double wireDiameter = getDoubleFromEdit(viewHolder.getTextDiameter());
        Double wireDiameterOuter = getDoubleFromEdit(viewHolder.getTextDiameterOuter());
        Double coilDiameter = getDoubleFromEdit(viewHolder.getTextCoilDiameter());
        Double round = getDoubleFromEdit(viewHolder.getTextRound());
        // The voltage comes from the seek bar, not from a text field, so it is never null here and
        // is not validated.
        Double voltage = viewHolder.getSeekBarVoltage().getValue();
        Double legLength = getDoubleFromEdit(viewHolder.getTextLegLength());
        double wire = viewHolder.getRadioWire().getActive();
        double coil = viewHolder.getRadioCoil().getActive();
        double resistanceWire = getResistanceWire();
        double resistanceOuterWire = ResistanceUtil.getResistance(viewHolder.getTypeWireOuter().getSelectedItem().toString());
        String coilType = getTypeCoilByPosition(viewHolder.getTypeCoil().getSelectedItemPosition());
        if (wireDiameter == null
                || coilDiameter == null
                || legLength == null
                || round == null) {
            return null;
        }
        // Micro and twisted coils do not need an outer wire, so an empty outer diameter is
        // accepted only for those two codes.
        if (!CoilTypes.MICRO.equals(coilType) && !CoilTypes.TWISTED.equals(coilType) && wireDiameterOuter == null) {
            return null;
        }
        Coil coilModel = new Coil();
        coilModel.setDiameterWire(wireDiameter);
        coilModel.setDiameterCoil(coilDiameter);
        coilModel.setRound(round);
        coilModel.setVoltage(voltage);
        coilModel.setWire(wire);
        coilModel.setCoilCount(coil);
        coilModel.setResistanceWire(resistanceWire);
        coilModel.setLegLength(legLength);
        // The seek bar's minimum, maximum and progress are stored as well, so fromCalcParam can
        // rebuild the bar exactly.
        coilModel.setMinVoltage(viewHolder.getSeekBarVoltage().getMinVoltage());
        coilModel.setMaxVoltageBar(viewHolder.getSeekBarVoltage().getMax());
        coilModel.setProgressVoltage(viewHolder.getSeekBarVoltage().getProgress());
        coilModel.setTypeWirePosition(viewHolder.getTypeWire().getSelectedItemPosition());
        coilModel.setTypeCoil(viewHolder.getTypeCoil().getSelectedItemPosition());
        coilModel.setResistanceWireOuter(resistanceOuterWire);
        coilModel.setDiameterType(viewHolder.getTypeDiameter().getSelectedItemPosition());
        // Converts the spinner position back to a gauge. fromCalcParam subtracts 17 again to
        // restore the position.
        coilModel.setAwg(viewHolder.getAwg().getSelectedItemPosition() + 17);
        coilModel.setDiameterTypeOuter(viewHolder.getTypeDiameterOuter().getSelectedItemPosition());
        coilModel.setAwgOuter(viewHolder.getAwgOuter().getSelectedItemPosition() + 17);
        coilModel.setTypeWireOuterPosition(viewHolder.getTypeWireOuter().getSelectedItemPosition());
        coilModel.setCountFuseWire(Integer.valueOf(viewHolder.getFusedCount().getText().toString()));
        // A missing outer diameter is stored as 0, which is only possible for micro and twisted
        // coils.
        coilModel.setDiameterWireOuter(wireDiameterOuter == null ? 0d : wireDiameterOuter);
        // Wire and coil types are stored both as positions and as codes. On restore, fromCalcParam
        // uses the codes for these spinners.
        coilModel.setWireInnerType(getTypeByPosition(viewHolder.getTypeWire().getSelectedItemPosition()));
        coilModel.setWireOuterType(getTypeByPosition(viewHolder.getTypeWireOuter().getSelectedItemPosition()));
        coilModel.setCoilType(getTypeCoilByPosition(viewHolder.getTypeCoil().getSelectedItemPosition()));
        coilModel.setTwistedWire(viewHolder.getRadioTwistedWire().getActive());
        return coilModel;
    }

    /**
     * A null from NumericUtil means the text could not be read as a number. The field is then
     * marked as required, and null is returned for the caller to reject.
     */
    private Double getDoubleFromEdit(EditText editText) {
        Double value = NumericUtil.getDoubleFromString(editText.getText().toString());
        if (value == null) {
            editText.setError(getResources().getString(R.string.required_field));
        }
        return value;
    }

    /**
     * Returns true at the first null; with no arguments it returns false.
     */
    private boolean hasNull(Double... elements) {
        for (Double element : elements) {
            if (element == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any exception is printed and stops the restore, leaving the fields after the failing one as
     * they were.
     */
    private void fromCalcParam(Coil calcParam) {
        try {
            viewHolder.getShowColorizedCoil().setChecked(CommonSetting.isColorizedCoil(getActivity()));
            // The fused count has no change listener, so it is set before the fields that recalculate.
            viewHolder.getFusedCount().setText(String.valueOf(calcParam.getCountFuseWire()));
            // Coil and wire types are restored by their codes, so a changed spinner order still
            // finds the right item, and an unknown code falls back to position 0.
            viewHolder.getTypeCoil().setSelection(getPositionByTypeCoil(calcParam.getCoilType()));
            viewHolder.getTypeDiameterOuter().setSelection(calcParam.getDiameterTypeOuter());
            // Turns the stored gauge back into a spinner position, for example 26 becomes 9.
            viewHolder.getAwgOuter().setSelection(calcParam.getAwgOuter() - 17);
            viewHolder.getTypeDiameter().setSelection(calcParam.getDiameterType());
            viewHolder.getAwg().setSelection(calcParam.getAwg() - 17);
            viewHolder.getTextDiameter().setText(String.valueOf(calcParam.getDiameterWire()));
            viewHolder.getTextCoilDiameter().setText(String.valueOf(calcParam.getDiameterCoil()));
            viewHolder.getTextRound().setText(String.valueOf(calcParam.getRound()));
            viewHolder.getTextLegLength().setText(String.valueOf(calcParam.getLegLength()));
            viewHolder.getRadioWire().setActive((int) calcParam.getWire());
            viewHolder.getRadioCoil().setActive((int) calcParam.getCoilCount());
            viewHolder.getRadioTwistedWire().setActive(calcParam.getTwistedWire());
            // The minimum and maximum are set before the progress, because a SeekBar clamps
            // progress to its current range and would otherwise cut the restored value.
            viewHolder.getSeekBarVoltage().setMinVoltage(calcParam.getMinVoltage());
            viewHolder.getSeekBarVoltage().setMax(calcParam.getMaxVoltageBar());
            viewHolder.getSeekBarVoltage().setProgress(calcParam.getProgressVoltage());
            viewHolder.getTypeWire().setSelection(getPositionByType(calcParam.getWireInnerType()));
            viewHolder.getTypeWireOuter().setSelection(getPositionByType(calcParam.getWireOuterType()));
            viewHolder.getTextDiameterOuter().setText(String.valueOf(calcParam.getDiameterWireOuter()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateCoilType() {
        // Position 0, the micro coil, is the only type without an inner and outer split.
        boolean isInnerCoil = viewHolder.getTypeCoil().getSelectedItemPosition() != 0;
        boolean isVisible = viewHolder.getTypeCoil().getSelectedItemPosition() == 1;
        // Fused (2) and alien (5) coils show the fused count; both, along with clapton and spaced,
        // also show the outer wire section.
        boolean isFuse = viewHolder.getTypeCoil().getSelectedItemPosition() == 2 || viewHolder.getTypeCoil().getSelectedItemPosition() == 5;
        boolean isTwist = viewHolder.getTypeCoil().getSelectedItemPosition() == 3;
        boolean isSpaced = viewHolder.getTypeCoil().getSelectedItemPosition() == 4;

        if (isFuse) {
            isVisible = true;
        }

        // Only the twisted coil (3) shows the twisted wire options.
        if (isTwist) {
            viewHolder.getTwistedContainer().setVisibility(View.VISIBLE);
            boolean isTwistFused = viewHolder.getRadioWire().getActive() > 0;
        } else {
            viewHolder.getTwistedContainer().setVisibility(View.GONE);
        }

        if (isSpaced) {
            isVisible = true;
        }

        // Two-wire types get the clapton background, extra padding and elevation; single-wire
        // types use the plain app background with a small left padding.
        if (isVisible) {
            viewHolder.getInnerContainer().setBackgroundResource(ResourceUtils.getResourceFromTheme(getContext(), R.attr.bg_clapton));
            viewHolder.getOuterContainer().setBackgroundResource(ResourceUtils.getResourceFromTheme(getContext(), R.attr.bg_clapton));
            viewHolder.getOuterContainer().setPadding(ViewUtil.dpToPx(12, getResources()), 0, 0, ViewUtil.dpToPx(8, getResources()));
            viewHolder.getInnerContainer().setPadding(ViewUtil.dpToPx(12, getResources()), 0, 0, ViewUtil.dpToPx(8, getResources()));
            viewHolder.getInnerContainer().setElevation(5f);
        } else {
            viewHolder.getInnerContainer().setBackgroundColor(ResourceUtils.getColorFromTheme(getContext(), R.attr.backgroundAppColor));
            viewHolder.getOuterContainer().setBackgroundColor(ResourceUtils.getColorFromTheme(getContext(), R.attr.backgroundAppColor));
            viewHolder.getOuterContainer().setPadding(ViewUtil.dpToPx(6, getResources()), 0, 0, 0);
            viewHolder.getInnerContainer().setPadding(ViewUtil.dpToPx(6, getResources()), 0, 0, 0);
            viewHolder.getInnerContainer().setElevation(0f);
        }

        viewHolder.getOuterContainer().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewHolder.getFusedContainer().setVisibility(isFuse ? View.VISIBLE : View.GONE);
        viewHolder.getInnerText().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            viewHolder.getInnerText().setBackgroundColor(ResourceUtils.getColorFromTheme(getContext(), R.attr.claptonBackgroundColor));

        } else {
            viewHolder.getInnerText().setBackgroundColor(ResourceUtils.getColorFromTheme(getContext(), R.attr.backgroundAppColor));
        }
        // The outer wire length is shown only when there is an outer wire.
        viewHolder.getLengthOuterContainer().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * The layout is updated before validation, so it matches the chosen coil type even when the
     * form is invalid. An invalid form only shows the toast; nothing is calculated or saved. Any
     * exception during calculation is printed and stops the remaining updates.
     */
    public void calculate() {
        updateCoilType();
        try {
            Coil coil = toValidCalcParam();
            if (coil == null) {
                showValidateMessage();
                return;
            }
            CalcResult result = Calculator.calc(coil);
            viewHolder.getResultPower().setText(result.getPower());
            viewHolder.getResultCurrent().setText(result.getCurrent());
            viewHolder.getResultResistance().setText(result.getResistance());
            viewHolder.getResultWireLength().setText(result.getLength());
            viewHolder.getResultWireLengthOuter().setText(result.getLengthOuter());
            viewHolder.getResultPowerDensity().setText(result.getPowerDensity());
            viewHolder.getResultCoilLength().setText(result.getCoilLength());

            viewHolder.getTextVoltage().setText(viewHolder.getSeekBarVoltage().getStringValue());
            // The seek bar gets the new coil before invalidate, so its redraw and the level read
            // just below reflect the current values.
            viewHolder.getSeekBarVoltage().updateCalcParam(coil);
            coilDrawer.setParam(coil);
            viewHolder.getSeekBarVoltage().invalidate();
            int voltageLevel = viewHolder.getSeekBarVoltage().getVoltageLevel();
            // The seek bar's level is used directly as an index into the voltage level labels
            // loaded in init.
            viewHolder.getVoltageLevelText().setText(voltageLevels[voltageLevel]);

            save(coil);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lowers the rounds by one while the value is at least 1. For example, "7" becomes 6 through
     * setRound, and the text change then recalculates. Non-numeric text raises an exception that
     * is ignored.
     */
    public void minusRound() {
        try {
            double round = Double.valueOf(viewHolder.getTextRound().getText().toString());
            if (round >= 1d) {
                setRound(round - 1d);
            }
        } catch (Exception e) {
        }
    }

    /**
     * No upper check here; the rounds field's range filter is the only limit.
     */
    public void plusRound() {
        try {
            double round = Double.valueOf(viewHolder.getTextRound().getText().toString());
            setRound(round + 1d);
        } catch (Exception e) {
        }
    }

    /**
     * Writing the text starts the field's range filter and change listener, so a change of rounds
     * recalculates without an explicit call.
     */
    public void setRound(double round) {
        viewHolder.getTextRound().setText(NumericUtil.getStringFromDoubleWithRound(round));
    }

    /**
     * Exposes the voltage seek bar to code outside this class.
     */
    public VoltageSeekBar getSeekBarVoltage() {
        return viewHolder.getSeekBarVoltage();
    }

    /**
     * Returns null after showing the validation toast when the form is incomplete, so callers must
     * check for null.
     */
    @Override
    public Coil getParam() {
        Coil coil = toValidCalcParam();
        if (coil == null) {
            showValidateMessage();
        }
        return coil;
    }

    /**
     * Does not call calculate directly; the text change listeners attached in init recalculate as
     * the restored fields are written.
     */
    @Override
    public void loadParam(Coil coil) {
        fromCalcParam(coil);
    }

    /**
     * Single entry point for every attached listener to recalculate.
     */
    @Override
    public void onChange() {
        calculate();
    }

    public CoilsViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * True once createViewHolder has run.
     */
    @Override
    protected boolean isViewHolderCreated() {
        return viewHolder != null;
    }
}
