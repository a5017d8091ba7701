/*
 * Checks what survives between activity starts: each start builds a new FirstActivity, free or
 * full, over the same app storage, so a later start reads what an earlier one wrote. The tests
 * cover saving and deleting a mix together with its deleted mark and sync flag, a one-time import
 * of legacy files from the files directory, a check that every simple mapped column exists in the
 * SQLite schema, and how saveFromCloud replaces a local record that has the same uuid, along with
 * its children. After opening a drawer entry or clicking, the helpers advance the main looper two
 * seconds so that posted work is done.
 */
package by.renvidex.coils.vapetools.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.NavigationDrawerFragment;
import by.renvidex.coils.vapetools.cloud.SyncService;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.MixPart;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.liquid.Params;
import by.renvidex.coils.vapetools.service.CoilService;
import by.renvidex.coils.vapetools.service.LiquidService;
import by.renvidex.coils.vapetools.service.MixService;
import by.renvidex.coils.vapetools.service.RecipeService;
import by.renvidex.db.ColumnMetaData;
import by.renvidex.db.EntityManager;
import by.renvidex.db.EntityManagerConfig;
import by.renvidex.db.EntityMetaData;
import by.renvidex.db.SimpleColumnMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * Drawer positions: the coil screen, the liquid calculator and the mixer.
     */
    private static final int MENU_COIL = 0, MENU_LIQUID = 2, MENU_MIX = 5;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Takes the class because both the free and the full FirstActivity are used; open casts it to
     * NavigationDrawerCallbacks.
     */
    private static Activity start(Class<? extends Activity> type, int menu) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        open(activity, menu);
        return activity;
    }

    private static void open(Activity activity, int menu) {
        ((NavigationDrawerFragment.NavigationDrawerCallbacks) activity).onNavigationDrawerItemSelected(menu);
        idle();
    }

    private static ListAdapter savedList(Activity activity) {
        // Returns the adapter, whose getItem gives the stored entity objects.
        return ((ListView) activity.findViewById(R.id.saved_list)).getAdapter();
    }

    private static void clickYes(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void mixSavedInTheMixerIsListedAfterARestartInItsOrderAndDeleteHidesIt() {
        Activity activity = start(by.renvidex.coils.vapetools.free.FirstActivity.class, MENU_MIX);
        // Adds a second part; the loop below fills both of them.
        activity.findViewById(R.id.addMix).performClick();
        idle();
        ViewGroup parts = activity.findViewById(R.id.mixItemContainer);
        // Sets part 0 to 70 ml at 0 mg/ml and part 1 to 30 ml at 12 mg/ml, writing into the value
        // views directly instead of going through dialogs.
        for (int i = 0; i < 2; i++) {
            ((TextView) parts.getChildAt(i).findViewById(R.id.amountValue)).setText(i == 0 ? "70" : "30");
            ((TextView) parts.getChildAt(i).findViewById(R.id.strengthValue)).setText(i == 0 ? "0" : "12");
        }
        activity.findViewById(R.id.saveBtn).performClick();
        idle();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.name)).setText("Half");
        clickYes(nameDialog);
        assertEquals(1, savedList(activity).getCount());

        // A second activity reads the list back from storage, and the parts come back in their
        // saved order.
        activity = start(by.renvidex.coils.vapetools.free.FirstActivity.class, MENU_MIX);
        ListAdapter list = savedList(activity);
        assertEquals(1, list.getCount());
        Mix mix = (Mix) list.getItem(0);
        assertEquals("Half", mix.getName());
        // 36 characters is the canonical hyphenated text form of a UUID, 8-4-4-4-12.
        assertEquals(36, mix.getUuid().length());
        assertEquals(70, mix.getParts().get(0).getAmount(), 0);
        assertEquals(12, mix.getParts().get(1).getStrength(), 0);

        // Kept to show that deleting sets a later update time.
        long savedTime = mix.getUpdateTime();
        // Resets the static flag so the final assertion shows that the delete set it.
        SyncService.needSync = false;
        View row = list.getView(0, null, activity.findViewById(R.id.saved_list));
        row.findViewById(R.id.remove_btn).performClick();
        idle();
        clickYes(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, savedList(activity).getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_saved).getVisibility());
        // The row stays, marked deleted with a new time, so sync carries the deletion.
        List<Mix> all = new MixService(activity).findAll();
        assertEquals(1, all.size());
        assertTrue(all.get(0).isDeleted());
        assertTrue(all.get(0).getUpdateTime() > savedTime);
        assertTrue(SyncService.needSync);
    }

    @Test
    public void legacySavesAreConvertedAndImportedOnceAtStart() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The legacy coil keeps its fields under baseParam and stores the wire and coil types as
        // numeric positions.
        Files.write(new File(dir, "coil_1.json").toPath(), ("{\"uuid\":\"u-coil\",\"updateTime\":1000,"
                + "\"baseParam\":{\"name\":\"Old coil\",\"fileName\":\"coil_1.json\",\"diameterWire\":0.4,"
                + "\"round\":7,\"typeWirePosition\":1,\"typeWireOuterPosition\":8,\"typeCoil\":2}}").getBytes());
        // The legacy mix has numbered per-part fields, pg1/amount1 and pg2/amount2.
        Files.write(new File(dir, "mix_3.json").toPath(), ("{\"uuid\":\"u-mix\",\"updateTime\":3000,"
                + "\"baseParam\":{\"name\":\"Old mix\",\"pg1\":50,\"amount1\":10,\"pg2\":20,\"amount2\":40}}").getBytes());
        // The legacy liquid is a Params object written with Java serialization to a .bin file.
        Params params = new Params();
        params.setName("Old liquid");
        params.setFileName("liquid_2.bin");
        params.setPg(30);
        params.setVolume(30);
        params.setDropOnml(30);
        params.setFlavoring(60);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "liquid_2.bin")))) {
            out.writeObject(params);
        }

        // The first start converts the files: the .bin becomes JSON, and the coil JSON gets type
        // names in place of the positions.
        Activity activity = start(FirstActivity.class, MENU_COIL);
        assertFalse(new File(dir, "liquid_2.bin").exists());
        assertTrue(new File(dir, "liquid_2.json").exists());
        String coilJson = new String(Files.readAllBytes(new File(dir, "coil_1.json").toPath()));
        assertTrue(coilJson, coilJson.contains("\"wireInnerType\":\"N60\"") && coilJson.contains("\"wireOuterType\":\"Ni200\"")
                && coilJson.contains("\"coilType\":\"FC\""));

        // A second start lists the converted records from the database, with the legacy uuid kept.
        activity = start(FirstActivity.class, MENU_COIL);
        Coil coil = (Coil) savedList(activity).getItem(0);
        assertEquals("u-coil", coil.getUuid());
        assertEquals("N60", coil.getWireInnerType());
        assertEquals("FC", coil.getCoilType());
        assertEquals(0.4, coil.getDiameterWire(), 0);
        open(activity, MENU_LIQUID);
        Liquid liquid = (Liquid) savedList(activity).getItem(0);
        assertEquals("Old liquid", liquid.getName());
        assertEquals(30, liquid.getPg());
        // 60 drops at 30 drops/ml are 2 ml of 30 ml
        assertEquals(6.67, liquid.getFlavoring().get(0).getValue(), 0.01);
        open(activity, MENU_MIX);
        Mix mix = (Mix) savedList(activity).getItem(0);
        // The mix keeps its legacy update time and the order of its two parts.
        assertEquals(3000, mix.getUpdateTime());
        assertEquals(50, mix.getParts().get(0).getPg());
        assertEquals(40, mix.getParts().get(1).getAmount(), 0);

        // A third start leaves one record of each kind, so the files are not imported again.
        activity = start(FirstActivity.class, MENU_MIX);
        assertEquals(1, new CoilService(activity).findAll().size());
        assertEquals(1, new LiquidService(activity).findAll().size());
        assertEquals(1, new MixService(activity).findAll().size());
    }

    @Test
    public void everyMappedColumnIsInTheSchema() {
        DbInitializier.init();
        Cursor cursor;
        for (EntityMetaData meta : EntityManagerConfig.getMetadata().values()) {
            Set<String> columns = new HashSet<>();
            cursor = new EntityManager(RuntimeEnvironment.getApplication()).getReadableDatabase()
                    .rawQuery("PRAGMA table_info(" + meta.getTableName() + ")", null);
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1));
            }
            cursor.close();
            for (ColumnMetaData column : meta.getColumns().values()) {
                // Only SimpleColumnMetaData entries carry a database field name; other column
                // kinds are skipped.
                if (column instanceof SimpleColumnMetaData) {
                    // The failure message names the missing table.column.
                    assertTrue(meta.getTableName() + "." + ((SimpleColumnMetaData) column).getDbFieldName(),
                            columns.contains(((SimpleColumnMetaData) column).getDbFieldName()));
                }
            }
        }
    }

    private static Flavor flavor(long id, String name) {
        Flavor flavor = new Flavor();
        // The id is set explicitly so the cloud copy can carry ids from another device.
        flavor.setId(id);
        flavor.setName(name);
        return flavor;
    }

    /**
     * Flavour names in list order, so a comparison also checks the order.
     */
    private static List<String> names(List<Flavor> flavors) {
        List<String> names = new ArrayList<>();
        for (Flavor f : flavors) {
            names.add(f.getName());
        }
        return names;
    }

    @Test
    public void cloudCopiesUpdateByUuidKeepTheirTimeAndDeletedMarkAndTheirChildren() {
        DbInitializier.init();
        RecipeService recipes = new RecipeService(RuntimeEnvironment.getApplication());
        Recipe local = new Recipe();
        local.setName("Local");
        local.setFlavors(new ArrayList<>(Arrays.asList(flavor(0, "A"), flavor(0, "B"))));
        // save returns the stored recipe, whose uuid the cloud copy then takes.
        local = recipes.save(local);

        // The cloud copy carries another device's flavour ids.
        Recipe cloud = new Recipe();
        cloud.setUuid(local.getUuid());
        cloud.setName("Cloud");
        cloud.setUpdateTime(5000);
        cloud.setDeleted(true);
        cloud.setFlavors(new ArrayList<>(Arrays.asList(flavor(900, "C"), flavor(901, "D"), flavor(902, "E"))));
        // The uuid matches, so the local recipe is replaced: one record with the cloud copy's
        // name, time, deleted mark and all three flavours in order.
        recipes.saveFromCloud(cloud);
        assertEquals(1, recipes.findAll().size());
        Recipe stored = recipes.findByUuid(local.getUuid());
        assertEquals("Cloud", stored.getName());
        assertEquals(5000, stored.getUpdateTime());
        assertTrue(stored.isDeleted());
        assertEquals(Arrays.asList("C", "D", "E"), names(stored.getFlavors()));
        // count and findAllNotDeleted both leave out the recipe now marked deleted.
        assertEquals(0, recipes.count());
        assertEquals(0, recipes.findAllNotDeleted().size());

        MixService mixes = new MixService(RuntimeEnvironment.getApplication());
        Mix mix = new Mix();
        mix.setUuid("u-new");
        // Three parts with preset ids 700 to 702 and order numbers 0 to 2; PG 0, 10 and 20.
        for (int i = 0; i < 3; i++) {
            MixPart part = new MixPart();
            part.setId(700 + i);
            part.setOrderNum(i);
            part.setPg(10 * i);
            mix.getParts().add(part);
        }
        // No stored mix has uuid u-new, so it is inserted along with all three parts.
        mixes.saveFromCloud(mix);
        List<MixPart> stored2 = mixes.findByUuid("u-new").getParts();
        assertEquals(3, stored2.size());
        // The part with order number 2 comes back third with its PG of 20.
        assertEquals(20, stored2.get(2).getPg());
        assertEquals(1, mixes.countVisible());
    }
}
