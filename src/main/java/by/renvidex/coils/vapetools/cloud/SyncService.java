/*
 * Runs a background daemon thread that, every five seconds while the user is signed in and a sync
 * is pending, reconciles each enabled module with the cloud: coils first, then liquids, mixes,
 * recipes and base flavors. For each module, sync asks the check endpoint for the cloud's uuids
 * and update times and compares them with the locally saved entities. It then uploads local items
 * that are newer or absent remotely, and downloads and saves remote items that are newer or absent
 * locally. startSync and stopSync share the single instance and its isRun flag, and the static
 * needSync flag gates each round of the loop.
 */
package by.renvidex.coils.vapetools.cloud;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;
import by.renvidex.coils.vapetools.cloud.dto.CheckItemRequest;
import by.renvidex.coils.vapetools.cloud.dto.CheckItemResponse;
import by.renvidex.coils.vapetools.cloud.dto.ItemListRequest;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponse;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponseBaseFlavor;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponseCoil;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponseLiquid;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponseMix;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponseRecipe;
import by.renvidex.coils.vapetools.cloud.dto.ItemListUploadRequest;
import by.renvidex.coils.vapetools.cloud.dto.ItemType;
import by.renvidex.coils.vapetools.entity.BaseEntity;
import by.renvidex.coils.vapetools.entity.BaseFlavor;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.service.BaseFlavorService;
import by.renvidex.coils.vapetools.service.CoilService;
import by.renvidex.coils.vapetools.service.LiquidService;
import by.renvidex.coils.vapetools.service.MixService;
import by.renvidex.coils.vapetools.service.RecipeService;

import java.util.ArrayList;
import java.util.List;

public class SyncService extends Thread {

  /**
   * Holds the one running worker; startSync replaces it and stopSync clears it, both under the
   * class lock.
   */
  private static SyncService instance;

  /**
   * Written by startSync and stopSync on the caller's thread and read by the worker, so volatile
   * makes a stop visible to the loop and to the checks inside sync.
   */
  private volatile boolean isRun;

  private FragmentActivity activity;

  /**
   * The loop sets this false after every module reports success, and its counter sets it back to
   * true; while it is true, a round runs on each pass.
   */
  public static boolean needSync = true;

  private SyncService(FragmentActivity activity) {
    this.activity = activity;
  }

  public static synchronized void startSync(FragmentActivity activity) {
    Log.d("!!!", "startSync");
    if (instance != null) {
      // The old thread only sees isRun turn false; it finishes its current sleep or round and
      // exits on its own, so two workers may briefly overlap.
      stopSync();
    }

    // Asks for a silent sign-in before the worker starts; the loop skips rounds until isSignIn
    // reports true.
    CloudSign.getInstance(activity).signInSilent(activity, null, null);

    instance = new SyncService(activity);
    instance.isRun = true;
    // Daemon, so the worker does not keep the process's JVM alive.
    instance.setDaemon(true);
    instance.start();
  }

  public static synchronized void stopSync() {
    if (instance != null) {
      instance.isRun = false;
      instance = null;
    }
  }

  @Override
  public void run() {
    // Counts five-second passes; the finally block uses it to force a new round.
    int i = 0;
    // Per-module results persist across rounds: a module whose setting is off keeps the value from
    // its last run, which is false at first.
    boolean coilSynced = false;
    boolean liquidSynced = false;
    boolean mixSynced = false;
    boolean recipeSynced = false;
    boolean baseFlavorSynced = false;

    CloudSign cloudSign = CloudSign.getInstance(activity);
    while (isRun) {
      try {
        if (cloudSign.isSignIn() && needSync) {
          if (CloudSettings.isSyncCoil(activity)) {
            coilSynced = doSyncCoil(cloudSign.getAccount().getIdToken());
          }
          if (CloudSettings.isSyncAllLiquid(activity)) {
            liquidSynced = doSyncLiquid(cloudSign.getAccount().getIdToken());
            mixSynced = doSyncMix(cloudSign.getAccount().getIdToken());
            recipeSynced = doSyncRecipe(cloudSign.getAccount().getIdToken());
            baseFlavorSynced = doSyncBaseFlavor(cloudSign.getAccount().getIdToken());
          }
          // A round counts as done only when all five flags are true; any failure leaves needSync
          // true, so the next pass five seconds later retries.
          needSync = !(coilSynced && liquidSynced && mixSynced && recipeSynced && baseFlavorSynced);
          if (!needSync) {
            i = 0;
          }
        }
      } catch (Exception ex) {
        // Any exception inside a round is only printed; the loop keeps running and the finally
        // block still sleeps.
        ex.printStackTrace();
      } finally {
        try {
          sleep(5000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // Example: after a full success i is reset to 0 and this increment makes it 1; four more
        // passes bring it to 5, so a new round is forced about 25 seconds later even if nothing
        // else sets needSync.
        i++;
        if (i == 5) {
          i = 0;
          needSync = true;
        }
      }
    }
  }

  private boolean doSyncCoil(String token) {
    return sync(token, ItemType.COIL, Urls.COIL_CHECK, Urls.COIL_UPLOAD, Urls.COIL_DOWNLOAD);
  }

  private boolean doSyncLiquid(String token) {
    return sync(token, ItemType.LIQUID, Urls.LIQUID_CHECK, Urls.LIQUID_UPLOAD, Urls.LIQUID_DOWNLOAD);
  }

  private boolean doSyncMix(String token) {
    return sync(token, ItemType.MIX, Urls.MIX_CHECK, Urls.MIX_UPLOAD, Urls.MIX_DOWNLOAD);
  }

  private boolean doSyncRecipe(String token) {
    return sync(token, ItemType.RECIPE, Urls.RECIPE_CHECK, Urls.RECIPE_UPLOAD, Urls.RECIPE_DOWNLOAD);
  }

  private boolean doSyncBaseFlavor(String token) {
    return sync(token, ItemType.BASE_FLAVOR, Urls.BASE_FLAVOR_CHECK, Urls.BASE_FLAVOR_UPLOAD, Urls.BASE_FLAVOR_DOWNLOAD);
  }

  private boolean sync(String token, String module, String urlCheck, String urlUpload,
      String urlDownload) {
    CheckItemRequest req = new CheckItemRequest(module, token);
    CheckItemResponse resp;
    ItemListRequest listRequest;
    ItemListResponse listResponse;

    // The check response lists each cloud item of this module by uuid and last-update value; a
    // null response or a non-zero code ends the module with false.
    resp = RestServiceWIthRetries.doPost(Urls.SERVER_URL + urlCheck, req, CheckItemResponse.class);

    if (resp == null || resp.getCode() != 0) {
      return false;
    }

    ItemListUploadRequest listUploadRequest;
    BaseResponse listUploadResponse;

    List<String> downloadIds = new ArrayList<>();
    List<BaseEntity> uploadItems = new ArrayList<>();

    List<? extends BaseEntity> saved = getSavedList(module);
    // A response without an item list means the cloud holds none of this module yet.
    List<CheckItemResponse.OneItemCheck> checked = resp.getItems() != null ? resp.getItems() : new ArrayList<>();
    // The first pass picks downloads: cloud items that are missing locally or newer than the local
    // copy.
    for (CheckItemResponse.OneItemCheck item : checked) {
      // A stop request ends the module early and reports it as synced.
      if (!isRun) {
        return true;
      }

      // Times are compared after integer division by 1000, so values in the same thousand count as
      // equal: remote 12999 and local 12001 both give 12, and the item is neither downloaded nor
      // uploaded.
      BaseEntity one = findInList(saved, item.getUuid());
      if (one == null) {
        downloadIds.add(item.getUuid());
      } else if (item.getLastUpdate() / 1000 > one.getUpdateTime() / 1000) {
        //скачиваем
        downloadIds.add(item.getUuid());
      }
    }

    // The second pass picks uploads: local items absent from the cloud or newer than it. An item
    // never lands in both lists, since each list needs a strictly greater value on its own side.
    for (BaseEntity one : saved) {
      CheckItemResponse.OneItemCheck remote = findInList(resp, one.getUuid());
      if (remote == null || remote.getLastUpdate() / 1000 < one.getUpdateTime() / 1000) {
        //загружаем
        uploadItems.add(one);
      }
    }

    // Uploads go before downloads, and a failed upload returns false without downloading, so the
    // whole module is retried on the next round.
    if (uploadItems.size() > 0) {
      listUploadRequest = new ItemListUploadRequest();
      listUploadRequest.setToken(token);
      listUploadRequest.setItems(uploadItems);

      listUploadResponse = RestServiceWIthRetries.doPost(Urls.SERVER_URL + urlUpload,
          listUploadRequest, BaseResponse.class);
      if (listUploadResponse == null || listUploadResponse.getCode() != 0) {
        return false;
      }
    }

    if (!isRun) {
      return true;
    }

    if (downloadIds.size() > 0) {
      listRequest = new ItemListRequest();
      listRequest.setToken(token);
      listRequest.setUuids(downloadIds);

      // The response class is chosen per module so the items deserialize as that module's entity
      // type, which is what makes the unchecked cast below hold.
      listResponse = RestServiceWIthRetries.doPost(Urls.SERVER_URL + urlDownload, listRequest,
          getItemListResponseCls(module));

      if (listResponse == null || listResponse.getCode() != 0 || listResponse.getItems() == null) {
        return false;
      }

      for (BaseEntity one : (List<BaseEntity>) listResponse.getItems()) {
        save(module, one);
      }
    }
    return true;
  }

  /**
   * Dispatches on the module string to that module's saveFromCloud; an unknown module saves
   * nothing.
   */
  private void save(String module, BaseEntity one) {
    if (ItemType.RECIPE.equals(module)) {
      new RecipeService(activity).saveFromCloud((Recipe) one);
    } else if (ItemType.MIX.equals(module)) {
      new MixService(activity).saveFromCloud((Mix) one);
    } else if (ItemType.LIQUID.equals(module)) {
      new LiquidService(activity).saveFromCloud((Liquid) one);
    } else if (ItemType.COIL.equals(module)) {
      new CoilService(activity).saveFromCloud((Coil) one);
    } else if (ItemType.BASE_FLAVOR.equals(module)) {
      new BaseFlavorService(activity).saveFromCloud((BaseFlavor) one);
    }
  }

  /**
   * Loads every locally stored entity of the module through a fresh service, and returns null for
   * an unknown module.
   */
  private List<? extends BaseEntity> getSavedList(String module) {
    if (ItemType.RECIPE.equals(module)) {
      return new RecipeService(activity).findAll();
    } else if (ItemType.MIX.equals(module)) {
      return new MixService(activity).findAll();
    } else if (ItemType.LIQUID.equals(module)) {
      return new LiquidService(activity).findAll();
    } else if (ItemType.COIL.equals(module)) {
      return new CoilService(activity).findAll();
    } else if (ItemType.BASE_FLAVOR.equals(module)) {
      return new BaseFlavorService(activity).findAll();
    } else {
      return null;
    }
  }

  private Class<? extends ItemListResponse> getItemListResponseCls(String module) {
    if (ItemType.LIQUID.equals(module)) {
      return ItemListResponseLiquid.class;
    } else if (ItemType.COIL.equals(module)) {
      return ItemListResponseCoil.class;
    } else if (ItemType.MIX.equals(module)) {
      return ItemListResponseMix.class;
    } else if (ItemType.RECIPE.equals(module)) {
      return ItemListResponseRecipe.class;
    } else if (ItemType.BASE_FLAVOR.equals(module)) {
      return ItemListResponseBaseFlavor.class;
    } else {
      return null;
    }
  }

  /**
   * Linear search of the check response by uuid; a response without items matches nothing.
   */
  private CheckItemResponse.OneItemCheck findInList(CheckItemResponse list, String uuid) {
    if (list.getItems() == null) {
      return null;
    }

    for (CheckItemResponse.OneItemCheck one : list.getItems()) {
      if (uuid.equals(one.getUuid())) {
        return one;
      }
    }
    return null;
  }

  /**
   * Linear search of the saved entities by uuid, where a null list yields null; uuid must be
   * non-null because it is the receiver of equals.
   */
  private BaseEntity findInList(List<? extends BaseEntity> list, String uuid) {
    if (list == null) {
      return null;
    }

    for (BaseEntity one : list) {
      if (uuid.equals(one.getUuid())) {
        return one;
      }
    }
    return null;
  }
}
