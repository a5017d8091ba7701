package by.renvidex.coils.vapetools.power;

import androidx.fragment.app.Fragment;

/**
 * Power screen. Setting.MENU_POWER is not in the drawer, so nothing opens it; the full
 * FirstActivity only declares a field of this type.
 */
public class PowerFragment extends Fragment {
}
