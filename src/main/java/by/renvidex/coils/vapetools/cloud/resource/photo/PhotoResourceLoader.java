package by.renvidex.coils.vapetools.cloud.resource.photo;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourcePhotoResponse;
import by.renvidex.coils.vapetools.cloud.resource.ResourceLoader;

public class PhotoResourceLoader extends ResourceLoader<GetResourcePhotoResponse> {
    public PhotoResourceLoader(FragmentActivity activity, ResourceLoaderListener<GetResourcePhotoResponse> listener) {
        super(activity, listener);
    }

    @Override
    protected String getEntitiesUrl() {
        return "/rest/vimage/cloud/entities";
    }

    @Override
    protected String getIdsUrl() {
        return "/rest/vimage/cloud/ids";
    }
}
