package by.renvidex.coils.vapetools.ohmlaw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import by.renvidex.coils.UR;
import by.renvidex.coils.vapetools.FirstActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OhmLawTest {
    private static final int[] FIELDS = {UR.id.ohm_voltage, UR.id.ohm_current, UR.id.ohm_resistance, UR.id.ohm_power};
    private FirstActivity activity;

    @Before
    public void openOhmLaw() {
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        activity.onNavigationDrawerItemSelected(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field(int index) {
        return activity.findViewById(FIELDS[index]);
    }

    private String values() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(field(i).getText()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void eachPairGivesTheOtherTwo() {
        String[] given = {"4", "8", "0.5", "32"};
        for (int a = 0; a < 4; a++) {
            for (int b = a + 1; b < 4; b++) {
                for (int i = 0; i < 4; i++) field(i).setText("");
                field(a).setText(given[a]);
                field(b).setText(given[b]);
                assertEquals(a + "," + b, "4 8 0.5 32", values());
                assertEquals(View.GONE, activity.findViewById(UR.id.ohm_hint).getVisibility());
            }
        }
    }

    @Test
    public void fewerThanTwoShowsTheHintAndTheLastTwoTypedAreTheInput() {
        assertEquals(View.VISIBLE, activity.findViewById(UR.id.ohm_hint).getVisibility());
        field(0).setText("4");
        field(2).setText("0");
        assertEquals("4", values());
        assertEquals(View.VISIBLE, activity.findViewById(UR.id.ohm_hint).getVisibility());
        field(2).setText("0.5");
        assertEquals("4 8 0.5 32", values());
        // Typing into a computed field makes it an input with the last other one typed.
        field(3).setText("8");
        assertEquals("2 4 0.5 8", values());
        field(2).setText("");
        assertEquals("8", values());
        assertEquals(View.VISIBLE, activity.findViewById(UR.id.ohm_hint).getVisibility());
    }
}
