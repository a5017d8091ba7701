/*
 * Shows a single-line text field inside a padded frame in an AlertDialog built from the fragment's
 * context, titled with the title given at construction. Each call to show builds a fresh field, so
 * one instance can be shown again and nothing typed carries over.
 */
package by.renvidex.coils.vapetools.common;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;

/**
 * Asks for a name in a dialog and passes the entered text to the callback on OK.
 */
public class NameDialog {
    private String title;
    /**
     * Supplies the context and resources; show needs the fragment attached, since getContext gives
     * null when it is not.
     */
    private Fragment fragment;

    public NameDialog(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    /**
     * initial fills the field, null leaves it empty. Cancel calls nothing.
     */
    public void show(String initial, OnNameListener listener) {
        EditText nameText = new EditText(fragment.getContext());
        nameText.setId(R.id.name);
        nameText.setSingleLine();
        if (initial != null) {
            nameText.setText(initial);
        }
        FrameLayout frame = new FrameLayout(fragment.getContext());
        // Converts 20 dp to pixels, e.g. at density 2.0 the left and right padding is 40 px; top
        // and bottom stay 0.
        int padding = (int) (20 * fragment.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, 0, padding, 0);
        frame.addView(nameText);
        // The OK lambda reads the field when the button is pressed, so it passes the text as it is
        // then, untrimmed and possibly empty.
        new AlertDialog.Builder(fragment.getContext(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setView(frame)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onName(nameText.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface OnNameListener {
        void onName(String name);
    }
}
