/*
 * Tests the liquid and base-plus-flavor calculators of the free FirstActivity by typing into their
 * fields and reading the result views, and calls LiquidCalculator.calc directly for the remaining
 * error rules. open builds a new activity on every call and stores it in the field that every
 * helper reads. idle here runs only the tasks already due on the main looper, without moving its
 * clock. Flavor rows sit in one of two containers chosen by the flavoring type spinner, and result
 * rows are read as space-joined ml, gram and drop values, so one assertion checks a whole row.
 */
package by.renvidex.coils.vapetools.liquid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.free.FirstActivity;
import by.renvidex.coils.vapetools.recipeview.RecipeSelectActivity;
import by.renvidex.coils.vapetools.service.RecipeService;

/**
 * The liquid (drawer 2) and base + flavor (drawer 3) calculators, driven from the free app.
 */
@RunWith(RobolectricTestRunner.class)
public class LiquidTest {
    /**
     * Drawer positions of the two calculators.
     */
    private static final int LIQUID = 2;
    private static final int BASE_FLAVOR = 3;
    private FirstActivity activity;

    private void open(int index) {
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        activity.onNavigationDrawerItemSelected(index);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String s) {
        ((EditText) view(id)).setText(s);
        idle();
    }

    private ViewGroup flavorContainer() {
        // Spinner position 1 means drops and uses f_drops_container; any other position means
        // percent and uses f_perc_container.
        return view(((Spinner) view(R.id.typeFlavoring)).getSelectedItemPosition() == 1 ? R.id.f_drops_container : R.id.f_perc_container);
    }

    /** Sets flavor row i (adding rows as needed) to name and value. */
    private void flavor(int i, String name, String value) {
        // The add button has a different id on the two screens, so whichever one exists in the
        // current layout is used.
        View add = view(R.id.flavoring_add) != null ? view(R.id.flavoring_add) : view(R.id.flavoringAdd);
        while (flavorContainer().getChildCount() <= i) add.performClick();
        View row = flavorContainer().getChildAt(i);
        ((EditText) row.findViewById(R.id.flavoring_name)).setText(name);
        ((EditText) row.findViewById(R.id.flavoring_val)).setText(value);
        idle();
    }

    /** The flavor result row i as "name ml g drops". */
    private String flavorResult(int i) {
        View row = ((ViewGroup) view(R.id.flavoringResultContainer)).getChildAt(i);
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.flavoring_txt, R.id.flavoring_val_ml, R.id.flavoring_val_g, R.id.flavoring_val_d}) {
            // A space goes before every field except the first.
            sb.append(sb.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /** A result row as "ml g drops": the views prefix + Result, ResultG and ResultD. */
    private String row(String prefix) {
        String s = "";
        for (String unit : new String[]{"", "G", "D"}) {
            // Ids are looked up by name at run time: prefix pg gives pgResult, pgResultG and
            // pgResultD. An unknown name gives 0, and findViewById then returns null.
            s += " " + text(activity.getResources().getIdentifier(prefix + "Result" + unit, "id", activity.getPackageName()));
        }
        return s.trim();
    }

    /** Types value into the latest dialog and presses OK. */
    private void answerDialog(int fieldId, String value) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // fieldId 0 means the dialog's view is the EditText itself.
        EditText input = fieldId == 0 ? (EditText) shadowOf(dialog).getView() : dialog.findViewById(fieldId);
        input.setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void liquidWithNicotineAndTwoFlavorsInPercentThenDrops() {
        open(LIQUID);
        type(R.id.baseNicotine, "50");
        type(R.id.outNicotine, "5");
        type(R.id.volume, "50");
        ((SeekBar) view(R.id.adSeek)).setProgress(10);
        flavor(0, "Berry", "10");
        flavor(1, "Mint", "5");

        // 40 % PG, 50 % VG and 10 % additive make up the whole 100 %.
        assertEquals("40%", text(R.id.pgValueTxt));
        assertEquals("50%", text(R.id.vgValueTxt));
        assertEquals(View.VISIBLE, view(R.id.resultContainer).getVisibility());
        assertEquals("Amounts for 50 ml", text(R.id.info));
        // base: 5 ml at the density of a 50 mg/ml, PG 60 base; PG: 20 - 3 (base) - 7.5 (flavors)
        assertEquals("5 5.6 112", row("base"));
        assertEquals("9.5 9.84 197", row("pg"));
        // VG: 50 % of 50 ml is 25 ml, less the base's 40 % VG share of 5 ml (2 ml), leaves 23 ml.
        assertEquals("23 29 580", row("vg"));
        assertEquals("5 5 100", row("ad"));
        // 10 % of 50 ml is 5 ml; Mint's 5 % is 2.5 ml.
        assertEquals("Berry 5 5.18 100", flavorResult(0));
        assertEquals("Mint 2.5 2.59 50", flavorResult(1));

        ((Spinner) view(R.id.typeFlavoring)).setSelection(1);
        idle();
        assertEquals(View.VISIBLE, view(R.id.flavoring_setting).getVisibility());
        // In drops mode the values are drop counts: 40 drops at 20 per ml is 2 ml.
        flavor(0, "Berry", "40");
        flavor(1, "Mint", "20");
        // 60 drops at 20 per ml = 3 ml, taken from PG
        assertEquals("14 14.51 290", row("pg"));
        assertEquals("Berry 2 2.07 40", flavorResult(0));
        assertEquals("Mint 1 1.04 20", flavorResult(1));

        // the drops-per-ml popup: 30 drops per ml
        view(R.id.flavoring_setting).performClick();
        // The drops-per-ml setting opens as a PopupWindow, not a dialog, so it is taken from the
        // shadow application.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((SeekBar) popup.getContentView().findViewById(R.id.seek_drops)).setProgress(20);
        assertEquals("30", ((TextView) popup.getContentView().findViewById(R.id.drops)).getText().toString());
        popup.getContentView().findViewById(R.id.ok_btn).performClick();
        // After OK the new rate is applied: 40 drops at 30 per ml is 1.33 ml.
        assertEquals("Berry 1.33 1.38 40", flavorResult(0));
    }

    @Test
    public void liquidErrorInputsShowTheirError() {
        open(LIQUID);
        // A target strength the base cannot reach hides the results and shows the error title,
        // then the message on the next line.
        type(R.id.outNicotine, "150");
        assertEquals(View.GONE, view(R.id.resultContainer).getVisibility());
        assertEquals(activity.getString(R.string.error) + "\n" + activity.getString(R.string.error_base_low), text(R.id.error));

        type(R.id.outNicotine, "3");
        // A flavor at 100 % leaves no room for anything else and gets its own message.
        flavor(0, "Berry", "100");
        assertTrue(text(R.id.error), text(R.id.error).contains("Flavors take 100 %"));

        flavor(0, "Berry", "2");
        type(R.id.volume, "");
        assertTrue(text(R.id.error).endsWith(activity.getString(R.string.error_volume)));

        // With a valid volume the error view is hidden and the results come back.
        type(R.id.volume, "100");
        assertEquals(View.GONE, view(R.id.error).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.resultContainer).getVisibility());
    }

    @Test
    public void liquidWithoutNicotineNeedsNoStrength() {
        open(LIQUID);
        ((Spinner) view(R.id.typeLiquid)).setSelection(1);
        // The liquid type change is delivered through the looper, so idle is needed before the
        // visibility checks.
        idle();
        type(R.id.outNicotine, "");
        // With no nicotine the base input and its result row are both hidden.
        assertEquals(View.GONE, view(R.id.baseContainer).getVisibility());
        assertEquals(View.GONE, view(R.id.baseResultContainer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.resultContainer).getVisibility());
        // default 100 ml, PG 50 / VG 50 and one flavor at 2 %, which comes out of PG
        assertEquals("48 49.74 995", row("pg"));
        assertEquals("50 63.05 1261", row("vg"));
        assertEquals("Flavor №1 2 2.07 40", flavorResult(0));
    }

    @Test
    public void baseFlavorShowsAmountsStrengthAndRatio() {
        open(BASE_FLAVOR);
        flavor(0, "Berry", "10");
        flavor(1, "Mint", "5");
        // defaults: 100 ml of a 10 mg/ml base at VG 70
        assertEquals("Amounts for 100 ml", text(R.id.info));
        // The 15 ml of flavors leave 85 ml of base, and 10 · 85 / 100 gives 8.5 mg/ml. At VG 70
        // the base holds 59.5 ml VG and 25.5 ml PG, and adding the flavors to PG rounds to 60 /
        // 40.
        assertEquals("85 88.09 1762", row("base"));
        assertEquals("8.5 mg/ml", text(R.id.resultStrength));
        assertEquals("60 / 40 / 0", text(R.id.resultRatio));
        assertEquals("Berry 10 10.36 200", flavorResult(0));
        assertEquals("Mint 5 5.18 100", flavorResult(1));
    }

    /** On both screens: the value buttons' dialog, then save recipe and select recipe. */
    @Test
    public void valueDialogAndRecipesOnBothScreens() {
        // The same ids exist on both screens, so one block of steps covers both.
        for (int screen : new int[]{LIQUID, BASE_FLAVOR}) {
            open(screen);
            view(R.id.pgValueTxt).performClick();
            answerDialog(0, "70");
            assertEquals(70, ((SeekBar) view(R.id.pgSeek)).getProgress());
            // VG follows PG as 100 minus PG.
            assertEquals(30, ((SeekBar) view(R.id.vgSeek)).getProgress());
            view(R.id.pgValueTxt).performClick();
            // 150 is out of range and is ignored, so PG stays at 70.
            answerDialog(0, "150");
            assertEquals(70, ((SeekBar) view(R.id.pgSeek)).getProgress());

            flavor(0, "Berry", "4");
            view(R.id.saveRecipeBtn).performClick();
            // The name includes the screen number, so the lookup below finds this screen's own
            // recipe.
            answerDialog(R.id.name, "Mine " + screen);
            RecipeService recipes = new RecipeService(activity);
            Recipe saved = recipes.findAllNotDeleted().stream().filter(r -> r.getName().equals("Mine " + screen)).findFirst().get();
            assertEquals("Berry", saved.getFlavors().get(0).getName());

            Recipe recipe = new Recipe();
            recipe.setName("Custard");
            recipe.setFlavors(Arrays.asList(flavorOf("Vanilla", 4), flavorOf("Cream", 3)));
            // Saved straight through the service, so the select screen lists it.
            recipes.save(recipe);
            view(R.id.selectRecipeBtn).performClick();
            // The select button starts RecipeSelectActivity; the test takes the intent and builds
            // that activity itself.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(RecipeSelectActivity.class.getName(), started.getComponent().getClassName());
            RecipeSelectActivity select = Robolectric.buildActivity(RecipeSelectActivity.class, started).setup().get();
            ListView listed = select.findViewById(R.id.recipeList);
            int i = 0;
            while (!((Recipe) listed.getAdapter().getItem(i)).getName().equals("Custard")) i++;
            listed.getAdapter().getView(i, null, listed).performClick();
            // Hands the select screen's result back to the calculator, as onActivityResult would.
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(select).getResultIntent());
            idle();
            assertEquals(2, flavorContainer().getChildCount());
            // Cream at 3 % of the default 100 ml is 3 ml.
            assertEquals("Cream 3 3.11 60", flavorResult(1));
        }
        // The recipe list holds four entries: each screen saved its own recipe and a Custard.
        activity.onNavigationDrawerItemSelected(4);
        idle();
        assertEquals(4, ((ListView) view(R.id.recipeList)).getAdapter().getCount());
    }

    private static Flavor flavorOf(String name, double value) {
        Flavor f = new Flavor();
        f.setName(name);
        f.setValue(value);
        return f;
    }

    /** The mix rules behind the remaining error messages; base PG 60 / VG 40, 100 ml. */
    @Test
    public void calculatorRejectsMixesThatDoNotFit() {
        // base 20, target 10: half the volume is base
        assertEquals(R.string.error_less_strong, error(0, 20, 10, 50, 50, 0, 55));
        // Argument order: type, base strength, target strength, PG, VG, additive, flavor percent.
        assertEquals(R.string.error_high_pg_base, error(0, 20, 10, 20, 80, 0, 0));
        assertEquals(R.string.error_high_vg, error(0, 20, 10, 80, 10, 10, 0));
        assertEquals(R.string.error_less_ad, error(0, 20, 10, 30, 20, 55, 0));
        // A 2000 mg/ml base is rejected as too strong for a 10 mg/ml target.
        assertEquals(R.string.error_base_high, error(0, 2000, 10, 50, 50, 0, 0));
        assertEquals(R.string.error_high_pg, error(1, 0, 0, 10, 90, 0, 20));
        // PG 30 / VG 70 with no additive or flavor computes without an error.
        assertEquals(0, error(0, 20, 10, 30, 70, 0, 0));
    }

    /** The id of the error string calc gives for these inputs, 0 when it computes. */
    private static int error(int type, double base, double out, int pg, int vg, int ad, double flavor) {
        // Built directly from the entity, with no screen, and fixed at 100 ml of a PG 60 / VG 40
        // base with a single flavor.
        Liquid l = new Liquid();
        l.setType(type);
        l.setBasePg(60);
        l.setBaseVg(40);
        l.setBaseNicotineTxt(String.valueOf(base));
        l.setOutNicotineTxt(String.valueOf(out));
        l.setVolumeTxt("100");
        l.setPg(pg);
        l.setVg(vg);
        l.setAd(ad);
        l.setDropOnml(20);
        l.setFlavoring(Arrays.asList(flavorOf("F", flavor)));
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String e = LiquidCalculator.calc(l, res).getError();
        for (int id : new int[]{R.string.error_less_strong, R.string.error_high_pg_base, R.string.error_high_vg,
                R.string.error_less_ad, R.string.error_base_high, R.string.error_high_pg}) {
            // Matches only the message after the title's newline.
            if (e != null && e.endsWith("\n" + res.getString(id))) return id;
        }
        // Any other message gives -1, so an unexpected error fails every assertion that calls
        // this.
        return e == null ? 0 : -1;
    }
}
