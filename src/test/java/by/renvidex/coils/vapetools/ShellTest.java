/*
 * Robolectric tests that drive the app through its navigation drawer in both the free and the full
 * FirstActivity: the ten entries and their icons, switching screens, keeping typed input across
 * rotation, the toolbar drawer button, the free build's banner, store link and ad screen, and the
 * rule that every fifth counted drawer pick asks for a full-screen ad only in the free build.
 * After each action the paused main looper is advanced by hand so posted work and fragment
 * transactions finish before the assertions.
 */
package by.renvidex.coils.vapetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.ad.AdFragment;
import by.renvidex.coils.vapetools.coils.CoilsTabFragment;
import by.renvidex.coils.vapetools.liquid.LiquidTabFragment;
import by.renvidex.coils.vapetools.recipeview.RecipeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Advances the main looper's clock two seconds, running everything posted in that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static DrawerLayout drawer(AppCompatActivity activity) {
        return activity.findViewById(R.id.drawer_layout);
    }

    // Nothing draws here, so the drawer's slide is stepped by hand until it settles.
    private static boolean isDrawerOpenAfterSlide(AppCompatActivity activity) {
        // Twenty 50 ms steps cover a second of slide; computeScroll moves the settling drawer one
        // step each time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer(activity).computeScroll();
        }
        idle();
        return drawer(activity).isDrawerOpen(Gravity.LEFT);
    }

    /**
     * Status text of the ad screen; meaningful only after entry 9 is shown, as both callers do.
     */
    private static String screenText(AppCompatActivity activity) {
        return ((TextView) activity.findViewById(R.id.adState)).getText().toString();
    }

    /**
     * Builds the free activity through create, start and resume, then returns it.
     */
    private static by.renvidex.coils.vapetools.free.FirstActivity freeApp() {
        return Robolectric.buildActivity(by.renvidex.coils.vapetools.free.FirstActivity.class).setup().get();
    }

    @Test
    public void eachStartListsTenEntriesAndOpensTheTappedScreenThatARotationKeeps() {
        // Expected labels come from the same string array the drawer shows, so rewording a label
        // does not break the test.
        String[] labels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.navigation_strings);
        for (Class<? extends AppCompatActivity> start : Arrays.asList(
                by.renvidex.coils.vapetools.free.FirstActivity.class, FirstActivity.class)) {
            // Each pass starts in portrait so the later switch to landscape is a real
            // configuration change.
            RuntimeEnvironment.setQualifiers("+port");
            ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(start).setup();
            AppCompatActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.navigation_drawer);
            assertEquals(10, list.getCount());
            for (int i = 0; i < 10; i++) {
                assertEquals(labels[i], list.getAdapter().getItem(i));
                // A null convert view makes the adapter inflate a fresh row, so the icon check
                // does not depend on reuse.
                View row = list.getAdapter().getView(i, null, list);
                assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
            }
            // The first entry is shown at start, with the drawer open over it.
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CoilsTabFragment);
            assertTrue(drawer(activity).isDrawerOpen(Gravity.LEFT));

            // Position 2 opens the liquid screen; performItemClick fires the list's click listener
            // as a tap would.
            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
            // Picking an entry must also close the drawer, checked after the stepped slide.
            assertFalse(isDrawerOpenAfterSlide(activity));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LiquidTabFragment);

            ((EditText) activity.findViewById(R.id.outNicotine)).setText("3");
            RuntimeEnvironment.setQualifiers("+land");
            controller.configurationChange();
            idle();
            // The controller must still hold the same activity object, so the rotation is handled
            // without recreating the activity.
            assertTrue(controller.get() == activity);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LiquidTabFragment);
            // The value typed before rotating must still be in the field afterwards.
            assertEquals("3", ((EditText) activity.findViewById(R.id.outNicotine)).getText().toString());
        }
    }

    @Test
    public void toolbarButtonOpensTheDrawer() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The drawer starts open, so it is closed first and the slide stepped until it has
        // finished closing.
        drawer(activity).closeDrawer(Gravity.LEFT);
        assertFalse(isDrawerOpenAfterSlide(activity));
        // The toolbar button alone must bring the drawer back open.
        activity.findViewById(R.id.openDrawerBtn).performClick();
        assertTrue(isDrawerOpenAfterSlide(activity));
    }

    @Test
    public void freeAppShowsBannerStoreLinkAndAdState() {
        by.renvidex.coils.vapetools.free.FirstActivity activity = freeApp();
        // With ads on, the banner is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        activity.findViewById(R.id.btnFullLink).performClick();
        // The store button must start an activity whose data is the store page of the full
        // package.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=by.renvidex.coils.vapetools", intent.getDataString());

        // Entry 9 is the ad screen, selected directly instead of through a tap.
        activity.onNavigationDrawerItemSelected(9);
        idle();
        assertTrue(activity.getFragment() instanceof AdFragment);
        assertEquals("Ads are on.", screenText(activity));
        // The stand-in has no rewarded ad, so asking for one leaves the ads on.
        activity.findViewById(R.id.disableAdBtn).performClick();
        // With no video to show, the button only raises this toast.
        assertEquals("No video is available now. Try again later.", ShadowToast.getTextOfLatestToast());
        // Ads stay enabled because no reward was granted.
        assertTrue(FreeChecker.isEnabledAd(activity));
    }

    @Test
    public void freeAppWithAdsOffHidesBannerAndShowsUntilWhen() {
        // Stands for a granted reward: only test code does this.
        FreeChecker.disableAd(RuntimeEnvironment.getApplication());
        by.renvidex.coils.vapetools.free.FirstActivity activity = freeApp();
        // Ads disabled before the activity starts make the banner GONE, so it takes no space.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        activity.onNavigationDrawerItemSelected(9);
        idle();
        // Only the prefix is compared; the text after it is not checked.
        assertTrue(screenText(activity).startsWith("Ads are off until "));
    }

    @Test
    public void everyFifthCountedPickAsksForFullScreenAdInTheFreeAppOnly() {
        // A process of the full program, where the free FirstActivity never ran: five openings of
        // the recipe editor count nothing and ask for nothing.
        by.renvidex.coils.vapetools.free.FirstActivity.activity = null;
        FirstActivity full = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Entry 4 is the screen whose add button starts RecipeActivity.
        full.onNavigationDrawerItemSelected(4);
        idle();
        for (int i = 0; i < 5; i++) {
            full.findViewById(R.id.addBtn).performClick();
            // Each started intent is built into a real RecipeActivity so its opening code runs
            // five times.
            Robolectric.buildActivity(RecipeActivity.class, shadowOf(full).getNextStartedActivity()).setup();
        }
        // The full build must log no full-screen request at all.
        assertEquals(0, fullScreenRequests());

        by.renvidex.coils.vapetools.free.FirstActivity activity = freeApp();
        int[] picks = {1, 0, 2, 9, 3, 4};  // coil (0) and ad (9) are not counted
        // Picks 1, 2, 3 and 4 are counted, four in all, so no request is expected yet.
        for (int pick : picks) {
            activity.onNavigationDrawerItemSelected(pick);
            idle();
        }
        assertEquals(0, fullScreenRequests());
        // Entry 5 is the fifth counted pick and must make exactly one request.
        activity.onNavigationDrawerItemSelected(5);
        idle();
        assertEquals(1, fullScreenRequests());
    }

    /**
     * Each log line under the ad tag whose message starts with full-screen counts as one request.
     */
    private static long fullScreenRequests() {
        return ShadowLog.getLogsForTag("AdsStandIn").stream()
                .filter(log -> log.msg.startsWith("full-screen")).count();
    }
}
