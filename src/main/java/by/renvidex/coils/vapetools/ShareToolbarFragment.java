/*
 * Inflates the toolbar and wires its two buttons: one opens the activity's drawer from the left,
 * the other builds a store link from the package the app runs as and offers it through the system
 * share chooser.
 */
package by.renvidex.coils.vapetools;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;

/**
 * The screen's toolbar: one button opens the drawer, the other shares the app's store link.
 */
public class ShareToolbarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_toolbar, container, false);
        // The drawer is looked up in the host activity by id on each tap, so this toolbar works
        // only inside an activity whose layout contains drawer_layout.
        view.findViewById(R.id.openDrawerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
            }
        });
        view.findViewById(R.id.shareAppBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        return view;
    }

    private void share() {
        // The package name is read at run time, so the link always matches the package the app is
        // installed as.
        String link = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link fills the shell_share_text format string, and shell_share titles the chooser.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shell_share_text, link));
        startActivity(Intent.createChooser(intent, getString(R.string.shell_share)));
    }
}
