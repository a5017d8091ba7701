/*
 * Uploads a local image file and then registers it with a caption as a cloud photo, using two
 * chained asynchronous posts. Both steps run after the CloudSign sign-in hook and send the
 * account's id token. The loader delivers the add-photo response on success. If either step fails,
 * it delivers a BaseResponse with code -1, so a caller gets one result either way.
 */
package by.renvidex.coils.vapetools.cloud.resource.photo;

import android.content.Loader;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.AsyncRestService;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.AddVapeImageRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.AddVapeImageResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.UploadImageResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadImageLoader extends Loader<BaseResponse> {
    private FragmentActivity activity;
    public static final String FILE_NAME = "filename";
    private String filename;
    public static final String TITLE = "title";
    private String title;


    /**
     * The file path and the caption come from the bundle under FILE_NAME and TITLE and default to
     * null when absent. The bundle itself must not be null.
     */
    public UploadImageLoader(FragmentActivity context, Bundle bundle) {
        super(context);
        this.activity = context;
        this.filename = bundle.getString(FILE_NAME, null);
        this.title = bundle.getString(TITLE, null);
    }



    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        // The upload begins only when a force load is requested; nothing is sent from the
        // constructor.
        uploadImage();
    }

    private void uploadImage() {
        CloudSign.getInstance(activity).doAfterSign(activity, () -> {
            Map<String, String> params = new HashMap<>();
            params.put("token", CloudSign.getInstance(activity).getAccount().getIdToken());
            // The image is sent as a multipart file with the token as a form field. The server's
            // image id is what links this step to createVapeImage.
            AsyncRestService.doPostMultipartAsyncUi(
                    Urls.SERVER_URL + Urls.IMAGE_UPLOAD,
                    new File(filename),
                    UploadImageResponse.class,
                    params,
                    activity,
                    new AsyncRestService.AsyncRestServiceListener<UploadImageResponse>() {
                        @Override
                        public void onLoad(UploadImageResponse item) {
                            // The second request starts only after the upload succeeds, because it
                            // needs the id returned by the upload.
                            createVapeImage(item.getImageId());
                        }

                        @Override
                        public void onError() {
                            BaseResponse baseResponse = new BaseResponse();
                            // A code of -1 tells the caller that the upload step failed.
                            baseResponse.setCode(-1);
                            deliverResult(baseResponse);
                            Log.d("!!!", "ERROR");
                        }
                    }
            );
        });

    }

    /**
     * Registers the uploaded image under the stored title, and delivers the server's
     * AddVapeImageResponse on success or code -1 on failure.
     */
    private void createVapeImage(long imageId) {
        AddVapeImageRequest addVapeImageRequest = new AddVapeImageRequest();
        addVapeImageRequest.setImageId(imageId);
        addVapeImageRequest.setText(title);
        addVapeImageRequest.setToken(CloudSign.getInstance(activity).getAccount().getIdToken());
        AsyncRestService.doPostAsyncUi(
                Urls.SERVER_URL + Urls.VIMAGE_ADD,
                addVapeImageRequest,
                AddVapeImageResponse.class,
                new AsyncRestService.AsyncRestServiceListener<AddVapeImageResponse>() {
                    @Override
                    public void onLoad(AddVapeImageResponse item) {
                        deliverResult(item);
                    }

                    @Override
                    public void onError() {
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(-1);
                        deliverResult(baseResponse);
                        Log.d("!!!", "ERROR");
                    }
                },
                activity
        );
    }
}
