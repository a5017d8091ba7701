/*
 * Static helpers each make one framework call (building an AudioTrack.Builder, a PerformancePoint
 * or a FileSystemException, or reading or setting a view or activity property) and pass back its
 * result unchanged. The object holds no state, so calls may come in any order, and the m overloads
 * differ only by parameter types.
 */
package kotlin.io.path

import android.media.AudioTrack
import android.media.MediaCodecInfo
import android.view.WindowInsets
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.nio.file.FileSystemException

// Outlined calls to platform APIs that need a newer API level than the minimum one.
object `LinkFollowing$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(): AudioTrack.Builder {
        return AudioTrack.Builder()
    }

    /**
     * Arguments go on in order as width, height and frame rate.
     */
    @JvmStatic
    fun m(i: Int, i2: Int, i3: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint {
        return MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3)
    }

    /**
     * The returned insets are null while the layout is not attached to a window.
     */
    @JvmStatic
    fun m(snackbarBaseLayout: BaseTransientBottomBar.SnackbarBaseLayout): WindowInsets? {
        return snackbarBaseLayout.getRootWindowInsets()
    }

    /**
     * The string becomes the exception's file path, not its reason, and may be null.
     */
    @JvmStatic
    fun m(str: String?): FileSystemException {
        return FileSystemException(str)
    }

    @JvmStatic
    fun m_2() {
    }

    @JvmStatic
    fun m(appBarLayout: AppBarLayout, z: Boolean) {
        appBarLayout.setKeyboardNavigationCluster(z)
    }

    @JvmStatic
    fun m(cropImageActivity: CropImageActivity, strArr: Array<String>, i: Int) {
        // The outcome arrives later in the activity's onRequestPermissionsResult, carrying the
        // same request code i.
        cropImageActivity.requestPermissions(strArr, i)
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun `m$2`() {
    }
}
