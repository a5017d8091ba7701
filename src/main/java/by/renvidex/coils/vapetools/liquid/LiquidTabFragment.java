/*
 * Connects the liquid calculator to the generic calculator-and-saved-items tab host. It supplies
 * the renderer and service for saved Liquid entries, a new LiquidFragment whose save button opens
 * the host's name window, and three label strings.
 */
package by.renvidex.coils.vapetools.liquid;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.common.CalcSaveTabsFragment;
import by.renvidex.coils.vapetools.common.LiquidSavedRender;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.service.BaseItemService;
import by.renvidex.coils.vapetools.service.LiquidService;

public class LiquidTabFragment extends CalcSaveTabsFragment<Liquid> {


    @Override
    protected SaveItemRender<Liquid> getItemRender() {
        return new LiquidSavedRender(getContext());
    }

    @Override
    protected BaseItemService<Liquid> getItemService() {
        return new LiquidService(getContext());
    }

    @Override
    protected Fragment getCalcFragment() {
        LiquidFragment liquidFragment = new LiquidFragment();
        // The save callback is attached before the fragment is returned, so it is already in place
        // when the fragment wires its save button.
        liquidFragment.setOnSaveBtnClickListener(()->showNameWindow(null));
        return liquidFragment;
    }

    @Override
    protected String[] getInfoStrs() {
        return new String[]{
                getString(R.string.liquid_name),
                getString(R.string.saved_liquids),
                getString(R.string.no_saved_liquids),
        };
    }
}
