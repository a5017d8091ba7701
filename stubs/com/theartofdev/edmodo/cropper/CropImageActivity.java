// Stand-in for the Android Image Cropper screen: picks an image, crops its centre to the aspect ratio and minimum size, returns a JPEG file: Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the library's draggable crop window, this screen crops an image from the system picker
 * with no user input and returns the file Uri of a cached JPEG.
 */
public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.TITLE);
        if (title != null) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                Uri uri = crop(data.getData());
                setResult(RESULT_OK, new Intent().putExtra(CropImage.URI, uri));
            } catch (Exception e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.ERROR, e));
            }
        }
        finish();
    }

    private Uri crop(Uri source) throws IOException {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("not an image: " + source);
        }
        int aspectX = getIntent().getIntExtra(CropImage.ASPECT_X, image.getWidth());
        int aspectY = getIntent().getIntExtra(CropImage.ASPECT_Y, image.getHeight());
        // The largest centred rectangle of the aspect ratio.
        int width = Math.min(image.getWidth(), image.getHeight() * aspectX / aspectY);
        int height = width * aspectY / aspectX;
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        // Scaled up, keeping the ratio, when smaller than the minimum size.
        double scale = Math.max(1, Math.max(
                (double) getIntent().getIntExtra(CropImage.MIN_WIDTH, 0) / width,
                (double) getIntent().getIntExtra(CropImage.MIN_HEIGHT, 0) / height));
        if (scale > 1) {
            // The library only stops the crop window from shrinking below the minimum size; here a
            // smaller crop is enlarged to reach it.
            cropped = Bitmap.createScaledBitmap(cropped, (int) Math.ceil(width * scale), (int) Math.ceil(height * scale), true);
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
