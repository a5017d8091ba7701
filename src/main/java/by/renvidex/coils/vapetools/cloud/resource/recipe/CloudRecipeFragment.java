package by.renvidex.coils.vapetools.cloud.resource.recipe;

import by.renvidex.coils.vapetools.cloud.resource.CloudResourceAdapter;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceFragment;
import by.renvidex.coils.vapetools.cloud.resource.ResourceLoader;

/**
 * Shared recipe tab of the cloud. A page change reloads it; CloudResourceFragment starts its first load.
 */
public class CloudRecipeFragment extends CloudResourceFragment {

    @Override
    protected CloudResourceAdapter getAdapter() {
        return new CloudRecipeAdapter(getActivity());
    }

    @Override
    protected ResourceLoader getLoader() {
        return new RecipeResourceLoader(getActivity(), this);
    }
}
