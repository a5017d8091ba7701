/*
 * Drives the gauge and millimetre converter of the app through its two text fields and checks that
 * each field rewrites the other. 26 gauge gives 0.404 mm, and 0.4 mm maps back to 26 while the
 * typed millimetres stay as typed. 0 mm clears the gauge.
 */
package by.renvidex.coils.vapetools.awg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.free.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwgTest {

    @Test
    public void convertsGaugeToMillimetresAndBack() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        activity.onNavigationDrawerItemSelected(8);
        // Runs the work posted by the drawer selection, so the converter's fields exist before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText gauge = activity.findViewById(R.id.awg_gauge);
        EditText mm = activity.findViewById(R.id.awg_mm);
        gauge.setText("26");
        assertEquals("0.404", mm.getText().toString());
        mm.setText("0.4");
        assertEquals("26", gauge.getText().toString());
        assertEquals("0.4", mm.getText().toString());
        mm.setText("0");
        assertEquals("", gauge.getText().toString());
    }
}
