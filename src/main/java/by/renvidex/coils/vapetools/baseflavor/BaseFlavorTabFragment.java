/*
 * Supplies the base-and-flavor parts to the generic CalcSaveTabsFragment: the service and renderer
 * for saved BaseFlavor items, the calculator fragment, and its label strings.
 */
package by.renvidex.coils.vapetools.baseflavor;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.common.BaseFlavorSavedRender;
import by.renvidex.coils.vapetools.common.CalcSaveTabsFragment;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.BaseFlavor;
import by.renvidex.coils.vapetools.service.BaseFlavorService;
import by.renvidex.coils.vapetools.service.BaseItemService;

public class BaseFlavorTabFragment extends CalcSaveTabsFragment<BaseFlavor> {

    @Override
    protected BaseItemService<BaseFlavor> getItemService() {
        return new BaseFlavorService(getContext());
    }

    @Override
    protected SaveItemRender<BaseFlavor> getItemRender() {
        return new BaseFlavorSavedRender(getContext());
    }

    @Override
    protected Fragment getCalcFragment() {
        // Creates a new calculator on each call, wired so its save button opens this tab's name
        // window with no preset name.
        BaseFlavorFragment baseFlavorFragment = new BaseFlavorFragment();
        baseFlavorFragment.setOnSaveBtnClickListener(() -> showNameWindow(null));
        return baseFlavorFragment;
    }

    @Override
    protected String[] getInfoStrs() {
        // The order is liquid name, then saved-liquids title, then the message for an empty saved
        // list.
        return new String[] {
            getString(R.string.liquid_name),
            getString(R.string.saved_liquids),
            getString(R.string.no_saved_liquids)
        };
    }
}
