package by.renvidex.coils.vapetools.cloud;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.dto.resource.LikeRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.LikeResponse;

/**
 * Likes or unlikes one resource for the signed-in account; path is one of the like or unlike
 * paths. The listener gets the new like count on the main thread.
 */
public class LikeService {

    public static void like(String path, long id, FragmentActivity activity, AsyncRestService.AsyncRestServiceListener<LikeResponse> listener) {
        LikeRequest request = new LikeRequest();
        request.setId(id);
        request.setToken(CloudSign.getInstance(activity).getAccount().getIdToken());
        AsyncRestService.doPostAsyncUi(Urls.SERVER_URL + path, request, LikeResponse.class, listener, activity);
    }
}
