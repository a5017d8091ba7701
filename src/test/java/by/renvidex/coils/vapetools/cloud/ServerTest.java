package by.renvidex.coils.vapetools.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import by.renvidex.cloudstub.CloudServer;
import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.cloud.dto.CheckItemRequest;
import by.renvidex.coils.vapetools.cloud.dto.CheckItemResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceRecipeResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceIdsRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceIdsResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceItem;
import by.renvidex.coils.vapetools.entity.BaseFlavor;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.MixPart;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.recipes.RecipeCalcParam;
import by.renvidex.coils.vapetools.recipes.RecipeSaveParam;
import by.renvidex.coils.vapetools.service.BaseFlavorService;
import by.renvidex.coils.vapetools.service.CoilService;
import by.renvidex.coils.vapetools.service.LiquidService;
import by.renvidex.coils.vapetools.service.MixService;
import by.renvidex.coils.vapetools.service.RecipeService;
import by.renvidex.db.EntityManagerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    private static final String ANN = "local:1:Ann";

    @Before
    public void startServer() throws Exception {
        // Urls reads cloud.url once, so every test reuses the port the first one picked.
        String url = System.getProperty("cloud.url");
        int port = CloudServer.start(url == null ? 0 : Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
        System.setProperty("cloud.url", "http://127.0.0.1:" + port + "/");
        ReflectionHelpers.setStaticField(CloudSign.class, "instance", null);
    }

    @After
    public void stopServer() {
        SyncService.stopSync();
        CloudServer.stop();
    }

    @Test
    public void syncCarriesEveryModuleAndADeletionBetweenTwoStoresOfOneUser() throws Exception {
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        FirstActivity activity = first.get();
        signIn(activity);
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

        await(() -> check(token, Urls.COIL_CHECK, "coil").size() == 1 && check(token, Urls.LIQUID_CHECK, "liquid").size() == 1
                && check(token, Urls.MIX_CHECK, "mix").size() == 1 && check(token, Urls.RECIPE_CHECK, "recipe").size() == 1
                && check(token, Urls.BASE_FLAVOR_CHECK, "base_flavor").size() == 1);
        // The shared recipe is listed for anyone, with its owner and flavours.
        ResourceIdsResponse ids = post(Urls.RECIPE_CLOUD_IDS, new ResourceIdsRequest(), ResourceIdsResponse.class);
        GetResourceRequest entities = new GetResourceRequest();
        entities.getIds().addAll(ids.getIds());
        ResourceItem<RecipeSaveParam> shared = post(Urls.RECIPE_CLOUD_ENTITIES, entities, GetResourceRecipeResponse.class).getEntities().get(0);
        RecipeCalcParam sharedParam = shared.getItem().getBaseParam();
        assertEquals("Tobacco " + CloudSign.getInstance(activity).getAccount().getId() + " Vanilla",
                sharedParam.getName() + " " + sharedParam.getOwnerId() + " " + sharedParam.getFlavors().get(0).getName());
        first.pause().stop();

        // A second, empty store of the same user gets everything within a few passes.
        ActivityController<FirstActivity> second = Robolectric.buildActivity(FirstActivity.class).create();
        EntityManagerConfig.dbName = "second.db";
        SyncService.needSync = true;
        second.start().postCreate(null).resume().visible();
        await(() -> !new CoilService(activity).findAll().isEmpty() && !new LiquidService(activity).findAll().isEmpty()
                && !new MixService(activity).findAll().isEmpty() && !new RecipeService(activity).findAll().isEmpty()
                && !new BaseFlavorService(activity).findAll().isEmpty());
        Coil copy = new CoilService(activity).findAll().get(0);
        assertEquals(coil.getUuid() + " Clapton 3.7", copy.getUuid() + " " + copy.getName() + " " + copy.getVoltage());
        assertEquals("Strawberry", new LiquidService(activity).findAll().get(0).getFlavoring().get(0).getName());
        assertEquals(1, new MixService(activity).findAll().get(0).getParts().size());
        assertEquals(30, new BaseFlavorService(activity).findAll().get(0).getVolume(), 0);
        Recipe recipeCopy = new RecipeService(activity).findAll().get(0);
        assertTrue(recipeCopy.isShare());
        assertEquals("Vanilla", recipeCopy.getFlavors().get(0).getName());

        // The second store deletes the coil; the first store learns it.
        new CoilService(activity).delete(copy);
        await(() -> check(token, Urls.COIL_CHECK, "coil").get(0).getLastUpdate() == copy.getUpdateTime());
        second.pause().stop();
        SyncService.needSync = true;
        // Back to the first store (onCreate names its database again).
        Robolectric.buildActivity(FirstActivity.class).setup();
        await(() -> new CoilService(activity).findAll().get(0).isDeleted());
        assertTrue(new CoilService(activity).findAllNotDeleted().isEmpty());
    }

    /**
     * Signs in through the sign-in stand-in's screen, as the profile tab does.
     */
    private static void signIn(FirstActivity activity) {
        CloudSign.getInstance(activity).signIn(activity, null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent(started.intent));
        shadowOf(activity.getMainLooper()).idle();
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

    /**
     * Waits up to 20 s (a few 5 s sync passes) for the condition.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            try {
                if (condition.call()) {
                    return;
                }
            } catch (IndexOutOfBoundsException e) {
                // not there yet
            }
            Thread.sleep(200);
        }
        assertTrue("not synced in time", condition.call());
    }
}
