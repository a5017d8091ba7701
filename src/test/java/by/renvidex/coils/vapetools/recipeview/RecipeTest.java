/*
 * Robolectric tests of the recipe list screen, drawer item 4, and its editor. One test creates,
 * saves, lists, reopens and edits a recipe. Another checks that a form with a blank name or value,
 * or with more than 100 percent, is refused with a toast. A third shares a listed recipe and
 * deletes it through a confirmation dialog. The editor is built as its own activity from the
 * intent that the list screen fires. The list is refreshed by pausing and resuming the list
 * activity. The tests expect the list to be empty at the start.
 */
package by.renvidex.coils.vapetools.recipeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.FirstActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeTest {
    /**
     * Kept so backToList can drive the list activity's lifecycle after setup.
     */
    private ActivityController<FirstActivity> controller;
    private FirstActivity activity;

    @Before
    public void openRecipes() {
        controller = Robolectric.buildActivity(FirstActivity.class).setup();
        activity = controller.get();
        activity.onNavigationDrawerItemSelected(4);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T opened(Class<T> type, View clicked) {
        clicked.performClick();
        // Robolectric only records the started intent and does not launch it, so the target
        // activity is built below from that same intent. A click that starts nothing leaves a null
        // intent here and fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the recipe form (a second flavour row is added) and taps save. */
    private static void fill(RecipeActivity editor, String name, String first, String second) {
        ((EditText) editor.findViewById(R.id.recipeName)).setText(name);
        ViewGroup rows = editor.findViewById(R.id.flavorContainer);
        // A new form has one flavour row and needs a second. When the same editor is filled again
        // after a refused save, it already has two rows, so no third is added.
        if (rows.getChildCount() == 1) editor.findViewById(R.id.addFlavor).performClick();
        String[][] flavors = {{"Strawberry", first}, {"Cream", second}};
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.flavoring_name)).setText(flavors[i][0]);
            ((EditText) rows.getChildAt(i).findViewById(R.id.flavoring_val)).setText(flavors[i][1]);
        }
        // A valid form finishes the editor with a "Recipe saved" toast. An invalid one stays open
        // and shows an error toast.
        editor.findViewById(R.id.saveBtn).performClick();
    }

    /** Back on the list screen after the editor closed: onResume reloads the list. */
    private ListView backToList() {
        // Without this pause/resume pass, onResume does not run again and the list would still
        // show what it loaded at setup.
        controller.pause().resume();
        return activity.findViewById(R.id.recipeList);
    }

    @Test
    public void newRecipeSavesListsAndOpensForEditing() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noRecipe).getVisibility());
        RecipeActivity editor = opened(RecipeActivity.class, activity.findViewById(R.id.addBtn));
        assertEquals("New recipe", text(editor, R.id.titleActivity));
        fill(editor, "Summer", "5", "3");
        assertTrue(editor.isFinishing());
        assertEquals("Recipe saved", ShadowToast.getTextOfLatestToast());

        ListView list = backToList();
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noRecipe).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Summer", ((TextView) row.findViewById(R.id.name)).getText().toString());
        ViewGroup params = row.findViewById(R.id.paramContainer);
        assertEquals(2, params.getChildCount());
        // Child 1 of the row's parameters is the second flavour, Cream at 3, shown with a percent
        // sign.
        assertEquals("3%", ((TextView) params.getChildAt(1).findViewById(R.id.value)).getText().toString());

        // Tapping the row opens the editor on the saved recipe, which is why the title changes to
        // "Edit recipe".
        editor = opened(RecipeActivity.class, row);
        assertEquals("Edit recipe", text(editor, R.id.titleActivity));
        assertEquals("Summer", text(editor, R.id.recipeName));
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.flavorContainer)).getChildCount());
        fill(editor, "Autumn", "6", "4");
        list = backToList();
        // Still one row: saving an edited recipe replaces it instead of adding a new one.
        assertEquals(1, list.getCount());
        assertEquals("Autumn", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void recipeWithoutNameOrOverHundredPercentShowsItsErrorAndIsNotSaved() {
        RecipeActivity editor = opened(RecipeActivity.class, activity.findViewById(R.id.addBtn));
        fill(editor, "", "5", "3");
        assertEquals(editor.getString(R.string.recipe_error), ShadowToast.getTextOfLatestToast());
        // A blank flavour value gets the same message as a blank name.
        fill(editor, "Summer", "", "3");
        assertEquals(editor.getString(R.string.recipe_error), ShadowToast.getTextOfLatestToast());
        // 60 + 45 = 105 percent, which is over 100, so the error changes to the percentage
        // message.
        fill(editor, "Summer", "60", "45");
        assertEquals(editor.getString(R.string.recipe_error_percentage), ShadowToast.getTextOfLatestToast());
        // After three refused saves the editor is still open and nothing has been stored.
        assertFalse(editor.isFinishing());
        assertEquals(0, backToList().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noRecipe).getVisibility());
    }

    @Test
    public void shareSendsTheRecipeAndDeleteAsksThenRemovesIt() {
        fill(opened(RecipeActivity.class, activity.findViewById(R.id.addBtn)), "Summer", "5", "3");
        ListView list = backToList();
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the name, a blank line, then one "name:   value%" line per flavour.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Summer\n\nStrawberry:   5%\nCream:   3%\n"));

        row.findViewById(R.id.remove_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_question), shadowOf(dialog).getMessage().toString());
        // Cancel keeps the recipe. Idling the looper lets any work posted by the dialog run before
        // the count is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        // A second delete that is confirmed removes the recipe. The same ListView is used, so its
        // adapter must see the removal without another pause/resume.
        row.findViewById(R.id.remove_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noRecipe).getVisibility());
    }
}
