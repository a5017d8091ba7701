/*
 * Drives the coil calculator and the mixer of FirstActivity through their own buttons, dialogs and
 * saved list, checking both the screen and what CoilService has stored. Each test starts a fresh
 * activity on the coil screen. The helpers click, answer and enter each advance the main looper
 * two seconds, so posted work and new dialogs are in place before the next assertion. The helpers
 * that answer dialogs act on the most recently shown AlertDialog, so each one assumes the dialog
 * just opened is still the latest.
 */
package by.renvidex.coils.vapetools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.service.CoilService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The calculator + saved tabs, on the coil screen for all four, and the mixer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    /**
     * Drawer positions passed to onNavigationDrawerItemSelected: the coil screen and the mixer.
     */
    private static final int MENU_COIL = 0, MENU_MIX = 5;
    /**
     * Kept so recreate can swap the activity; open rereads it through controller.get().
     */
    private ActivityController<FirstActivity> controller;
    private FirstActivity activity;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so the drawer callback below
        // acts on a built layout.
        controller = Robolectric.buildActivity(FirstActivity.class).setup();
        open(MENU_COIL);
    }

    private void open(int menu) {
        // Refreshed here and not only in start, because controller.recreate hands out a new
        // instance.
        activity = controller.get();
        activity.onNavigationDrawerItemSelected(menu);
        idle();
    }

    private static void idle() {
        // Runs the tasks due on the main looper and moves its clock ahead two seconds, so work
        // posted with a short delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The generic return lets callers assign straight to the widget type they expect; a wrong type
     * fails with ClassCastException at that assignment.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Searches from the given parent, so it works both on detached adapter rows and on the whole
     * decor view.
     */
    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private ListView list() {
        return view(R.id.saved_list);
    }

    private View row(int position) {
        // Builds a new row with no convert view on every call, so a row fetched before a change
        // does not show that change.
        return list().getAdapter().getView(position, null, list());
    }

    private static AlertDialog dialog() {
        // Null when no AlertDialog has been shown in the current test; the invalid-input test
        // relies on that.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void answer(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    /** Types into the name or number field of the open dialog and presses OK. */
    private static void enter(String value) {
        // The number dialogs use the EditText itself as their view, while the name dialog wraps a
        // field with id name; the cast below picks whichever one applies.
        View field = shadowOf(dialog()).getView();
        ((EditText) (field instanceof EditText ? field : field.findViewById(R.id.name))).setText(value);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    private void save(String name) {
        click(view(R.id.saveBtn));
        // Fails early if Save opened some other dialog instead of the name prompt.
        assertEquals(activity.getString(R.string.coil_name), shadowOf(dialog()).getTitle().toString());
        enter(name);
    }

    @Test
    public void saveAsksANameAndListsTheCoilUnderItsTab() {
        TextView noSaved = view(R.id.no_saved);
        assertEquals(View.VISIBLE, noSaved.getVisibility());
        assertEquals(activity.getString(R.string.no_saved_coils), noSaved.getText().toString());
        ViewPager pager = view(R.id.viewpager);
        // Page 1 of the pager is the saved tab, and page 0 is the calculator.
        assertEquals(activity.getString(R.string.saved_coils), pager.getAdapter().getPageTitle(1).toString());

        save("Kanthal 7");
        assertEquals(1, list().getCount());
        assertEquals("Kanthal 7", text(row(0), R.id.name));
        assertEquals(View.GONE, noSaved.getVisibility());
    }

    @Test
    public void tappingASavedCoilLoadsItIntoTheCalculatorTab() {
        // A fused clapton of three cores.
        ((Spinner) view(R.id.typeCoil)).setSelection(2);
        // Spinner selection is delivered through the looper, so the coil type is applied only
        // after idle.
        idle();
        click(view(R.id.fusedPlus));
        View screen = activity.getWindow().getDecorView();
        String resistance = text(screen, R.id.resultResistance);
        save("Seven");
        ((EditText) view(R.id.textRound)).setText("9");
        click(view(R.id.fusedMinus));
        ViewPager pager = view(R.id.viewpager);
        pager.setCurrentItem(1);
        list().performItemClick(row(0), 0, 0);
        idle();
        // Loading a saved coil switches the pager back to the calculator page.
        assertEquals(0, pager.getCurrentItem());
        // The field is parsed as a number, because 7 may be shown as 7 or 7.0.
        assertEquals(7, Double.parseDouble(text(screen, R.id.textRound)), 0);
        assertEquals("3", text(screen, R.id.fusedCount));
        assertEquals(resistance, text(screen, R.id.resultResistance));
    }

    @Test
    public void editRenamesTheSavedCoil() {
        save("Old");
        click(row(0).findViewById(R.id.edit_btn));
        // The rename dialog opens with the current name filled in.
        assertEquals("Old", ((EditText) shadowOf(dialog()).getView().findViewById(R.id.name)).getText().toString());
        enter("New");
        assertEquals(1, list().getCount());
        assertEquals("New", text(row(0), R.id.name));
        // Checks the stored record as well as the adapter row.
        assertEquals("New", new CoilService(activity).findAllNotDeleted().get(0).getName());
    }

    @Test
    public void removeAsksFirstThenDeletesAndShowsTheEmptyText() {
        save("Gone");
        click(row(0).findViewById(R.id.remove_btn));
        assertEquals(activity.getString(R.string.delete_question), shadowOf(dialog()).getMessage().toString());
        // Cancelling keeps the coil listed.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, list().getCount());

        click(row(0).findViewById(R.id.remove_btn));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list().getCount());
        assertEquals(0, new CoilService(activity).countVisible());
        assertEquals(View.VISIBLE, view(R.id.no_saved).getVisibility());
    }

    @Test
    public void saveWithAnInvalidInputAsksNothingAndSavesNothing() {
        ((EditText) view(R.id.textCoilDiameter)).setText("");
        // An empty coil diameter makes Save open no dialog at all.
        click(view(R.id.saveBtn));
        assertNull(dialog());
        // findAll also counts rows marked deleted, so zero means nothing was written.
        assertEquals(0, new CoilService(activity).findAll().size());
    }

    @Test
    public void lastInputAndSavedListComeBackAfterTheActivityIsCreatedAgain() {
        ((EditText) view(R.id.textRound)).setText("11");
        save("Kept");
        // Destroys the activity and builds it again, as on a configuration change.
        controller.recreate();
        open(MENU_COIL);
        assertEquals(11, Double.parseDouble(text(activity.getWindow().getDecorView(), R.id.textRound)), 0);
        assertEquals("Kept", text(row(0), R.id.name));
        // The re-created screen saves through its own calculator.
        save("Again");
        // Two rows: the save made before recreate is kept and the new one is added.
        assertEquals(2, list().getCount());
    }

    private View part(int i) {
        // One child of mixItemContainer per mix part, in order.
        return ((ViewGroup) view(R.id.mixItemContainer)).getChildAt(i);
    }

    /**
     * Each value goes through its own button's dialog, the same path a user takes.
     */
    private void setPart(int i, String amount, String strength, String pg) {
        click(part(i).findViewById(R.id.amountTxtBtn));
        enter(amount);
        click(part(i).findViewById(R.id.strengthTxtBtn));
        enter(strength);
        click(part(i).findViewById(R.id.pgValueTxtBtn));
        enter(pg);
    }

    private String result(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void mixerWeighsTheLiquidsByAmountAndSavesAndLoadsTheMix() {
        open(MENU_MIX);
        setPart(0, "10", "6", "50");
        click(view(R.id.addMix));
        setPart(1, "20", "0", "70");
        // VG is averaged over the parts' VG seek bars with the amounts as weights, like PG: (10·50
        // + 20·70) / 30 = 63.3, shown as 63 %; strength (10·6 + 20·0) / 30 = 2 mg/ml.
        int vg = Math.round((10f * progress(0, R.id.vgSeek) + 20f * progress(1, R.id.vgSeek)) / 30);
        assertEquals("30 ml", result(R.id.amountResult));
        assertEquals("2 mg/ml", result(R.id.strengthResult));
        assertEquals("63 %", result(R.id.pgResult));
        assertEquals(vg + " %", result(R.id.vgResult));

        // In the mixer, Save goes straight to the name dialog.
        click(view(R.id.saveBtn));
        enter("Two");
        // Once part 1 is removed the totals are those of part 0 alone, while the saved mix keeps
        // both parts.
        click(part(1).findViewById(R.id.removeMix));
        assertEquals("10 ml", result(R.id.amountResult));
        assertEquals("6 mg/ml", result(R.id.strengthResult));

        list().performItemClick(row(0), 0, 0);
        idle();
        // Loading the saved mix rebuilds both part views.
        assertEquals(2, ((ViewGroup) view(R.id.mixItemContainer)).getChildCount());
        assertEquals("30 ml", result(R.id.amountResult));
        assertEquals("2 mg/ml", result(R.id.strengthResult));
    }

    private int progress(int part, int id) {
        return ((android.widget.SeekBar) part(part).findViewById(id)).getProgress();
    }

    @Test
    public void mixWithNoAmountGivesZeros() {
        open(MENU_MIX);
        // A total of 0 ml leaves nothing to weight by, and the test expects every result to read
        // zero.
        setPart(0, "0", "6", "50");
        assertEquals("0 ml", result(R.id.amountResult));
        assertEquals("0 mg/ml", result(R.id.strengthResult));
        assertEquals("0 %", result(R.id.pgResult));
    }
}
