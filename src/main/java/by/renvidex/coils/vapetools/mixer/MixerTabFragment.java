/*
 * Supplies the parts CalcSaveTabsFragment asks for: MixService storage, a MixerFragment calculator
 * and the three mix texts.
 */
package by.renvidex.coils.vapetools.mixer;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.common.CalcSaveTabsFragment;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.service.BaseItemService;
import by.renvidex.coils.vapetools.service.MixService;

/**
 * Mixer tab pairing the calculator with the list of saved mixes, shown in the plain saved row.
 */
public class MixerTabFragment extends CalcSaveTabsFragment<Mix> {

    @Override
    protected SaveItemRender<Mix> getItemRender() {
        return null;
    }

    @Override
    protected BaseItemService<Mix> getItemService() {
        // Makes a new service on each call, bound to the fragment's current context.
        return new MixService(getContext());
    }

    @Override
    protected Fragment getCalcFragment() {
        MixerFragment mixerFragment = new MixerFragment();
        // The calculator's save button opens the name dialog with null, so the name field starts
        // empty.
        mixerFragment.setOnSaveBtnClickListener(() -> showNameWindow(null));
        return mixerFragment;
    }

    @Override
    protected String[] getInfoStrs() {
        return new String[]{
                getString(R.string.mix_name),
                getString(R.string.saved_mixes),
                getString(R.string.no_saved_mixes),
        };
    }
}
