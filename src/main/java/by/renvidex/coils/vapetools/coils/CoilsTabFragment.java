/*
 * Configures the shared calculate-and-save tab screen for coils by supplying a list renderer, a
 * CoilService for persistence, the calculator fragment and the three label strings.
 */
package by.renvidex.coils.vapetools.coils;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.common.CalcSaveTabsFragment;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.service.BaseItemService;
import by.renvidex.coils.vapetools.service.CoilService;

public class CoilsTabFragment extends CalcSaveTabsFragment<Coil> {

    @Override
    protected SaveItemRender getItemRender() {
        return new CoilItemRender(getContext());
    }

    @Override
    protected BaseItemService getItemService() {
        return new CoilService(getContext());
    }

    @Override
    protected Fragment getCalcFragment() {
        CoilsFragment fragment = new CoilsFragment();
        // The calculator's save button opens the base class's name window, passing null.
        fragment.setOnSaveBtnClickListener(() -> showNameWindow(null));
        return fragment;
    }

    @Override
    protected String[] getInfoStrs() {
        // The returned strings are the coil-name, saved-coils and no-saved-coils texts, in that
        // order.
        return new String[]{
                getString(R.string.coil_name),
                getString(R.string.saved_coils),
                getString(R.string.no_saved_coils),
        };
    }
}
