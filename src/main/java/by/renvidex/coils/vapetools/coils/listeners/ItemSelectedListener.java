/*
 * Spinner callback that reruns the fragment's calculation whenever an entry is chosen; clearing
 * the selection triggers nothing.
 */
package by.renvidex.coils.vapetools.coils.listeners;

import android.view.View;
import android.widget.AdapterView;

import by.renvidex.coils.vapetools.coils.CoilsFragment;

/**
 * Recalculates when a spinner entry is chosen.
 */
public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private CoilsFragment fragment;

    public ItemSelectedListener(CoilsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the trigger is passed on: the chosen position and id are not given to the fragment.
        fragment.calculate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
