/*
 * Fragment that only inflates the fragment_cloud_coil layout and returns it; it wires no listeners
 * and loads no data.
 */
package by.renvidex.coils.vapetools.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;

public class CloudFragmentCoil extends Fragment {

    /**
     * Holds the inflated root; nothing else in this class reads it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_cloud_coil, container, false);
        return view;
    }

}
