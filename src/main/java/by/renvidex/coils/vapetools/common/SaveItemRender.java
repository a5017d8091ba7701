package by.renvidex.coils.vapetools.common;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Builds the row of a saved item. The row must hold remove_btn and edit_btn.
 */
public interface SaveItemRender<T> {
    View getView(LayoutInflater inflater, T item);
}
