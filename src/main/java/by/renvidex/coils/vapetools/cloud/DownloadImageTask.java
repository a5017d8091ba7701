/*
 * Loads a bitmap from a URL on a background thread and sets it on an ImageView when done.
 * doInBackground first checks a file cache under the app cache directory, keyed by the URL. Only
 * on a miss does it download and decode the image, then store it as JPEG. A failure leaves the
 * bitmap null, and onPostExecute still applies it to the view.
 */
package by.renvidex.coils.vapetools.cloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private ImageView imageView;
    private Context context;

    public DownloadImageTask(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used; any further arguments are ignored.
        String urldisplay = urls[0];
        Bitmap bitmap = getFromCache(urldisplay);
        if (bitmap != null) {
            return bitmap;
        }

        try {
            // A network or stream failure is caught and printed, so the bitmap stays null and the
            // view ends up cleared.
            InputStream in = new URL(urldisplay).openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Reached only when the download did not throw; saveToCache itself skips a null
            // bitmap.
            saveToCache(urldisplay, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private Bitmap getFromCache(String urldisplay) {
        try {
            File dirImgs = new File(context.getCacheDir(), "imgs");
            // The file name is the URL-safe Base64 of the URL bytes (no '/'), so the same URL always
            // maps to the same file inside imgs.
            String fName = Base64.encodeToString(urldisplay.getBytes(), Base64.URL_SAFE);

            // A missing directory or file is a cache miss; any read error is also swallowed and
            // returns null.
            if (!dirImgs.exists()) {
                return null;
            }

            File file = new File(dirImgs, fName);
            if (!file.exists()) {
                return null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 decodes with full colour and alpha for each pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream fis = new FileInputStream(file);

            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            fis.close();
            return bitmap;
        } catch (Exception ex) {

        }
        return null;
    }

    private void saveToCache(String urldisplay, Bitmap bitmap) {
        try {
            File dirImgs = new File(context.getCacheDir(), "imgs");
            String fName = Base64.encodeToString(urldisplay.getBytes(), Base64.URL_SAFE);

            if (!dirImgs.exists()) {
                // mkdir creates only the imgs directory, directly inside the app cache directory.
                dirImgs.mkdir();
            }

            File file = new File(dirImgs, fName);
            // An existing cache file is never overwritten, and content that didn't decode is not
            // cached.
            if (file.exists() || bitmap == null) {
                return;
            }

            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 keeps JPEG loss minimal; JPEG stores no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

        } catch (Exception ex) {

        }
    }

    /**
     * Runs on the main thread, which allows the view to be updated here.
     */
    protected void onPostExecute(Bitmap result) {
        imageView.setImageBitmap(result);
    }
}
