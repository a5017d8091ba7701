package by.renvidex.coils.vapetools.db;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the last input of a calculator as JSON. The files live in a subfolder of the files dir,
 * so the legacy scan of coil_*, liquid_* and mix_* saves in the root never sees them.
 */
public class TmpStorage {
    private static final String DIR = "tmp";

    private static File getFile(Context ctx, String fileName) {
        File dir = new File(ctx.getFilesDir(), DIR);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    public static void save(Context ctx, Object object, String fileName) {
        try (FileOutputStream out = new FileOutputStream(getFile(ctx, fileName))) {
            out.write(new Gson().toJson(object).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.d("TmpStorage", "save " + e);
        }
    }

    /**
     * Returns null when nothing was stored or the file can't be read.
     */
    public static <T> T load(Context ctx, Class<T> clazz, String fileName) {
        File file = getFile(ctx, fileName);
        if (!file.exists()) {
            return null;
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, clazz);
        } catch (Exception e) {
            Log.d("TmpStorage", "load " + e);
            return null;
        }
    }
}
