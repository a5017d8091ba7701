/*
 * End-to-end Robolectric tests of the cloud screens against a local CloudServer that starts before
 * each test and stops after it, with SyncService stopped first. The tests sign in through the real
 * sign-in activity (completeSignIn) and post to the server directly with RestServiceWIthRetries to
 * seed photos and recipes under a second account. They then drive the profile, photo, comment and
 * recipe tabs of both app variants. Network results arrive later, so assertions go through await,
 * which polls a condition while advancing the main looper. The last test moves data between two
 * databases of one account by switching EntityManagerConfig.dbName.
 */
package by.renvidex.coils.vapetools.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import by.renvidex.cloudstub.CloudServer;
import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;
import by.renvidex.coils.vapetools.cloud.dto.CheckItemRequest;
import by.renvidex.coils.vapetools.cloud.dto.CheckItemResponse;
import by.renvidex.coils.vapetools.cloud.dto.ItemListUploadRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.AddVapeImageRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceItem;
import by.renvidex.coils.vapetools.cloud.dto.resource.UploadImageResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.VapeImage;
import by.renvidex.coils.vapetools.cloud.resource.Comment;
import by.renvidex.coils.vapetools.cloud.resource.CommentActivity;
import by.renvidex.coils.vapetools.cloud.resource.photo.AddPhotoActivity;
import by.renvidex.coils.vapetools.cloud.resource.photo.CloudPhotoFragment;
import by.renvidex.coils.vapetools.cloud.resource.recipe.CloudRecipeFragment;
import by.renvidex.coils.vapetools.entity.BaseFlavor;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.MixPart;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.service.BaseFlavorService;
import by.renvidex.coils.vapetools.service.CoilService;
import by.renvidex.coils.vapetools.service.LiquidService;
import by.renvidex.coils.vapetools.service.MixService;
import by.renvidex.coils.vapetools.service.RecipeService;
import by.renvidex.db.EntityManagerConfig;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudTest {

    /**
     * Token of a second account, used to upload content that is not the signed-in user's own.
     */
    private static final String BOB = "local:2:Bob";

    @Before
    public void startServer() throws Exception {
        // Urls reads cloud.url once, so every test reuses the port the first one picked.
        String url = System.getProperty("cloud.url");
        int port = CloudServer.start(url == null ? 0 : Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
        System.setProperty("cloud.url", "http://127.0.0.1:" + port + "/");
        // Clearing the CloudSign singleton drops any account signed in by an earlier test.
        ReflectionHelpers.setStaticField(CloudSign.class, "instance", null);
    }

    @After
    public void stopServer() {
        // Sync is stopped before the server it talks to goes away.
        SyncService.stopSync();
        CloudServer.stop();
    }

    @Test
    public void profileCancelsSignsInSavesSyncChoicesAndSignsOut() {
        // The full app: the profile tab reaches its CloudFragment without the free app's activity.
        FirstActivity activity = openCloud(Robolectric.buildActivity(FirstActivity.class).setup().get());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        View profile = tab(activity, CloudFragmentProfile.class).getView();
        View saveBtn = activity.findViewById(R.id.saveBtn);

        profile.findViewById(R.id.signInBtn).performClick();
        // The first sign-in attempt is answered with a cancel. That must leave the user signed
        // out, with the sign-in form shown and the save button hidden.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(CloudSign.getInstance(activity).isSignIn());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.signInContainer).getVisibility());
        assertEquals(View.GONE, saveBtn.getVisibility());

        profile.findViewById(R.id.signInBtn).performClick();
        completeSignIn(activity);
        String token = CloudSign.getInstance(activity).getAccount().getIdToken();
        // The id token must not appear in any log message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token)));
        assertEquals(View.GONE, profile.findViewById(R.id.signInContainer).getVisibility());
        assertEquals("Vaper", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, saveBtn.getVisibility());
        // Only the coil switch is toggled, so saving turns coil sync on and leaves all-liquid sync
        // off.
        profile.findViewById(R.id.syncCoil).performClick();
        saveBtn.performClick();
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(CloudSettings.isSyncCoil(activity));
        assertFalse(CloudSettings.isSyncAllLiquid(activity));

        profile.findViewById(R.id.signOutBtn).performClick();
        idle();
        assertFalse(CloudSign.getInstance(activity).isSignIn());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.signInContainer).getVisibility());
        assertEquals(View.GONE, saveBtn.getVisibility());
    }

    @Test
    public void addPhotoAsksForTitleAndPhotoThenUploadsTheCroppedPhotoIntoTheList() throws Exception {
        AppCompatActivity activity = openCloud(freeApp());
        // The photo list must be visible before addBtn is pressed.
        await(() -> list(activity, CloudPhotoFragment.class).getVisibility() == View.VISIBLE);
        // Adding while signed out starts sign-in first. completeSignIn consumes that request,
        // which leaves the add-photo request as the next started activity.
        activity.findViewById(R.id.addBtn).performClick();
        completeSignIn(activity);
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddPhotoActivity photo = Robolectric.buildActivity(AddPhotoActivity.class, add).setup().get();

        // Save checks the title before the photo. With neither filled, the title toast comes; with
        // only the title filled, the photo toast comes.
        photo.findViewById(R.id.saveBtn).performClick();
        assertEquals(photo.getString(R.string.photo_title_not_filled), ShadowToast.getTextOfLatestToast());
        ((EditText) photo.findViewById(R.id.name)).setText("Fresh build");
        photo.findViewById(R.id.saveBtn).performClick();
        assertEquals(photo.getString(R.string.photo_not_filled), ShadowToast.getTextOfLatestToast());

        // Picking goes through two activities. AddPhotoActivity starts the cropper for a result,
        // and the cropper starts an ACTION_GET_CONTENT pick.
        photo.findViewById(R.id.getImg).performClick();
        Intent cropRequest = shadowOf(photo).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked uri is backed by an 800×600 red PNG registered in the shadow content
        // resolver, so the cropper can read a real image.
        shadowOf(crop.getContentResolver()).registerInputStream(picked, new FileInputStream(image(photo, 800, 600)));
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The cropper's own result code and intent are handed back to AddPhotoActivity, as the
        // platform would deliver them.
        shadowOf(photo).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.img).getVisibility());

        photo.findViewById(R.id.saveBtn).performClick();
        // Saving completes asynchronously, and the activity finishing marks that the upload is
        // done.
        await(photo::isFinishing);
        assertEquals(photo.getString(R.string.photo_added), ShadowToast.getTextOfLatestToast());
        // The new photo is expected in the list only after RESULT_OK for the add request has been
        // delivered to the cloud screen.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        ListView list = list(activity, CloudPhotoFragment.class);
        await(() -> list.getCount() == 1);
        assertEquals("Fresh build", ((ResourceItem<VapeImage>) list.getItemAtPosition(0)).getItem().getText());
    }

    @Test
    public void photoListLoadsPageByPageAndLikesAndUnlikes() throws Exception {
        AppCompatActivity activity = signedInWithPhotos();
        ListView list = list(activity, CloudPhotoFragment.class);
        // 12 photos are seeded. The first page holds 10, and selecting the last row (9) loads the
        // remaining 2.
        await(() -> list.getCount() == 10);
        list.setSelection(9);
        await(() -> list.getCount() == 12);

        // Row 0 is the user's own newest photo. The like button toggles, so two clicks take the
        // count 0 → 1 → 0.
        list.setSelection(0);
        idle();
        View row = list.getChildAt(0);
        TextView count = row.findViewById(R.id.countLike);
        row.findViewById(R.id.countLikeBtn).performClick();
        await(() -> "1".equals(count.getText().toString()));
        row.findViewById(R.id.countLikeBtn).performClick();
        await(() -> "0".equals(count.getText().toString()));
    }

    @Test
    public void photoCommentsAddOneAndOnlyTheOwnPhotoIsDeleted() throws Exception {
        AppCompatActivity activity = signedInWithPhotos();
        ListView list = list(activity, CloudPhotoFragment.class);
        await(() -> list.getCount() == 10);
        // The user's photo, "Mine", is the newest and sits at the top.
        View own = list.getChildAt(0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.delete).getVisibility());
        // Row 1 belongs to the other account and hides delete. It is built through getView because
        // it may not be laid out as a child.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.delete).getVisibility());

        own.findViewById(R.id.countCommentBtn).performClick();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView commentList = comments.findViewById(R.id.commentList);
        // listProgress going to GONE marks the end of loading the comments.
        await(() -> comments.findViewById(R.id.listProgress).getVisibility() == View.GONE);
        assertEquals("Vaper", ((TextView) comments.findViewById(R.id.userNameTitle)).getText().toString());
        ((EditText) comments.findViewById(R.id.commentText)).setText("Nice wraps");
        comments.findViewById(R.id.sendBtn).performClick();
        // This waits until the third entry exists and reports isLoaded, then checks that it holds
        // the sent text.
        await(() -> commentList.getCount() == 3 && ((Comment) commentList.getItemAtPosition(2)).isLoaded());
        assertEquals("Nice wraps", ((Comment) commentList.getItemAtPosition(2)).getComment().getText());

        own.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the delete the list reloads to 10 rows, with Photo 11, the newest remaining photo,
        // on top.
        await(() -> list.getCount() == 10 && "Photo 11".equals(((ResourceItem<VapeImage>) list.getItemAtPosition(0)).getItem().getText()));

        // The comment screen restored in a new process, where nobody has signed in: send keeps the text.
        ReflectionHelpers.setStaticField(CloudSign.class, "instance", null);
        // The same intent rebuilds the comment screen with the CloudSign singleton cleared, so no
        // account is signed in.
        CommentActivity restored = Robolectric.buildActivity(CommentActivity.class, comments.getIntent()).setup().get();
        await(() -> restored.findViewById(R.id.listProgress).getVisibility() == View.GONE);
        ((EditText) restored.findViewById(R.id.commentText)).setText("Again");
        restored.findViewById(R.id.sendBtn).performClick();
        assertEquals("Again", ((EditText) restored.findViewById(R.id.commentText)).getText().toString());
    }

    @Test
    public void recipeTabListsLikesAndDownloadsASharedRecipeOnce() throws Exception {
        // The recipe is uploaded straight to the server under the other account, so it appears in
        // the shared list without any sync.
        Recipe shared = new Recipe();
        shared.setUuid("custard-1");
        shared.setName("Custard");
        shared.setShare(true);
        shared.setUpdateTime(1000);
        shared.getFlavors().add(flavor("Vanilla", 5.5));
        ItemListUploadRequest upload = new ItemListUploadRequest();
        upload.setToken(BOB);
        upload.setItems(Collections.singletonList(shared));
        assertEquals(0, post(Urls.RECIPE_UPLOAD, upload, BaseResponse.class).getCode());

        AppCompatActivity activity = openCloud(freeApp());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView list = list(activity, CloudRecipeFragment.class);
        // This waits for both the adapter count and a laid-out child, because the row's views are
        // read next.
        await(() -> list.getCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Custard", ((TextView) row.findViewById(R.id.name)).getText().toString());
        View line = ((ViewGroup) row.findViewById(R.id.paramContainer)).getChildAt(0);
        assertEquals("Vanilla", ((TextView) line.findViewById(R.id.text)).getText().toString());
        // The regex accepts a dot or a comma as the decimal separator of 5.5%.
        assertTrue(((TextView) line.findViewById(R.id.value)).getText().toString().matches("5[.,]5%"));

        // Liking asks an unsigned user to sign in first.
        row.findViewById(R.id.countLikeBtn).performClick();
        completeSignIn(activity);
        await(() -> "1".equals(((TextView) row.findViewById(R.id.countLike)).getText().toString()));

        // Download stores the recipe locally under its uuid, custard-1, with its flavour values.
        row.findViewById(R.id.downloadBtn).performClick();
        assertEquals(activity.getString(R.string.recipe_downloaded), ShadowToast.getTextOfLatestToast());
        Recipe local = new RecipeService(activity).findByUuid("custard-1");
        assertEquals("Custard", local.getName());
        assertEquals(5.5, local.getFlavors().get(0).getValue(), 0);
        // A second download of the same uuid is refused with a toast and still leaves exactly one
        // local recipe.
        row.findViewById(R.id.downloadBtn).performClick();
        assertEquals(activity.getString(R.string.already_have_recipe), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new RecipeService(activity).findAll().size());
    }

    @Test
    public void withTheServerStoppedBothTabsShowTheConnectionError() throws Exception {
        // The server is stopped before the cloud screen opens, so the first load of each tab
        // fails.
        CloudServer.stop();
        AppCompatActivity activity = openCloud(freeApp());
        await(() -> error(activity, CloudPhotoFragment.class) == View.VISIBLE);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> error(activity, CloudRecipeFragment.class) == View.VISIBLE);
    }

    @Test
    public void syncCarriesEveryModuleAndADeletionBetweenTwoStoresOfOneUser() throws Exception {
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        FirstActivity activity = first.get();
        // signIn with a null second argument starts the sign-in request that completeSignIn then
        // answers.
        CloudSign.getInstance(activity).signIn(activity, null);
        completeSignIn(activity);
        // Both sync settings are switched on before any entity is saved.
        CloudSettings.saveSettings(activity, true, true);
        String token = CloudSign.getInstance(activity).getAccount().getIdToken();

        Coil coil = new Coil();
        coil.setName("Clapton");
        coil.setVoltage(3.7);
        new CoilService(activity).save(coil);
        Liquid liquid = new Liquid();
        liquid.setName("Berry");
        liquid.getFlavoring().add(flavor("Strawberry", 4));
        new LiquidService(activity).save(liquid);
        Mix mix = new Mix();
        mix.setName("Half");
        MixPart part = new MixPart();
        part.setAmount(10);
        mix.getParts().add(part);
        new MixService(activity).save(mix);
        BaseFlavor baseFlavor = new BaseFlavor();
        baseFlavor.setName("Base");
        baseFlavor.setVolume(30);
        new BaseFlavorService(activity).save(baseFlavor);
        Recipe recipe = new Recipe();
        recipe.setName("Tobacco");
        recipe.setShare(true);
        recipe.getFlavors().add(flavor("Vanilla", 5));
        new RecipeService(activity).save(recipe);

        // The check endpoint of each of the five modules is polled until the server holds one item
        // of each, meaning the first store has uploaded everything.
        await(() -> check(token, Urls.COIL_CHECK, "coil").size() == 1 && check(token, Urls.LIQUID_CHECK, "liquid").size() == 1
                && check(token, Urls.MIX_CHECK, "mix").size() == 1 && check(token, Urls.RECIPE_CHECK, "recipe").size() == 1
                && check(token, Urls.BASE_FLAVOR_CHECK, "base_flavor").size() == 1);
        first.pause().stop();

        // A second, empty store of the same user gets everything within a few passes.
        ActivityController<FirstActivity> second = Robolectric.buildActivity(FirstActivity.class).create();
        // The second controller has only been created so far. dbName is switched after create()
        // and before start(), and needSync requests a sync pass once the activity runs.
        EntityManagerConfig.dbName = "second.db";
        SyncService.needSync = true;
        second.start().postCreate(null).resume().visible();
        // Every one of the five modules must arrive in the second, empty store.
        await(() -> !new CoilService(activity).findAll().isEmpty() && !new LiquidService(activity).findAll().isEmpty()
                && !new MixService(activity).findAll().isEmpty() && !new RecipeService(activity).findAll().isEmpty()
                && !new BaseFlavorService(activity).findAll().isEmpty());
        Coil copy = new CoilService(activity).findAll().get(0);
        // The copy keeps the original uuid, so both stores refer to the same coil.
        assertEquals(coil.getUuid() + " Clapton 3.7", copy.getUuid() + " " + copy.getName() + " " + copy.getVoltage());
        assertEquals("Strawberry", new LiquidService(activity).findAll().get(0).getFlavoring().get(0).getName());
        assertEquals(1, new MixService(activity).findAll().get(0).getParts().size());
        assertEquals(30, new BaseFlavorService(activity).findAll().get(0).getVolume(), 0);
        Recipe recipeCopy = new RecipeService(activity).findAll().get(0);
        assertTrue(recipeCopy.isShare());
        assertEquals("Vanilla", recipeCopy.getFlavors().get(0).getName());
        // The shared recipe shows in the other store's cloud recipe tab.
        ((ViewPager) openCloud(second.get()).findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView sharedList = list(second.get(), CloudRecipeFragment.class);
        await(() -> sharedList.getChildCount() == 1);
        assertEquals("Tobacco", ((TextView) sharedList.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // The second store deletes the coil; the first store learns it.
        new CoilService(activity).delete(copy);
        // Deleting stamps a new updateTime. The server reporting that same time as the coil's
        // lastUpdate shows the deletion was uploaded.
        await(() -> check(token, Urls.COIL_CHECK, "coil").get(0).getLastUpdate() == copy.getUpdateTime());
        second.pause().stop();
        SyncService.needSync = true;
        // Back to the first store (onCreate names its database again).
        Robolectric.buildActivity(FirstActivity.class).setup();
        // The deletion arrives as a flag. The coil is still returned by findAll, marked deleted,
        // and findAllNotDeleted no longer has it.
        await(() -> new CoilService(activity).findAll().get(0).isDeleted());
        assertTrue(new CoilService(activity).findAllNotDeleted().isEmpty());
    }

    /**
     * Signed in as the app's user, with 11 photos of Bob's and the newest, "Mine", of the user.
     */
    private AppCompatActivity signedInWithPhotos() throws Exception {
        AppCompatActivity activity = freeApp();
        CloudSign.getInstance(activity).signIn(activity, null);
        completeSignIn(activity);
        File file = image(activity, 40, 40);
        // Uploads happen in order, so number 12, "Mine", is the newest and heads the list. Each
        // round uploads the image as multipart, then sends an add request carrying the returned
        // image id and a caption.
        for (int i = 1; i <= 12; i++) {
            String token = i < 12 ? BOB : CloudSign.getInstance(activity).getAccount().getIdToken();
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            AddVapeImageRequest add = new AddVapeImageRequest();
            add.setToken(token);
            add.setImageId(RestServiceWIthRetries.doPostMultipart(Urls.SERVER_URL + Urls.IMAGE_UPLOAD, file, UploadImageResponse.class, params).getImageId());
            add.setText(i < 12 ? "Photo " + i : "Mine");
            assertEquals(0, post(Urls.VIMAGE_ADD, add, BaseResponse.class).getCode());
        }
        return openCloud(activity);
    }

    private static AppCompatActivity freeApp() {
        // This is the free variant's activity, not the full app's FirstActivity imported above.
        return Robolectric.buildActivity(by.renvidex.coils.vapetools.free.FirstActivity.class).setup().get();
    }

    private static <A extends AppCompatActivity> A openCloud(A activity) {
        // The method is called by reflection so one helper serves both FirstActivity classes.
        // Drawer position 6 leads to the screen holding the cloud tabs.
        ReflectionHelpers.callInstanceMethod(activity, "onNavigationDrawerItemSelected", ReflectionHelpers.ClassParameter.from(int.class, 6));
        idle();
        return activity;
    }

    private static Fragment tab(AppCompatActivity activity, Class<? extends Fragment> type) {
        // The cloud screen sits in R.id.container and holds its tabs as child fragments.
        Fragment cloud = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment one : cloud.getChildFragmentManager().getFragments()) {
            if (type.isInstance(one)) {
                return one;
            }
        }
        // Failing here means the tab was never created, for example because its page was not
        // selected.
        throw new AssertionError("no tab " + type);
    }

    private static ListView list(AppCompatActivity activity, Class<? extends Fragment> type) {
        return tab(activity, type).getView().findViewById(R.id.resourceList);
    }

    private static int error(AppCompatActivity activity, Class<? extends Fragment> type) {
        return tab(activity, type).getView().findViewById(R.id.connectionErrorContainer).getVisibility();
    }

    /**
     * Answers the pending sign-in request with what the account chooser returns.
     */
    private static void completeSignIn(Activity activity) {
        // A sign-in request must already be pending; the next started-for-result intent is taken
        // as that request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        SignInActivity chooser = Robolectric.buildActivity(SignInActivity.class, request).setup().get();
        // The chooser's result code and intent are passed back unchanged.
        shadowOf(activity).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
        assertNotNull(CloudSign.getInstance((AppCompatActivity) activity).getAccount());
    }

    private static File image(Activity activity, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Each call overwrites the same picked.png in the cache dir with a solid red image of the
        // given size.
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Flavor flavor(String name, double value) {
        Flavor flavor = new Flavor();
        flavor.setName(name);
        flavor.setValue(value);
        return flavor;
    }

    private static List<CheckItemResponse.OneItemCheck> check(String token, String url, String module) {
        return post(url, new CheckItemRequest(module, token), CheckItemResponse.class).getItems();
    }

    private static <T> T post(String path, Object request, Class<T> responseClass) {
        return RestServiceWIthRetries.doPost(Urls.SERVER_URL + path, request, responseClass);
    }

    private static void idle() {
        // Runs main-looper work that is due within the next 50 ms, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits up to 20 s (a few 5 s sync passes) for the condition. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Each of the 800 rounds sleeps 25 ms so background threads can progress, then runs 50 ms
        // of looper time.
        for (int i = 0; i < 800; i++) {
            try {
                if (condition.call()) {
                    return;
                }
            } catch (IndexOutOfBoundsException e) {
                // not there yet
            }
            // An IndexOutOfBoundsException counts as "not yet", since conditions index into lists
            // that may still be short.
            Thread.sleep(25);
            idle();
        }
        // The last call is unguarded, so a still-short list fails the test with its exception.
        assertTrue("not in time", condition.call());
    }
}
