/*
 * Stores BaseParam records as JSON files in the app's private files directory, each wrapped in a
 * SaveParam that carries a uuid, an update time and a deleted flag. Files are chosen by a type
 * prefix: a name containing type + "_" belongs to this instance, and new names end in ".json".
 * Deleting is soft: the file is rewritten with deleted set, and loading skips it. Each successful
 * write sets SyncService.needSync. binToJson and additionalUpdate migrate older data: serialized
 * .bin files become JSON, and coil records get missing wire and coil type names.
 */
package by.renvidex.coils.vapetools.recipes;

import android.content.Context;

import by.renvidex.coils.vapetools.cloud.SyncService;
import by.renvidex.coils.vapetools.liquid.Params;
import by.renvidex.coils.vapetools.liquid.Params2;
import by.renvidex.coils.vapetools.liquid.Params3;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Deprecated
public class RecipesUtil {
    /**
     * Type prefixes used in file names, for example "coil" gives names like "coil_123.json".
     */
    public final static String COILS_TYPE = "coil";
    public final static String LIQUIDS_TYPE = "liquid";
    public final static String MIX_TYPE = "mix";

    private Context ctx;
    private String type;
    /**
     * In-memory list of the non-deleted params loaded from files; add and remove keep it in step
     * with writes.
     */
    private List<BaseParam> list;

    /**
     * type stays null here, so the name filters in loadJson and getAll would look for "null_".
     */
    public RecipesUtil(Context ctx) {
        list = new ArrayList<BaseParam>();
        this.ctx = ctx;
    }

    public RecipesUtil(Context ctx, String type) {
        this(ctx, type, true);
    }

    /**
     * With loadJson false the list starts empty. A loading exception is printed and the list keeps
     * whatever was added before it.
     */
    public RecipesUtil(Context ctx, String type, boolean loadJson) {
        this.list = new ArrayList<BaseParam>();
        this.type = type;
        this.ctx = ctx;
        if (loadJson) {
            try {
                loadJson();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * A new list is built, so a list obtained earlier from getList keeps its old contents.
     */
    public void reload() {
        try {
            list = new ArrayList<>();
            loadJson();
        } catch (Exception ignored) {

        }
    }


    /**
     * Matching uses contains, not startsWith, so any name holding the prefix counts. Records that
     * fail to parse or are marked deleted are skipped, and results are appended to list without
     * clearing it first.
     */
    private void loadJson() {
        List<BaseParam> params = list;
        SaveParam saveParam;
        File[] files = ctx.getFilesDir().listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().contains(type + "_")) {
                saveParam = getSaveParamFromJsonFile(files[i].getName());
                if (saveParam == null || saveParam.isDeleted()) {
                    continue;
                }
                params.add(saveParam.getBaseParam());
            }
        }
    }

    /**
     * Unlike loadJson, this keeps deleted records, and it adds a null entry for every matching
     * file that fails to parse.
     */
    public List<SaveParam> getAll() {
        List<SaveParam> params = new ArrayList<>();
        File[] files = ctx.getFilesDir().listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().contains(type + "_")) {
                params.add(getSaveParamFromJsonFile(files[i].getName()));
            }
        }

        return params;
    }

    private SaveParam getSaveParamFromJsonFile(String filename) {
        // The SaveParam subclass is chosen from the file name through ParamsUtils.
        return getSaveParamFromJsonFile(filename, ParamsUtils.getSaveClassByFileName(filename));
    }

    public SaveParam getSaveParamFromJsonFile(String filename, String typeName) {
        return getSaveParamFromJsonFile(filename, ParamsUtils.getSaveClassByType(typeName));
    }

    /**
     * Any exception, such as a missing file or malformed JSON, gives null instead of propagating.
     */
    private SaveParam getSaveParamFromJsonFile(String filename, Class<? extends SaveParam> clazz) {
        try {
            FileInputStream fis = ctx.openFileInput(filename);
            InputStreamReader inputStreamReader = new InputStreamReader(fis);
            SaveParam param = new Gson().fromJson(inputStreamReader, clazz);
            inputStreamReader.close();
            return param;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Reads a Java-serialized BaseParam and upgrades older forms by chaining constructors: Params
     * becomes Params2 and then Params3, and Params2 becomes Params3. Other BaseParam types are
     * returned unchanged, and any failure gives null.
     */
    private BaseParam getParamFromBinFile(String filename) {
        try {
            FileInputStream fis = ctx.openFileInput(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            BaseParam param = (BaseParam) ois.readObject();
            ois.close();
            if(!(param instanceof Params3)){
                if(param instanceof Params2){
                    param = new Params3((Params2) param);
                } else if(param instanceof Params) {
                    param = new Params3(new Params2((Params)param));
                }
            }
            return param;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void storeBaseParam(BaseParam param) {
        String filename = getNewFileName();
        storeBaseParam(param, filename);
    }

    /**
     * An existing file keeps its uuid, so an update keeps the record's identity; only a missing or
     * unreadable file gets a new random uuid. The file name is set on param before writing, so the
     * JSON records it.
     */
    public void storeBaseParam(BaseParam param, String filename) {
        SaveParam saveParam = getSaveParamFromJsonFile(filename);
        if (saveParam == null) {
            saveParam = new SaveParam();
            saveParam.setUuid(UUID.randomUUID().toString());
        }
        saveParam.setBaseParam(param);
        saveParam.setUpdateTime(System.currentTimeMillis());
        param.setFileName(filename);
        saveParam(saveParam, filename);
    }

    private String getNewFileName() {
        // The name is built from the current time in milliseconds, for example type "mix" gives
        // "mix_<millis>.json".
        return type + "_" + System.currentTimeMillis() + ".json";
    }

    public void saveParam(SaveParam saveParam) {
        String fileName = saveParam.getBaseParam().getFileName();
        // A null or empty file name gets a new one.
        if (fileName == null || "".equals(fileName)) {
            fileName = getNewFileName();
        }
        saveParam(saveParam, fileName);
    }

    private void saveParam(SaveParam saveParam, String filename) {
        FileOutputStream fos;
        try {
            // MODE_PRIVATE replaces the whole file. needSync is set only after a write succeeds,
            // because a failure is rethrown first.
            fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
            String json = new Gson().toJson(saveParam);
            fos.write(json.getBytes());
            fos.close();
        } catch (Exception e) {
            // A failed write stops the caller, so nothing goes on as if it were saved.
            throw new RuntimeException(e);
        }
        SyncService.needSync = true;
    }

    public void add(BaseParam params) {
        // The param goes into the in-memory list before it is written, under a new file name.
        list.add(params);
        storeBaseParam(params);
    }

    public void update(BaseParam params) {
        // Needs params.getFileName() to name an existing or new file, and keeps that file's uuid.
        storeBaseParam(params, params.getFileName());
    }

    public void remove(BaseParam params) {
        // If the file can't be read, saveParam is null and the next line throws before anything
        // changes.
        SaveParam saveParam = getSaveParamFromJsonFile(params.getFileName());
        saveParam.setUpdateTime(System.currentTimeMillis());
        saveParam.setDeleted(true);
        saveParam(saveParam, params.getFileName());
        // Removal from the list uses equals on the param.
        list.remove(params);
        SyncService.needSync = true;
    }

    /**
     * First collects every readable .bin record whose name holds one of the three prefixes, then
     * writes each as JSON under the same name. For example "coil_5.bin" becomes "coil_5.json", and
     * null results are skipped.
     */
    public void binToJson() {
        try {
            File dir = ctx.getFilesDir();
            File[] files = dir.listFiles();
            List<BaseParam> params = new ArrayList<>();

            for (int i = 0; i < files.length; i++) {
                if ((files[i].getName().contains("liquid_") ||
                        files[i].getName().contains("coil_") ||
                        files[i].getName().contains("mix_"))
                        && files[i].getName().contains(".bin")) {
                    params.add(getParamFromBinFile(files[i].getName()));
                }
            }


            for (BaseParam param : params) {
                if (param == null) {
                    continue;
                }
                String filename = param.getFileName().replaceAll(".bin", ".json");
                storeBaseParam(param, filename);
            }

            ctx.getFilesDir().listFiles();
            // A file that can't be read is skipped. Any exception during conversion jumps past
            // this loop, so the .bin files stay until every readable one converts. The loop uses
            // the listing taken at the start.
            for (int i = 0; i < files.length; i++) {
                if ((files[i].getName().contains("liquid_") ||
                        files[i].getName().contains("coil_") ||
                        files[i].getName().contains("mix_"))
                        && files[i].getName().contains(".bin")) {
                    files[i].delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wire names are filled first, then coil types; each record that changes is rewritten through
     * update.
     */
    public void additionalUpdate() {
        updateWireTypes();
        updateCoilTypes();
    }

    /**
     * For each coil record without an inner wire type, the stored positions index into wireTypes.
     * For example, position 2 gives "KA". A position outside 0 to 8 throws, and the outer catch
     * then stops the loop for the remaining files.
     */
    private void updateWireTypes() {
        try {
            String[] wireTypes = new String[]{"N80", "N60", "KA", "KA1", "KD", "304", "316", "T", "Ni200"};
            File dir = ctx.getFilesDir();
            File[] files = dir.listFiles();
            CoilSaveParam saveParam;
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains("coil_")) {
                    saveParam = (CoilSaveParam) getSaveParamFromJsonFile(files[i].getName(), CoilSaveParam.class);
                    if (saveParam != null && saveParam.getBaseParam().getWireInnerType() == null) {
                        saveParam.getBaseParam().setWireInnerType(wireTypes[saveParam.getBaseParam().getTypeWirePosition()]);
                        saveParam.getBaseParam().setWireOuterType(wireTypes[saveParam.getBaseParam().getTypeWireOuterPosition()]);
                        update(saveParam.getBaseParam());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for coil records with no coil type: for example, getTypeCoil() of 1 gives "C".
     * An index outside 0 to 4 throws and ends the loop for the remaining files.
     */
    private void updateCoilTypes() {
        try {
            String[] coilTypes = new String[]{"M", "C", "FC", "T", "SC"};
            File dir = ctx.getFilesDir();
            File[] files = dir.listFiles();
            CoilSaveParam saveParam;
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains("coil_")) {
                    saveParam = (CoilSaveParam) getSaveParamFromJsonFile(files[i].getName(), CoilSaveParam.class);
                    if (saveParam != null && saveParam.getBaseParam().getCoilType() == null) {
                        saveParam.getBaseParam().setCoilType(coilTypes[saveParam.getBaseParam().getTypeCoil()]);
                        update(saveParam.getBaseParam());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSize() {
        return list.size();
    }

    /**
     * Each listed param's file is read again to compare uuids, and only the first match is
     * removed.
     */
    public void remove(String uuid) {
        SaveParam saveParam;
        for (BaseParam baseParam : getList()) {
            saveParam = getSaveParamFromJsonFile(baseParam.getFileName());
            if (uuid.equals(saveParam.getUuid())) {
                remove(saveParam.getBaseParam());
                // the list was modified, so iteration can't go on
                break;
            }
        }
    }

    /**
     * The position indexes the in-memory list, and the uuid is read from that entry's file.
     */
    public String getUuidFromList(int position) {
        SaveParam saveParam = getSaveParamFromJsonFile(getList().get(position).getFileName());
        return saveParam.getUuid();
    }

    /**
     * Returns the param parsed from the file, not the instance held in list, or null when no uuid
     * matches.
     */
    public BaseParam getByUuid(String uuid) {
        SaveParam saveParam;
        for (BaseParam baseParam : getList()) {
            saveParam = getSaveParamFromJsonFile(baseParam.getFileName());
            if (uuid.equals(saveParam.getUuid())) {
                return saveParam.getBaseParam();
            }
        }
        return null;
    }

    /**
     * Throws when no record has this uuid, because getByUuid then returns null.
     */
    public void update(String uuid, String name) {
        BaseParam param = getByUuid(uuid);
        param.setName(name);
        update(param);
    }

    /**
     * Returns the live list, so callers see later adds and removes.
     */
    public List<BaseParam> getList() {
        return list;
    }
}
