// Stand-in for the Android Image Cropper library: a builder that starts CropImageActivity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stores the crop options as intent extras under the keys below, starts CropImageActivity with
 * request code 203 and wraps the uri and error it sends back; the code does not use the title,
 * size, aspect and error-code values.
 */
public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String TITLE = "title";
    static final String ASPECT_X = "aspectX";
    static final String ASPECT_Y = "aspectY";
    static final String MIN_WIDTH = "minWidth";
    static final String MIN_HEIGHT = "minHeight";
    static final String URI = "uri";
    static final String ERROR = "error";

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Null when the crop screen returned no data (cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getParcelableExtra(URI), (Exception) data.getSerializableExtra(ERROR));
    }

    /**
     * Rotation and flipping are accepted and ignored: the crop is always the centre, upright.
     */
    public static class ActivityBuilder {
        private final Intent intent = new Intent();

        public ActivityBuilder setActivityTitle(CharSequence title) {
            intent.putExtra(TITLE, title);
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            return this;
        }

        public ActivityBuilder setMinCropResultSize(int minWidth, int minHeight) {
            intent.putExtra(MIN_WIDTH, minWidth).putExtra(MIN_HEIGHT, minHeight);
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            intent.putExtra(ASPECT_X, aspectX).putExtra(ASPECT_Y, aspectY);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
