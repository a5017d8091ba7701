package by.renvidex.coils.vapetools.cloud.resource.photo;

import android.os.Handler;
import android.os.Looper;

import by.renvidex.coils.vapetools.cloud.resource.CloudResourceAdapter;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceFragment;
import by.renvidex.coils.vapetools.cloud.resource.ResourceLoader;

/**
 * Photo tab of the cloud. A page change reloads it; the first load starts once the tab is
 * resumed, unless a reload already started it.
 */
public class CloudPhotoFragment extends CloudResourceFragment {

    private boolean started;

    @Override
    public void onResume() {
        super.onResume();
        // Posted, so the reload of a page change in the same pass comes first and is not doubled.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started && getView() != null) {
                reloadList();
            }
        });
    }

    @Override
    public void reloadList() {
        started = true;
        super.reloadList();
    }

    @Override
    protected CloudResourceAdapter getAdapter() {
        return new CloudPhotoAdapter(getActivity(), this::reloadList);
    }

    @Override
    protected ResourceLoader getLoader() {
        return new PhotoResourceLoader(getActivity(), this);
    }
}
