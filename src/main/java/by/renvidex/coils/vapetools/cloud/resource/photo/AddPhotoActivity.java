/*
 * Lets the user share a photo. The user picks and crops a square image, the file is rescaled in
 * place to 1000 by 1000, and a title is typed. Save checks both inputs, then passes the file path
 * and title to UploadImageLoader through the LoaderManager while a blocking progress dialog is
 * shown. A result code of zero closes the screen with a toast, and any other code shows a
 * connection error banner for a short time. imgPath and uploadInProgress are kept in the instance
 * state, so a recreated screen gets its preview and dialog back.
 */
package by.renvidex.coils.vapetools.cloud.resource.photo;

import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.ResourceUtils;
import by.renvidex.coils.vapetools.Setting;
import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;
import by.renvidex.coils.vapetools.utils.SimpleAsyncTask;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddPhotoActivity extends AppCompatActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<BaseResponse> {

    /**
     * The same loader id is used by both initLoader and restartLoader, so both address the same
     * upload.
     */
    private static final int IMAGE_LOADER_ID = 1;

    private ImageView imageView;
    private View getImgBtn;
    private View connectionErrorContainer;
    private String imgPath;
    private FloatingActionButton saveBtn;
    private LayoutInflater lInflater;
    private EditText name;
    /**
     * While this is true, every click is ignored, which prevents a second upload.
     */
    private boolean uploadInProgress;
    private ProgressDialog dialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        // Called before super.onCreate and setContentView, so whatever it applies is in place
        // before the layout is inflated.
        Setting.applySettings(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColorFromTheme(this, R.attr.backgroundThirdColor)));
        imageView = findViewById(R.id.img);
        getImgBtn = findViewById(R.id.getImg);
        saveBtn = findViewById(R.id.saveBtn);
        name = findViewById(R.id.name);
        connectionErrorContainer = findViewById(R.id.connectionErrorContainer);

        getImgBtn.setOnClickListener(this);
        imageView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        setTitle(R.string.photo_title);

        Bundle bundle = new Bundle();
        // Reconnects to an upload loader that survived recreation, so its result still reaches
        // onLoadFinished. forceLoad is called only from uploadImage.
        getLoaderManager().initLoader(IMAGE_LOADER_ID, bundle, this);
    }

    @Override
    public Loader<BaseResponse> onCreateLoader(int id, Bundle args) {
         if (id ==  IMAGE_LOADER_ID) {
             return new UploadImageLoader(this, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<BaseResponse> loader, BaseResponse data) {
        // Both branches clear the flag and close the dialog. Only a code of zero counts as
        // success.
        if (data.getCode() != 0) {
            uploadInProgress = false;
            hideUploadDialog();
            showConnectinonError();
        } else {
            uploadInProgress = false;
            hideUploadDialog();
            Toast.makeText(this, R.string.photo_added, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onLoaderReset(Loader<BaseResponse> loader) {

    }

    private void openImage() {
        // Forces a 1:1 crop of at least 400 by 400 pixels, so the later scaling to 1000 by 1000
        // keeps the proportions.
        CropImage.activity()
                .setActivityTitle(getString(R.string.crop_image_title))
                .setAllowRotation(true)
                .setAllowFlipping(false)
                .setMinCropResultSize(400,400)
                .setAspectRatio(1,1)
                .start(this);
    }

    private void showUploadDialog() {
        dialog = ProgressDialog.show(this, "", getString(R.string.upload), true);
    }

    private void hideUploadDialog() {
        // The dialog is null until the first upload starts.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the preview from the saved file path. If an upload was running, it shows a new
        // dialog, because the old one belonged to the destroyed instance.
        imgPath = savedInstanceState.getString("imgpath");
        uploadInProgress = savedInstanceState.getBoolean("uploadInProgress", false);

         if (imgPath != null) {
            imageView.setImageURI(Uri.fromFile(new File(imgPath)));
            imageView.setVisibility(View.VISIBLE);
            getImgBtn.setVisibility(View.GONE);
        }

        if (uploadInProgress) {
            showUploadDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imgPath != null) {
            outState.putString("imgpath", imgPath);
        }
        outState.putBoolean("uploadInProgress", uploadInProgress);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled in onCreate, closes the screen.
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The crop output is overwritten with the resized JPEG before its path is kept, so
                // imgPath points to the 1000 by 1000 file.
                resizeImage(resultUri);
                imgPath = resultUri.getPath();

                imageView.setImageURI(resultUri);
                imageView.setVisibility(View.VISIBLE);
                getImgBtn.setVisibility(View.GONE);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    private void resizeImage(Uri uri) {
        // Scales to exactly 1000 by 1000. A 400 by 400 crop is enlarged 2.5 times, and a 2000 by
        // 2000 crop is halved.
        Bitmap outputBitmap = Bitmap.createScaledBitmap(readImage(uri), 1000, 1000, true);
        saveImage(uri.getPath(), outputBitmap);
    }

    private Bitmap readImage(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(uri.getPath(), options);
    }

    private void saveImage(String path, Bitmap bitmap) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            // Uses JPEG at quality 100, the highest setting, and writes back to the same path that
            // was read.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,  fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        if (uploadInProgress) {
            return;
        }
        if (v.getId() == R.id.saveBtn) {
            // A title made only of spaces counts as empty after trim.
            if (name.getText().toString() == null || "".equals(name.getText().toString().trim())) {
                Toast.makeText(this, R.string.photo_title_not_filled, Toast.LENGTH_SHORT).show();
                return;
            }
            // Also catches a file that was removed after it was picked.
            if (imgPath == null || !new File(imgPath).exists()) {
                Toast.makeText(this, R.string.photo_not_filled, Toast.LENGTH_SHORT).show();
                return;
            }

            uploadImage();
        }
        // Both the pick button and the preview image open the cropper, so tapping the preview
        // replaces the photo.
        if (v.getId() == R.id.getImg || v.getId() == R.id.img) {
            openImage();
        }
    }

    private void uploadImage() {
        // The dialog and the flag are set before the loader starts, so further taps are ignored at
        // once.
        showUploadDialog();
        uploadInProgress = true;
        Bundle bundle = new Bundle();
        bundle.putString(UploadImageLoader.FILE_NAME, imgPath);
        bundle.putString(UploadImageLoader.TITLE, name.getText().toString());
        // restartLoader drops any earlier loader and its data and builds a new one with this
        // bundle, and forceLoad starts it.
        getLoaderManager().restartLoader(IMAGE_LOADER_ID, bundle, this).forceLoad();
    }

    private void showConnectinonError() {
        connectionErrorContainer.setVisibility(View.VISIBLE);
        // SimpleAsyncTask is given 3000 ms and a callback that hides the banner again.
        new SimpleAsyncTask(3000L, this, () -> {
            connectionErrorContainer.setVisibility(View.GONE);
        }).execute();
    }
}
