/*
 * Configures the generic resource loader for photo resources by supplying the photo cloud
 * endpoints.
 */
package by.renvidex.coils.vapetools.cloud.resource.photo;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourcePhotoResponse;
import by.renvidex.coils.vapetools.cloud.resource.ResourceLoader;

/**
 * Only the two endpoint paths are supplied here; the ResourceLoader base class works with
 * GetResourcePhotoResponse.
 */
public class PhotoResourceLoader extends ResourceLoader<GetResourcePhotoResponse> {
    public PhotoResourceLoader(FragmentActivity activity, ResourceLoaderListener<GetResourcePhotoResponse> listener) {
        super(activity, listener);
    }

    @Override
    protected String getEntitiesUrl() {
        return Urls.IMAGE_CLOUD_ENTITIES;
    }

    @Override
    protected String getIdsUrl() {
        return Urls.IMAGE_CLOUD_IDS;
    }
}
