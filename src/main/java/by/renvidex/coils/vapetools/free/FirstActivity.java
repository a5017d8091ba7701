/*
 * Main screen of the app. On creation it reloads stored data, applies settings, wires the
 * navigation drawer and shows a banner ad only when FreeChecker allows it. A button opens the
 * store page for the full app. Each drawer pick maps, through Setting's list of enabled menu
 * items, to a fragment placed in the content container together with a fresh share toolbar.
 * onStart and onStop bracket SyncService, and a sign-in result coming back to the activity is
 * passed to CloudSign.
 */
package by.renvidex.coils.vapetools.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import by.renvidex.coils.vapetools.FreeChecker;
import by.renvidex.coils.vapetools.NavigationDrawerFragment;
import by.renvidex.coils.vapetools.Setting;
import by.renvidex.coils.vapetools.ShareToolbarFragment;
import by.renvidex.coils.vapetools.ad.AdFragment;
import by.renvidex.coils.vapetools.ad.AdHelper;
import by.renvidex.coils.vapetools.awg.AwgFragment;
import by.renvidex.coils.vapetools.baseflavor.BaseFlavorTabFragment;
import by.renvidex.coils.vapetools.batterylife.BatteryFragment;
import by.renvidex.coils.vapetools.cloud.CloudFragment;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.SyncService;
import by.renvidex.coils.vapetools.coils.CoilsTabFragment;
import by.renvidex.coils.vapetools.db.DbInitializier;
import by.renvidex.coils.vapetools.db.Reload;
import by.renvidex.coils.vapetools.liquid.LiquidTabFragment;
import by.renvidex.coils.vapetools.mixer.MixerTabFragment;
import by.renvidex.coils.vapetools.ohmlaw.OhmLawFragment;
import by.renvidex.coils.vapetools.recipes.RecipesUtil;
import by.renvidex.coils.vapetools.recipeview.RecipeFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class FirstActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    static {
        // Runs once, when the class is first loaded, so the database layer is set up before any
        // instance reaches onCreate.
        DbInitializier.init();
    }

    /**
     * Set to the newest instance in onCreate, so code holding no reference can reach the current
     * activity.
     */
    public static FirstActivity activity;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private Fragment fragment = null;
    private DrawerLayout drawerLayout;
    /**
     * Counts back presses over the activity's life and is never reset here.
     */
    private int backPress = 0;

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        new Reload(this).reload();

        Setting.applySettings(this);

        // Keeps the soft keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_first);
        getSupportActionBar().hide();

        // Set up the drawer.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        // The drawer fragment needs its own id and the DrawerLayout to attach its toggle and
        // callbacks to.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                findViewById(R.id.drawer_layout));

        // The completion listener is empty, so the ad request below does not wait for
        // initialization to finish.
        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Log.d("!!!", "vefore ads");
        AdView mAdView = (AdView)findViewById(R.id.adView);
        // With ads disabled the banner is set to GONE, so it takes no space in the layout rather
        // than leaving an empty gap.
        if(FreeChecker.isEnabledAd(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        Button button = findViewById(R.id.btnFullLink);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market URI first; if no app handles that scheme,
                // ActivityNotFoundException leads to the same page on the web.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=by.renvidex.coils.vapetools")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=by.renvidex.coils.vapetools")));
                }
            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer opens at launch, so the first thing shown is the menu of tools.
        drawerLayout.openDrawer(Gravity.LEFT);

        checkOrientation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkOrientation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void checkOrientation() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        new RecipesUtil(this).binToJson();
        new RecipesUtil(this).additionalUpdate();
        SyncService.startSync(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SyncService.stopSync();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public void onBackPressed() {
        // First press: counter becomes 1 and the drawer opens. Every later press, counter 2 or
        // more, goes to the default back handling.
        backPress++;
        if(backPress>1) {
            super.onBackPressed();
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The position indexes the array of enabled items, so positions follow that array's order.
        // An id matching no case leaves fragment holding the previous selection.
        String menuId = Setting.getEnabledMenuItems(this)[position];
        switch(menuId) {
            case Setting.MENU_LIQUID:
                fragment = new LiquidTabFragment();
                break;
            case Setting.MENU_AD:
                fragment = new AdFragment();
                break;
            case Setting.MENU_CLOUD:
                fragment = new CloudFragment();
                break;
            case Setting.MENU_RECIPE:
                fragment = new RecipeFragment();
                break;
            case Setting.MENU_OHM_LAW:
                fragment = new OhmLawFragment();
                break;
            case Setting.MENU_BATTERY:
                fragment = new BatteryFragment();
                break;
            case Setting.MENU_UNIT:
                fragment = new AwgFragment();
                break;
            case Setting.BASE_FLAVOR:
                fragment = new BaseFlavorTabFragment();
                break;
            case Setting.MENU_MIX:
                fragment = new MixerTabFragment();
                break;
            case Setting.MENU_COIL:
                fragment = new CoilsTabFragment();
                break;
        }

        // Content and toolbar are replaced in one transaction, so they change together; a new
        // ShareToolbarFragment is made on every selection.
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .replace(R.id.toolbar_container, new ShareToolbarFragment())
                .commit();

        // Compares menuId with literal strings. For ids equal to "MENU_COIL", "MENU_CLOUD" or
        // "MENU_AD" the ad counter is not advanced.
        if(!("MENU_COIL".equals(menuId) || "MENU_CLOUD".equals(menuId)|| "MENU_AD".equals(menuId)) ) {
            AdHelper.tick(getApplicationContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request code is handled; the Google result task goes to the CloudSign
        // singleton. Other codes get only the default handling.
        switch (requestCode) {
            case CloudSign.RC_SIGN_IN:
                // Google sign-in result
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                CloudSign.getInstance(this).handleSignInResult(task);
                break;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is reported as handled but does nothing.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
