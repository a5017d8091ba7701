/*
 * Fetches a cloud resource in two steps. loadIds posts to the subclass's id URL and passes the ids
 * to the listener. loadEntities then posts a request built by the caller to the entity URL and
 * passes back the typed response. Both requests carry the signed-in account's id token when there
 * is one, and every request failure goes to listener.loadError.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.AsyncRestService;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceIdsRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceIdsResponse;

import java.lang.reflect.ParameterizedType;

public abstract class ResourceLoader<R extends GetResourceResponse> {

    public interface ResourceLoaderListener<R extends GetResourceResponse> {
        void loadError();
        void loadedEntities(R entitiesResponse);
        void idsLoaded(ResourceIdsResponse idsResponse);
    }

    protected ResourceLoaderListener<R> listener;
    protected FragmentActivity activity;
    private Class<R> type;
    public ResourceLoader(FragmentActivity activity, ResourceLoaderListener<R>  listener) {
         this.listener = listener;
         this.activity = activity;
         // Reads the response class from the generic argument of the superclass. A subclass must
         // therefore extend ResourceLoader directly with a concrete type, such as
         // ResourceLoader<SomeResponse>. Otherwise the cast fails or yields the wrong class when
         // the loader is constructed.
         this.type = (Class<R>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected abstract String getIdsUrl();
    protected abstract String getEntitiesUrl();

    public void  loadIds() {
        Log.d("!!!", "loadIds");
        final ResourceIdsRequest request  = new ResourceIdsRequest();
        // If nobody is signed in, the request goes out without a token.
        if (CloudSign.getInstance(activity).isSignIn()) {
            request.setToken(CloudSign.getInstance(activity).getAccount().getIdToken());
        }
        AsyncRestService.doPostAsyncUi(Urls.SERVER_URL + getIdsUrl(), request, ResourceIdsResponse.class, new AsyncRestService.AsyncRestServiceListener<ResourceIdsResponse>() {
            @Override
            public void onLoad(ResourceIdsResponse loaded) {
                Log.d("!!!", "ID: " + loaded.getIds());
                listener.idsLoaded(loaded);
            }

            @Override
            public void onError() {
                listener.loadError();
            }
        }, activity);
    }

    public void loadEntities(GetResourceRequest request) {
        // The token lookup and the post both run inside the callback given to CloudSign's
        // doOnFinish, so the token is read only when that callback runs.
        CloudSign.getInstance(activity).doOnFinish(() -> {
            if (CloudSign.getInstance(activity).isSignIn()) {
                request.setToken(CloudSign.getInstance(activity).getAccount().getIdToken());
            }
            AsyncRestService.doPostAsyncUi(Urls.SERVER_URL + getEntitiesUrl(), request, type, new AsyncRestService.AsyncRestServiceListener<R>() {
                @Override
                public void onLoad(R loaded) {
                    // An exception thrown by the listener is logged and dropped, so it does not
                    // propagate out of onLoad.
                    try {
                        listener.loadedEntities(loaded);
                    } catch (Exception ex) {
                        Log.e("!!!", "error load", ex);
                    }
                }

                @Override
                public void onError() {
                    listener.loadError();
                }
            }, activity);
        });
    }
}
