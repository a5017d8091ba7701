/*
 * Robolectric tests of the battery-life calculator, reached through the drawer of the full app.
 * openBattery builds one activity per test and open() switches it to the calculator. The helpers
 * then type into fields, pick one of three modes on the typeMod spinner and read back texts and
 * visibilities. The tests cover run time and puffs in each mode, the error and warning for empty
 * or zero inputs, and that mode and inputs return after the activity is destroyed and built again.
 */
package by.renvidex.coils.vapetools.batterylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.FirstActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    private ActivityController<FirstActivity> controller;
    private FirstActivity activity;

    @Before
    public void openBattery() {
        // The controller is kept so the last test can pause, stop and destroy this activity before
        // building a new one.
        controller = Robolectric.buildActivity(FirstActivity.class).setup();
        open();
    }

    private void open() {
        activity = controller.get();
        activity.onNavigationDrawerItemSelected(7);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void mode(int position) {
        ((Spinner) activity.findViewById(R.id.typeMod)).setSelection(position);
        // Idling lets the spinner's selection callback and the recalculation it triggers run
        // before results are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * There is no idling here: the checks right after typing rely on the screen updating from the
     * text change itself.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void eachModeGivesEnergyRunTimeAndPuffs() {
        // Defaults: 2000 mAh (7.4 Wh), 1 ohm, 4.2 V, 30 W, 3 s puffs; 85 % efficiency.
        assertEquals("7.4", text(R.id.battery_wattage));
        assertEquals(View.GONE, visibility(R.id.voltage_container));
        // 2000 mAh / 3.7 A = 32.43 min, times 0.85 = 27.57 min, that is 1654 s shown as minutes
        // and seconds.
        assertEquals("27 min 34 s", text(R.id.timeResult)); // 2 Ah / 3.7 A * 60 * 0.85
        // 1654 s / 3 s per puff = 551.3, shown as 551.
        assertEquals("551", text(R.id.puffsResult));
        mode(1);
        assertEquals(View.VISIBLE, visibility(R.id.voltage_container));
        assertEquals("21 min 23 s", text(R.id.timeResult)); // 7.4 Wh / 17.64 W
        // 21.39 min is 1283 s, and 1283 / 3 = 427.7, so the puff count is cut down, not rounded.
        assertEquals("427", text(R.id.puffsResult));
        mode(2);
        assertEquals(View.GONE, visibility(R.id.resistence_container));
        assertEquals(View.VISIBLE, visibility(R.id.power_container));
        assertEquals("12 min 34 s", text(R.id.timeResult)); // 7.4 Wh / 30 W
        // 7.4 / 30 h × 60 × 0.85 = 12.58 min, or 754.8 s, and 754.8 / 3 = 251.6, shown as 251.
        assertEquals("251", text(R.id.puffsResult));
    }

    @Test
    public void emptyOrZeroFieldShowsItsErrorAndNoResult() {
        // An empty field and a zero must raise the same error, so each pass restores a valid value
        // before testing the next field.
        for (String value : new String[]{"", "0"}) {
            type(R.id.battery_capacity, value);
            assertEquals(View.VISIBLE, visibility(R.id.error));
            assertEquals(View.GONE, visibility(R.id.resultContainer));
            assertTrue(text(R.id.error).endsWith(activity.getString(R.string.error_capacity)));
            type(R.id.battery_capacity, "2000");
            assertEquals(View.GONE, visibility(R.id.error));
            type(R.id.resistence, value);
            assertTrue(text(R.id.error).endsWith(activity.getString(R.string.error_resistance)));
            type(R.id.resistence, "1");
        }
        // A missing puff length only warns: the run time is still shown, the puffs are not.
        type(R.id.timeofpuff, "");
        assertEquals(View.VISIBLE, visibility(R.id.warning));
        assertEquals(View.VISIBLE, visibility(R.id.resultContainer));
        assertEquals("", text(R.id.puffsResult));
    }

    @Test
    public void lastInputIsShownAgainOnANewStartOfTheApp() {
        mode(2);
        type(R.id.battery_capacity, "3000");
        type(R.id.power, "40");
        // The view state dies with this activity, so anything shown after the rebuild must come
        // from stored input.
        controller.pause().stop().destroy();
        // A new start runs the legacy conversion again, with no saved view state.
        controller = Robolectric.buildActivity(FirstActivity.class).setup();
        open();
        assertEquals(2, ((Spinner) activity.findViewById(R.id.typeMod)).getSelectedItemPosition());
        assertEquals("3000.0", text(R.id.battery_capacity));
        assertEquals("40.0", text(R.id.power));
        // 3000 mAh at 3.7 V = 11.1 Wh, over 40 W = 16.65 min, × 0.85 = 14.15 min. The restored
        // inputs come back as doubles, hence 3000.0 and 40.0.
        assertEquals("14 min 9 s", text(R.id.timeResult)); // 11.1 Wh / 40 W
    }
}
