package by.renvidex.coils.vapetools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the calculator screens. The view is inflated once and kept, the view holder is built
 * and init runs only the first time, so a re-created view keeps its listeners and input.
 */
public abstract class AbstractFragment extends Fragment {
    protected View view;
    /**
     * Run by the calculator's save button; set by the tab fragment before the view is created.
     */
    protected Runnable onSaveClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            createView(inflater, container, savedInstanceState);
        }
        if (!isViewHolderCreated()) {
            createViewHolder();
            init();
        }
        return view;
    }

    public void setOnSaveBtnClickListener(Runnable onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
    }

    /**
     * Must assign view.
     */
    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void createViewHolder();

    protected abstract void init();

    protected abstract boolean isViewHolderCreated();
}
