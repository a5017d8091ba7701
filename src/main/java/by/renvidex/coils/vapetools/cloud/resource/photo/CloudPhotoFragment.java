package by.renvidex.coils.vapetools.cloud.resource.photo;

import by.renvidex.coils.vapetools.cloud.resource.CloudResourceAdapter;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceFragment;
import by.renvidex.coils.vapetools.cloud.resource.ResourceLoader;

/**
 * Photo tab of the cloud. A page change reloads it; CloudResourceFragment starts its first load.
 */
public class CloudPhotoFragment extends CloudResourceFragment {

    @Override
    protected CloudResourceAdapter getAdapter() {
        return new CloudPhotoAdapter(getActivity(), this::reloadList);
    }

    @Override
    protected ResourceLoader getLoader() {
        return new PhotoResourceLoader(getActivity(), this);
    }
}
