/*
 * Robolectric tests of the Ohm's law screen, which FirstActivity opens from drawer item 1. They
 * type into the voltage, current, resistance and power fields and check two things: that any two
 * filled fields fill in the other two, and that the hint shows only while fewer than two inputs
 * are set.
 */
package by.renvidex.coils.vapetools.ohmlaw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.FirstActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OhmLawTest {
    /**
     * Index order 0 to 3 used by field, type, backspace and values: voltage, current, resistance,
     * power.
     */
    private static final int[] FIELDS = {R.id.ohm_voltage, R.id.ohm_current, R.id.ohm_resistance, R.id.ohm_power};
    private FirstActivity activity;

    @Before
    public void openOhmLaw() {
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        activity.onNavigationDrawerItemSelected(1);
        // Runs the tasks queued on the main looper so the screen chosen above is in place before
        // any field is looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field(int index) {
        return activity.findViewById(FIELDS[index]);
    }

    // Types as a user does, one key at a time.
    private void type(int index, String keys) {
        // Each append is a separate edit, so the screen sees partial values such as "0." just as
        // it would from a keyboard.
        for (char key : keys.toCharArray()) field(index).getText().append(key);
    }

    private void backspace(int index, int times) {
        for (int k = 0; k < times; k++) {
            Editable text = field(index).getText();
            // Expects a non-empty field; on an empty one the start index becomes -1.
            text.delete(text.length() - 1, text.length());
        }
    }

    private String values() {
        StringBuilder sb = new StringBuilder();
        // Empty fields leave a double space inside the string ("3.7  0.") but disappear at the
        // ends once trimmed ("2 0.25 1" when voltage is empty).
        for (int i = 0; i < 4; i++) sb.append(field(i).getText()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void eachPairGivesTheOtherTwo() {
        // A consistent set: 8 A × 0.5 Ω = 4 V and 4 V × 8 A = 32 W, so each of the six pairs must
        // give back the whole row.
        String[] given = {"4", "8", "0.5", "32"};
        for (int a = 0; a < 4; a++) {
            for (int b = a + 1; b < 4; b++) {
                for (int i = 0; i < 4; i++) field(i).setText("");
                type(a, given[a]);
                type(b, given[b]);
                // The message "a,b" names the pair that failed.
                assertEquals(a + "," + b, "4 8 0.5 32", values());
                assertEquals(View.GONE, activity.findViewById(R.id.ohm_hint).getVisibility());
            }
        }
    }

    @Test
    public void fewerThanTwoShowsTheHintAndTheLastTwoTypedAreTheInput() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ohm_hint).getVisibility());
        type(0, "3.7");
        type(2, "0.");
        assertEquals("3.7  0.", values());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ohm_hint).getVisibility());
        type(2, "25");
        // 3.7 / 0.25 = 14.8 A and 3.7 × 14.8 = 54.76 W.
        assertEquals("3.7 14.8 0.25 54.76", values());
        // Typing into a computed field makes it an input with the last other one typed.
        backspace(3, 5);
        type(3, "1");
        assertEquals("0.5 2 0.25 1", values());
        // A computed field emptied by the user stays empty; the other computed one still follows.
        backspace(0, 3);
        assertEquals("2 0.25 1", values());
        assertEquals(View.GONE, activity.findViewById(R.id.ohm_hint).getVisibility());
        // Four backspaces clear "0.25", leaving power as the only input, so current is cleared
        // too.
        backspace(2, 4);
        assertEquals("1", values());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ohm_hint).getVisibility());
    }
}
