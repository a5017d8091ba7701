/*
 * Holds references to the widgets of one inflated coil layout, so callers can reach them through
 * getters instead of searching the view tree each time. The constructor is the only place lookups
 * happen: it stores the root, then passes each findViewById result straight to the matching
 * setter, which stores it. Nothing here sets values, listeners or visibility; the class only keeps
 * references for other code. The setters stay public, so a caller can later swap a reference
 * without touching the layout itself.
 */
package by.renvidex.coils.vapetools.coils.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.view.RadioOnButton;

public class CoilsViewHolder {

    /**
     * Package-private with no getter, so only classes in this package can read the root view; the
     * constructor also uses it as the root for every lookup.
     */
    View mainView;

    /**
     * Typed as the project's RadioOnButton, so the layout must declare that class for these ids or
     * the constructor throws.
     */
    private RadioOnButton radioCoil, radioWire, radioTwistedWire;
    /**
     * Declared as plain View, so the layout can use any element type for these ids and no lookup
     * of them can fail the cast; callers get only View methods unless they cast.
     */
    private View twistedContainer, innerContainer, outerContainer, lengthOuterContainer, fusedContainer, coilDrawerContainer;
    /**
     * A TextView subclass such as a Button or EditText in the layout also passes the cast for
     * these fields, because the check accepts subclasses.
     */
    private TextView resultPower, resultResistance, resultCurrent, resultPowerDensity,
            resultWireLength, resultWireLengthOuter, resultCoilLength, textVoltage, innerText, outerText, fusedCount, voltageLevelText;
    /**
     * The layout must declare VoltageSeekBar for this id, not a plain SeekBar, or the
     * constructor throws.
     */
    private VoltageSeekBar seekBarVoltage;
    /**
     * Each id must resolve to a Spinner or a subclass of it; any other widget type there fails the
     * cast in the constructor.
     */
    private Spinner typeWire, typeWireOuter, typeCoil, typeDiameter, awg, typeDiameterOuter, awgOuter;
    /**
     * Typed EditText, so a plain TextView under one of these ids fails the cast even though it
     * looks alike on screen.
     */
    private EditText textCoilDiameter, textRound, textDiameter, textDiameterOuter, textLegLength;
    /**
     * The layout ids for these eleven buttons drop the "button" prefix (for example voltageMinus,
     * optimal), so renaming a field does not rename the id it is read from.
     */
    private Button buttonVoltageMinus, buttonVoltagePlus, buttonMinVoltageMinus, buttonMinVoltagePlus, buttonMaxVoltageMinus,
            buttonMaxVoltagePlus, buttonRoundMinus, buttonRoundPlus, buttonFusedMinus, buttonFusedPlus, buttonOptimal;

    /**
     * Declared as View rather than Button, unlike the other buttons, so any clickable element type
     * can serve under this id.
     */
    private View saveBtn;
    private CheckBox showColorizedCoil;

    /**
     * All lookups run here, once. findViewById returns null for an id missing from this layout,
     * and null passes the type check, so a missing id only shows up later as a null from its getter. A
     * view of the wrong type fails here with ClassCastException instead.
     */
    public CoilsViewHolder(View mainView) {
        // The root is kept before the lookups, but none of them read the field; each lookup is
        // independent, so their order carries no meaning.
        this.mainView = mainView;
        // findViewById is generic here, so its type is inferred from each setter's parameter and a
        // checked cast runs at every call, which is where the wrong-type failure comes from.
        setRadioCoil(mainView.findViewById(R.id.radioCoil));
        setRadioWire(mainView.findViewById(R.id.radioWire));
        // The id is twistedWire, not radioTwistedWire, so a search for the field name will not
        // find it in the layout.
        setRadioTwistedWire(mainView.findViewById(R.id.twistedWire));
        setTwistedContainer(mainView.findViewById(R.id.twistedContainer));
        // The inferred type is VoltageSeekBar, which is why a plain SeekBar under this id fails at
        // this line.
        setSeekBarVoltage(mainView.findViewById(R.id.seekBarVoltage) );
        setResultPower(mainView.findViewById(R.id.resultPower));
        setResultResistance(mainView.findViewById(R.id.resultResistance));
        setResultCurrent(mainView.findViewById(R.id.resultCurrent));
        setResultPowerDensity(mainView.findViewById(R.id.resultPowerDensity));
        setResultWireLength(mainView.findViewById(R.id.resultWireLength));
        setResultWireLengthOuter(mainView.findViewById(R.id.resultWireLengthOuter));
        setResultCoilLength(mainView.findViewById(R.id.resultCoilLength));
        setTextVoltage(mainView.findViewById(R.id.textVoltage));
        setTypeWire(mainView.findViewById(R.id.typeWire));
        setTypeWireOuter(mainView.findViewById(R.id.typeWireOuter));
        setTypeCoil(mainView.findViewById(R.id.typeCoil));
        setTypeDiameter(mainView.findViewById(R.id.typeDiameter));
        // The same inference applies with Spinner, for the inner and the outer selector alike.
        setAwg(mainView.findViewById(R.id.awg));
        setTypeDiameterOuter(mainView.findViewById(R.id.typeDiameterOuter));
        setAwgOuter(mainView.findViewById(R.id.awgOuter));
        setTextCoilDiameter(mainView.findViewById(R.id.textCoilDiameter));
        setTextRound(mainView.findViewById(R.id.textRound));
        setTextDiameter(mainView.findViewById(R.id.textDiameter));
        setTextDiameterOuter(mainView.findViewById(R.id.textDiameterOuter));
        setTextLegLength(mainView.findViewById(R.id.textLegLength));
        setButtonVoltageMinus(mainView.findViewById(R.id.voltageMinus));
        setButtonVoltagePlus(mainView.findViewById(R.id.voltagePlus));
        setButtonMinVoltageMinus(mainView.findViewById(R.id.minVoltageMinus));
        setButtonMinVoltagePlus(mainView.findViewById(R.id.minVoltagePlus));
        setButtonMaxVoltageMinus(mainView.findViewById(R.id.maxVoltageMinus));
        setButtonMaxVoltagePlus(mainView.findViewById(R.id.maxVoltagePlus));
        setButtonRoundMinus(mainView.findViewById(R.id.roundMinus));
        setButtonRoundPlus(mainView.findViewById(R.id.roundPlus));
        setInnerText(mainView.findViewById(R.id.innerText));
        setOuterText(mainView.findViewById(R.id.outerText));
        setInnerContainer(mainView.findViewById(R.id.innerContainer));
        setOuterContainer(mainView.findViewById(R.id.outerContainer));
        setLengthOuterContainer(mainView.findViewById(R.id.lengthOuterContainer));
        setFusedCount(mainView.findViewById(R.id.fusedCount));
        setFusedContainer(mainView.findViewById(R.id.fusedContainer));
        setButtonFusedMinus(mainView.findViewById(R.id.fusedMinus));
        setButtonFusedPlus(mainView.findViewById(R.id.fusedPlus));
        // Looked up under the id optimal; this is the last of the Button-typed fields to be set.
        setButtonOptimal(mainView.findViewById(R.id.optimal));
        setVoltageLevelText(mainView.findViewById(R.id.voltageLevelText));
        setShowColorizedCoil(mainView.findViewById(R.id.showColorizedCoil));
        setCoilDrawerContainer(mainView.findViewById(R.id.coilDrawerContainer));
        // Assigned directly rather than through setSaveBtn; since that setter only assigns, the
        // result is the same.
        saveBtn = mainView.findViewById(R.id.saveBtn);

    }

    /**
     * Returns whatever the constructor or the last setter call stored, which may be null if the id
     * was absent.
     */
    public RadioOnButton getRadioCoil() {
        return radioCoil;
    }

    /**
     * Accepts null and performs no check; replacing a reference changes only what later getter
     * calls return, not the widget shown in the layout.
     */
    public void setRadioCoil(RadioOnButton radioCoil) {
        this.radioCoil = radioCoil;
    }

    public RadioOnButton getRadioWire() {
        return radioWire;
    }

    public void setRadioWire(RadioOnButton radioWire) {
        this.radioWire = radioWire;
    }

    public RadioOnButton getRadioTwistedWire() {
        return radioTwistedWire;
    }

    public void setRadioTwistedWire(RadioOnButton radioTwistedWire) {
        this.radioTwistedWire = radioTwistedWire;
    }

    public View getTwistedContainer() {
        return twistedContainer;
    }

    public void setTwistedContainer(View twistedContainer) {
        this.twistedContainer = twistedContainer;
    }

    public TextView getResultPower() {
        return resultPower;
    }

    public void setResultPower(TextView resultPower) {
        this.resultPower = resultPower;
    }

    public TextView getResultResistance() {
        return resultResistance;
    }

    public void setResultResistance(TextView resultResistance) {
        this.resultResistance = resultResistance;
    }

    public TextView getResultCurrent() {
        return resultCurrent;
    }

    public void setResultCurrent(TextView resultCurrent) {
        this.resultCurrent = resultCurrent;
    }

    public TextView getResultPowerDensity() {
        return resultPowerDensity;
    }

    public void setResultPowerDensity(TextView resultPowerDensity) {
        this.resultPowerDensity = resultPowerDensity;
    }

    public TextView getResultWireLength() {
        return resultWireLength;
    }

    public void setResultWireLength(TextView resultWireLength) {
        this.resultWireLength = resultWireLength;
    }

    public TextView getResultWireLengthOuter() {
        return resultWireLengthOuter;
    }

    public void setResultWireLengthOuter(TextView resultWireLengthOuter) {
        this.resultWireLengthOuter = resultWireLengthOuter;
    }

    public TextView getResultCoilLength() {
        return resultCoilLength;
    }

    public void setResultCoilLength(TextView resultCoilLength) {
        this.resultCoilLength = resultCoilLength;
    }

    /**
     * Returns the project type, so callers can use VoltageSeekBar methods without casting.
     */
    public VoltageSeekBar getSeekBarVoltage() {
        return seekBarVoltage;
    }

    /**
     * The field keeps the VoltageSeekBar type, so a plain SeekBar cannot be stored here even
     * through the setter.
     */
    public void setSeekBarVoltage(VoltageSeekBar seekBarVoltage) {
        this.seekBarVoltage = seekBarVoltage;
    }

    public TextView getTextVoltage() {
        return textVoltage;
    }

    public void setTextVoltage(TextView textVoltage) {
        this.textVoltage = textVoltage;
    }

    public Spinner getTypeWire() {
        return typeWire;
    }

    public void setTypeWire(Spinner typeWire) {
        this.typeWire = typeWire;
    }

    public Spinner getTypeWireOuter() {
        return typeWireOuter;
    }

    public void setTypeWireOuter(Spinner typeWireOuter) {
        this.typeWireOuter = typeWireOuter;
    }

    public Spinner getTypeCoil() {
        return typeCoil;
    }

    public void setTypeCoil(Spinner typeCoil) {
        this.typeCoil = typeCoil;
    }

    public Spinner getAwg() {
        return awg;
    }

    public void setAwg(Spinner awg) {
        this.awg = awg;
    }

    public Spinner getTypeDiameterOuter() {
        return typeDiameterOuter;
    }

    public void setTypeDiameterOuter(Spinner typeDiameterOuter) {
        this.typeDiameterOuter = typeDiameterOuter;
    }

    public Spinner getAwgOuter() {
        return awgOuter;
    }

    public void setAwgOuter(Spinner awgOuter) {
        this.awgOuter = awgOuter;
    }

    /**
     * Typed EditText, so callers can read and edit its text without a cast.
     */
    public EditText getTextCoilDiameter() {
        return textCoilDiameter;
    }

    public void setTextCoilDiameter(EditText textCoilDiameter) {
        this.textCoilDiameter = textCoilDiameter;
    }

    public EditText getTextRound() {
        return textRound;
    }

    public void setTextRound(EditText textRound) {
        this.textRound = textRound;
    }

    public EditText getTextDiameter() {
        return textDiameter;
    }

    public void setTextDiameter(EditText textDiameter) {
        this.textDiameter = textDiameter;
    }

    public EditText getTextDiameterOuter() {
        return textDiameterOuter;
    }

    public void setTextDiameterOuter(EditText textDiameterOuter) {
        this.textDiameterOuter = textDiameterOuter;
    }

    public EditText getTextLegLength() {
        return textLegLength;
    }

    public void setTextLegLength(EditText textLegLength) {
        this.textLegLength = textLegLength;
    }

    public Button getButtonVoltageMinus() {
        return buttonVoltageMinus;
    }

    public void setButtonVoltageMinus(Button buttonVoltageMinus) {
        this.buttonVoltageMinus = buttonVoltageMinus;
    }

    public Button getButtonVoltagePlus() {
        return buttonVoltagePlus;
    }

    public void setButtonVoltagePlus(Button buttonVoltagePlus) {
        this.buttonVoltagePlus = buttonVoltagePlus;
    }

    public Button getButtonMinVoltageMinus() {
        return buttonMinVoltageMinus;
    }

    public void setButtonMinVoltageMinus(Button buttonMinVoltageMinus) {
        this.buttonMinVoltageMinus = buttonMinVoltageMinus;
    }

    public Button getButtonMinVoltagePlus() {
        return buttonMinVoltagePlus;
    }

    public void setButtonMinVoltagePlus(Button buttonMinVoltagePlus) {
        this.buttonMinVoltagePlus = buttonMinVoltagePlus;
    }

    public Button getButtonMaxVoltageMinus() {
        return buttonMaxVoltageMinus;
    }

    public void setButtonMaxVoltageMinus(Button buttonMaxVoltageMinus) {
        this.buttonMaxVoltageMinus = buttonMaxVoltageMinus;
    }

    public Button getButtonMaxVoltagePlus() {
        return buttonMaxVoltagePlus;
    }

    public void setButtonMaxVoltagePlus(Button buttonMaxVoltagePlus) {
        this.buttonMaxVoltagePlus = buttonMaxVoltagePlus;
    }

    public Button getButtonRoundMinus() {
        return buttonRoundMinus;
    }

    public void setButtonRoundMinus(Button buttonRoundMinus) {
        this.buttonRoundMinus = buttonRoundMinus;
    }

    public Button getButtonRoundPlus() {
        return buttonRoundPlus;
    }

    public void setButtonRoundPlus(Button buttonRoundPlus) {
        this.buttonRoundPlus = buttonRoundPlus;
    }

    public TextView getInnerText() {
        return innerText;
    }

    public void setInnerText(TextView innerText) {
        this.innerText = innerText;
    }

    public TextView getOuterText() {
        return outerText;
    }

    public void setOuterText(TextView outerText) {
        this.outerText = outerText;
    }

    public View getInnerContainer() {
        return innerContainer;
    }

    public void setInnerContainer(View innerContainer) {
        this.innerContainer = innerContainer;
    }

    public View getOuterContainer() {
        return outerContainer;
    }

    public void setOuterContainer(View outerContainer) {
        this.outerContainer = outerContainer;
    }

    public View getLengthOuterContainer() {
        return lengthOuterContainer;
    }

    public void setLengthOuterContainer(View lengthOuterContainer) {
        this.lengthOuterContainer = lengthOuterContainer;
    }

    public TextView getFusedCount() {
        return fusedCount;
    }

    public void setFusedCount(TextView fusedCount) {
        this.fusedCount = fusedCount;
    }

    public View getFusedContainer() {
        return fusedContainer;
    }

    public void setFusedContainer(View fusedContainer) {
        this.fusedContainer = fusedContainer;
    }

    public Button getButtonFusedMinus() {
        return buttonFusedMinus;
    }

    public void setButtonFusedMinus(Button buttonFusedMinus) {
        this.buttonFusedMinus = buttonFusedMinus;
    }

    public Button getButtonFusedPlus() {
        return buttonFusedPlus;
    }

    public void setButtonFusedPlus(Button buttonFusedPlus) {
        this.buttonFusedPlus = buttonFusedPlus;
    }

    public Button getButtonOptimal() {
        return buttonOptimal;
    }

    public void setButtonOptimal(Button buttonOptimal) {
        this.buttonOptimal = buttonOptimal;
    }

    /**
     * Returns View, so callers that need Button methods must cast it themselves.
     */
    public View getSaveBtn() {
        return saveBtn;
    }

    /**
     * Accepts any View, matching the broad type of the field and the direct assignment in the
     * constructor.
     */
    public void setSaveBtn(View saveBtn) {
        this.saveBtn = saveBtn;
    }

    public TextView getVoltageLevelText() {
        return voltageLevelText;
    }

    public void setVoltageLevelText(TextView voltageLevelText) {
        this.voltageLevelText = voltageLevelText;
    }

    public Spinner getTypeDiameter() {
        return typeDiameter;
    }

    public void setTypeDiameter(Spinner typeDiameter) {
        this.typeDiameter = typeDiameter;
    }

    /**
     * Returns the CheckBox so callers can read or set its checked state directly.
     */
    public CheckBox getShowColorizedCoil() {
        return showColorizedCoil;
    }

    public void setShowColorizedCoil(CheckBox showColorizedCoil) {
        this.showColorizedCoil = showColorizedCoil;
    }

    public View getCoilDrawerContainer() {
        return coilDrawerContainer;
    }

    /**
     * As with every setter here, this changes only the stored reference, not the view hierarchy.
     */
    public void setCoilDrawerContainer(View coilDrawerContainer) {
        this.coilDrawerContainer = coilDrawerContainer;
    }
}
