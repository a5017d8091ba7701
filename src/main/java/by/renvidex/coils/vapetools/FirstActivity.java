/*
 * Hosts the main screen: a navigation drawer on the left and a content container whose fragment is
 * swapped whenever a drawer entry is picked. onCreate applies the stored theme and language before
 * inflating the layout, then wires up the drawer, opens it and runs the recipe data updates.
 * onStart and onStop limit cloud sync to the time the activity is visible. A drawer position is
 * turned into a menu code through Setting.getEnabledMenuItems, the same filtered list
 * NavigationAdapter uses for names and icons, so a position means the same entry in both.
 */
package by.renvidex.coils.vapetools;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.awg.AwgFragment;
import by.renvidex.coils.vapetools.baseflavor.BaseFlavorTabFragment;
import by.renvidex.coils.vapetools.batterylife.BatteryFragment;
import by.renvidex.coils.vapetools.cloud.CloudFragment;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.SyncService;
import by.renvidex.coils.vapetools.coils.CoilsTabFragment;
import by.renvidex.coils.vapetools.db.DbInitializier;
import by.renvidex.coils.vapetools.db.Reload;
import by.renvidex.coils.vapetools.dbbattery.DbBatteryFragment;
import by.renvidex.coils.vapetools.liquid.LiquidTabFragment;
import by.renvidex.coils.vapetools.mixer.MixerTabFragment;
import by.renvidex.coils.vapetools.ohmlaw.OhmLawFragment;
import by.renvidex.coils.vapetools.power.PowerFragment;
import by.renvidex.coils.vapetools.recipes.RecipesUtil;
import by.renvidex.coils.vapetools.recipeview.RecipeFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class FirstActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
    static {
        DbInitializier.init();
    }
    /**
     * Points to the most recently created instance; onCreate assigns it, and nothing in this class
     * clears it.
     */
    public static FirstActivity activity;

    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Each typed field keeps the last instance of its kind that a drawer selection created; the
     * generic fragment field below holds whichever one is on screen.
     */
    private OhmLawFragment ohmLawFragment;
    private LiquidTabFragment liquidFragment;
    private BatteryFragment batteryFragment;
    private DbBatteryFragment dbBatteryFragment;
    private CoilsTabFragment coilFragment;
    private AwgFragment awgFragment;
    private PowerFragment powerFragment;
    private MixerTabFragment mixerFragment;
    private CloudFragment cloudFragment;

    private DrawerLayout drawerLayout;
    private Fragment fragment = null;

    /**
     * Counts back presses over the activity's life and is never reset here.
     */
    private int backPress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        new Reload(this).reload();

        // Must run before setContentView, because the theme and locale take effect only for views
        // and strings inflated after they are set.
        Setting.applySettings(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_first);
        // The layout is shared with the free app; its banner and full-version link are not shown here.
        findViewById(R.id.adView).setVisibility(View.GONE);
        findViewById(R.id.btnFullLink).setVisibility(View.GONE);

        getSupportActionBar().hide();

        // The drawer fragment comes from the platform fragment manager, while the content
        // fragments below go through the support fragment manager.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);

        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                findViewById(R.id.drawer_layout));

        drawerLayout = findViewById(R.id.drawer_layout);
        // The app starts with the drawer open, so the user picks a tool first.
        drawerLayout.openDrawer(Gravity.LEFT);

        new RecipesUtil(this).binToJson();
        new RecipesUtil(this).additionalUpdate();


        checkOrientation();
    }

    private void checkOrientation() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkOrientation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopSync in onStop, so syncing runs only while the activity is visible.
        SyncService.startSync(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SyncService.stopSync();
    }

    @Override
    public void onBackPressed() {
        // The first press opens the drawer instead of leaving; the second and every later press
        // fall through to the default back handling.
        backPress++;
        if(backPress > 1)
          super.onBackPressed();
        else
          drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Position indexes the enabled-codes array. For example, with every item enabled, position
        // 0 gives MENU_COIL and a CoilsTabFragment, and position 2 gives MENU_LIQUID.
        String code = Setting.getEnabledMenuItems(this)[position];
        switch (code) {
            case Setting.MENU_BATTERY: {
                fragment = batteryFragment = new BatteryFragment();
                break;
            }

            case Setting.MENU_COIL: {
                fragment = coilFragment = new CoilsTabFragment();
                break;
            }

            case Setting.BASE_FLAVOR: {
                fragment = new BaseFlavorTabFragment();
                break;
            }

            case Setting.MENU_LIQUID: {
                fragment = liquidFragment = new LiquidTabFragment();
                break;
            }

            case Setting.MENU_MIX: {
                fragment = mixerFragment = new MixerTabFragment();
                break;
            }

            case Setting.MENU_RECIPE: {
                fragment = new RecipeFragment();
                break;
            }

            case Setting.MENU_OHM_LAW: {
                fragment = ohmLawFragment = new OhmLawFragment();
                break;
            }

            case Setting.MENU_UNIT: {
                fragment = awgFragment = new AwgFragment();
                break;
            }

            case Setting.MENU_CLOUD: {
                fragment = cloudFragment = new CloudFragment();
                break;
            }
        }
        // A new content fragment and a new ShareToolbarFragment are created on every selection and
        // replace whatever both containers held before.
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .replace(R.id.toolbar_container, new ShareToolbarFragment()).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RC_SIGN_IN is handled as the result of the Google sign-in intent and handed to
        // CloudSign.
        if(requestCode == CloudSign.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            CloudSign.getInstance(this).handleSignInResult(task);
        }
    }


    /**
     * Returns the fragment currently in the content container, or null if no drawer item has been
     * selected yet.
     */
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is reported as handled without any further action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
