/*
 * Robolectric tests of the coil calculator screen of the full app and of the Calculator class
 * behind it. UI tests open the screen with start() and change inputs by typing, spinner selection
 * and clicks, each followed by two seconds of looper time. Results are read as the leading number
 * of their text. Expected values are recomputed from resistivity, wrap length and wire
 * cross-section. calculatorPhysics calls Calculator directly on hand-built Coil objects, and
 * drawnColor captures the colour the coil drawing paints with.
 */
package by.renvidex.coils.vapetools.coils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.coils.calc.Calculator;
import by.renvidex.coils.vapetools.coils.view.VoltageSeekBar;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.service.CoilService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CoilTest {

    private FirstActivity activity;

    /** Opens the coil screen of the full app as a new user. */
    private void start() {
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        activity.onNavigationDrawerItemSelected(0);
        idle();
    }

    private static void idle() {
        // Two seconds of looper time, so any delayed work that the input changes post has run
        // before results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The number at the start of a result text, "0.467 Ω" gives 0.467. */
    private double result(int id) {
        return Double.parseDouble(text(id).split(" ")[0]);
    }

    private void type(int id, String value) {
        ((EditText) view(id)).setText(value);
        idle();
    }

    private void select(int id, int position) {
        ((Spinner) view(id)).setSelection(position);
        idle();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private static double area(double d) {
        // Cross-section in mm² of a round wire of diameter d mm; 0.32 mm gives 0.0804.
        return Math.PI * d * d / 4;
    }

    @Test
    public void defaultTwistedCoilShowsEveryResult() {
        start();
        // Two twisted 0.32 mm Nichrome N20 wires, 7 wraps on 2.5 mm, 5 mm legs, 2 V.
        double bundle = 0.64;
        // A wrap runs through the wire's centre line, so its diameter is the coil diameter plus
        // the bundle. 7·π·3.14 + 10 mm of legs = 79.05 mm.
        double length = 7 * Math.PI * (2.5 + bundle) + 2 * 5;
        // Resistivity 0.95 Ω·mm²/m × 0.07905 m over two strands of 0.0804 mm² = 0.467 Ω.
        double resistance = 0.95 * length / 1000 / (2 * area(0.32));
        assertEquals(resistance, result(R.id.resultResistance), 0.001);
        // At 2 V: I = 2 / 0.467 ≈ 4.28 A and P = 4 / 0.467 ≈ 8.57 W.
        assertEquals(2 / resistance, result(R.id.resultCurrent), 0.01);
        assertEquals(4 / resistance, result(R.id.resultPower), 0.01);
        // Each strand is cut to the full length, so about 158 mm of wire in total; 7 wraps of the
        // 0.64 mm bundle make the coil 4.48 mm long.
        assertEquals(2 * length, result(R.id.resultWireLength), 1);
        assertEquals(7 * bundle, result(R.id.resultCoilLength), 0.01);
        assertTrue(text(R.id.resultPowerDensity).endsWith("mW/mm\u00b2"));
        assertEquals("2 V", text(R.id.textVoltage));
        assertEquals(View.VISIBLE, view(R.id.twistedContainer).getVisibility());
        assertEquals(View.GONE, view(R.id.outerContainer).getVisibility());
    }

    @Test
    public void changedInputsChangeResultsAsPhysicsSays() {
        start();
        double r = result(R.id.resultResistance);
        // One more wrap, or longer legs below, lengthens the wire, so resistance must rise.
        click(R.id.roundPlus);
        assertEquals("8", text(R.id.textRound));
        double eight = result(R.id.resultResistance);
        assertTrue(eight > r);
        type(R.id.textLegLength, "10");
        assertTrue(result(R.id.resultResistance) > eight);
        type(R.id.textLegLength, "5");
        // Two coils in parallel halve the resistance; a third strand in the twist lowers it.
        ((ViewGroup) view(R.id.radioCoil)).getChildAt(1).performClick();
        idle();
        assertEquals(eight / 2, result(R.id.resultResistance), 0.001);
        ((ViewGroup) view(R.id.twistedWire)).getChildAt(1).performClick();
        idle();
        // A third strand: 2/3 of the resistance, on a slightly longer (thicker) bundle.
        double three = result(R.id.resultResistance) / (eight / 2);
        // Three strands alone would give exactly 2/3. The thicker bundle lengthens each wrap, so
        // the ratio lands just above 2/3 and below 0.7.
        assertTrue(three > 2 / 3d && three < 0.7);
        // Kanthal A-1 (1.45) against Nichrome N20 (0.95).
        double n20 = result(R.id.resultResistance);
        // Spinner position 7 is Kanthal A-1. The geometry is the same, so resistance scales by
        // 1.45 / 0.95 ≈ 1.53.
        select(R.id.typeWire, 7);
        assertEquals(n20 * 1.45 / 0.95, result(R.id.resultResistance), 0.002);
        // Voltage up: same resistance, more power.
        double power = result(R.id.resultPower);
        click(R.id.voltagePlus);
        // One press adds 0.1 V.
        assertEquals("2.1 V", text(R.id.textVoltage));
        assertTrue(result(R.id.resultPower) > power);
        // Clapton shows the outer wire and its length.
        select(R.id.typeCoil, 1);
        assertEquals(View.VISIBLE, view(R.id.outerContainer).getVisibility());
        assertTrue(result(R.id.resultWireLengthOuter) > 0);
    }

    @Test
    public void awgUnitWritesTheGaugeDiameter() {
        start();
        double r = result(R.id.resultResistance);
        select(R.id.typeDiameter, 1);
        assertEquals(View.VISIBLE, view(R.id.awg).getVisibility());
        assertEquals("0.405", text(R.id.textDiameter));
        // The spinner position is the gauge minus 17, so 30 − 17 = 13 selects 30 AWG, a thinner
        // 0.255 mm wire, and resistance rises.
        select(R.id.awg, 30 - 17);
        assertEquals("0.255", text(R.id.textDiameter));
        assertTrue(result(R.id.resultResistance) > r);
    }

    @Test
    public void optimalSetsTheVoltageOfTheOptimalDensityAndLevelFollows() {
        start();
        String[] levels = activity.getResources().getStringArray(R.array.voltage_level);
        assertEquals(levels[0], text(R.id.voltageLevelText));
        VoltageSeekBar bar = view(R.id.seekBarVoltage);
        int cold = bar.getCurrentColor();
        click(R.id.optimal);
        // Optimal moves the level text from entry 0 to entry 2 and changes the bar's colour.
        assertEquals(levels[2], text(R.id.voltageLevelText));
        // 250 mW/mm^2 for a 2.5 mm coil, within one 0.1 V step.
        assertEquals(250, result(R.id.resultPowerDensity), 15);
        assertTrue(bar.getValue() > 3);
        int optimal = bar.getCurrentColor();
        assertNotEquals(cold, optimal);
        // The colourised drawing takes the heat colour, and the next frame of the bar updates it.
        click(R.id.showColorizedCoil);
        // After optimal is pressed, the drawing paints in the bar's current colour.
        assertEquals(optimal, drawnColor());
        for (int i = 0; i < 15; i++) {
            click(R.id.voltagePlus);
        }
        assertEquals(levels[4], text(R.id.voltageLevelText));
        // Fifteen 0.1 V steps reach level entry 4. The bar is drawn once so its new colour reaches
        // the coil drawing before it is compared.
        bar.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(bar.getCurrentColor(), drawnColor());
        assertNotEquals(optimal, drawnColor());
    }

    /** The colour the coil drawing paints its wraps with. */
    private int drawnColor() {
        View drawer = view(R.id.coilDrawer);
        // layout gives the drawer a size to paint into. The anonymous Canvas records the paint
        // colour of each drawLine call and keeps the last one.
        drawer.layout(0, 0, 400, 200);
        int[] color = new int[1];
        drawer.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                color[0] = paint.getColor();
            }
        });
        return color[0];
    }

    @Test
    public void emptiedFieldAsksToCheckTheFields() {
        start();
        // Clearing a field gives a toast and an error on that field rather than a result.
        type(R.id.textCoilDiameter, "");
        assertEquals(activity.getString(R.string.check_fields), ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) view(R.id.textCoilDiameter)).getError());
    }

    @Test
    public void microCoilWithoutOuterDiameterComputesAndSaves() {
        start();
        select(R.id.typeCoil, 0);
        type(R.id.textDiameterOuter, "");
        // A micro coil is one 0.32 mm wire with no outer wire: 7·π·2.82 + 10 = 72.0 mm, and 0.95 ·
        // 0.0720 / 0.0804 ≈ 0.851 Ω.
        double length = 7 * Math.PI * (2.5 + 0.32) + 2 * 5;
        assertEquals(0.95 * length / 1000 / area(0.32), result(R.id.resultResistance), 0.001);

        click(R.id.saveBtn);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Micro");
        // Confirming the name dialog saves the coil.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Coil saved = new CoilService(activity).findAllNotDeleted().get(0);
        assertEquals("Micro", saved.getName());
        assertEquals(CoilTypes.MICRO, saved.getCoilType());
        ListView list = view(R.id.saved_list);
        View row = list.getAdapter().getView(0, null, list);
        // The saved row describes the coil, starting with its type, wire and diameter.
        assertTrue(((TextView) row.findViewById(R.id.param)).getText().toString().startsWith("Micro coil: Nichrome N20 0.32 mm"));
    }

    private static Coil coil(String type, double outer) {
        // The base coil for the Calculator checks: a 0.4 mm core, a 3 mm coil, 6 wraps and
        // resistivity 1.09 for both wires, with outer as the outer-wire diameter.
        Coil coil = new Coil();
        coil.setCoilType(type);
        coil.setDiameterWire(0.4);
        coil.setDiameterWireOuter(outer);
        coil.setDiameterCoil(3);
        coil.setRound(6);
        coil.setWire(1);
        coil.setCoilCount(1);
        coil.setResistanceWire(1.09);
        coil.setResistanceWireOuter(1.09);
        coil.setCountFuseWire(2);
        coil.setVoltage(4);
        return coil;
    }

    @Test
    public void calculatorPhysics() {
        // Micro coil, Ni80 0.4 mm, 6 wraps on 3 mm, no legs: R = rho * L / A.
        double micro = 1.09 * 6 * Math.PI * 3.4 / 1000 / area(0.4);
        // 6·π·3.4 = 64.1 mm along the core's centre line (3 + 0.4), and 1.09 · 0.0641 / 0.1257 ≈
        // 0.556 Ω.
        assertEquals(micro, resistance(coil(CoilTypes.MICRO, 0)), 0.001);
        // A clapton is its core in parallel with the longer outer wire, so it is below the core alone.
        double core = 1.09 * 6 * Math.PI * 3.6 / 1000 / area(0.4);
        double clapton = resistance(coil(CoilTypes.CLAPTON, 0.1));
        assertTrue(clapton < core && clapton > core / 2);
        // Spacing halves the outer wire's path, fused cores add metal, alien waves add outer wire.
        assertTrue(resistance(coil(CoilTypes.SPACED_CLAPTON, 0.1)) < clapton);
        assertTrue(resistance(coil(CoilTypes.FUSED_CLAPTON, 0.1)) < clapton);
        double fusedOuter = outer(coil(CoilTypes.FUSED_CLAPTON, 0.1));
        assertTrue(outer(coil(CoilTypes.ALIEN_CLAPTON, 0.1)) > fusedOuter);
        // getVoltage gives the voltage whose power density is the one asked for.
        Coil c = coil(CoilTypes.CLAPTON, 0.1);
        // getVoltage is the inverse of getPowerDensity: setting its voltage gives back the
        // requested 0.3 to within 1e-9.
        c.setVoltage(Calculator.getVoltage(0.3, c));
        assertEquals(0.3, Calculator.getPowerDensity(c), 1e-9);
        // A 3 mm coil gets a higher optimal density than a 2 mm one.
        assertTrue(Calculator.getOptimalPowDencity(3) > Calculator.getOptimalPowDencity(2));
    }

    private static double resistance(Coil coil) {
        // Calculator returns formatted strings; the number before the first space is parsed.
        return Double.parseDouble(Calculator.calc(coil).getResistance().split(" ")[0]);
    }

    private static double outer(Coil coil) {
        return Double.parseDouble(Calculator.calc(coil).getLengthOuter().split(" ")[0]);
    }

    @Test
    public void resultsUseADotInEveryLocale() {
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY a comma-formatted result would fail Double.parseDouble. 0.467 is
        // the default twisted coil's resistance.
        Locale.setDefault(Locale.GERMANY);
        try {
            start();
            assertEquals(0.467, result(R.id.resultResistance), 0.001);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
