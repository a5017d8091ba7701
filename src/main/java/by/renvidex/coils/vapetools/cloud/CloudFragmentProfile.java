/*
 * Profile tab that lets the user sign in or out with Google and choose which kinds of data to
 * sync. On creation it wires the buttons, tries a silent sign-in whose success refreshes the UI,
 * and preloads both checkboxes from CloudSettings. updateUI switches between the signed-out and
 * signed-in containers, shows the name and photo, and then asks the parent CloudFragment to
 * refresh its buttons. saveSettings stores the checkbox states and is triggered by the parent's
 * save button.
 */
package by.renvidex.coils.vapetools.cloud;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;

public class CloudFragmentProfile extends Fragment implements View.OnClickListener {

    private SignInButton signInButton;
    private ImageView signOutBtn;

    private View signInContainer;
    private View signOutContainer;

    private TextView name;
    private ImageView icon;

    private CheckBox syncCoil;
    private CheckBox syncLiquid;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_cloud_profile, container, false);

        signInButton = view.findViewById(R.id.signInBtn);
        signOutBtn = view.findViewById(R.id.signOutBtn);
        name = view.findViewById(R.id.name);
        icon = view.findViewById(R.id.icon);
        signInContainer = view.findViewById(R.id.signInContainer);
        signOutContainer = view.findViewById(R.id.signOutContainer);
        syncCoil = view.findViewById(R.id.syncCoil);
        syncLiquid = view.findViewById(R.id.syncLiquid);
        ((TextView) view.findViewById(R.id.aboutLink)).setMovementMethod(LinkMovementMethod.getInstance());

        signInButton.setOnClickListener(this);
        signOutBtn.setOnClickListener(this);
        // No error callback is passed, so a failed silent sign-in does not call updateUI.
        CloudSign.getInstance(getActivity()).signInSilent(getActivity(), () -> updateUI(), null);

        syncCoil.setChecked(CloudSettings.isSyncCoil(getActivity()));
        // isSyncAllLiquid may write a default derived from older per-kind flags the first time it
        // is read; see CloudSettings.
        syncLiquid.setChecked(CloudSettings.isSyncAllLiquid(getActivity()));

        return view;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.signInBtn) {
            // The callback is queued in CloudSign and runs only from handleSignInResult, after the
            // sign-in activity's result is handed there.
            CloudSign.getInstance(getActivity()).signIn(getActivity(), new Runnable() {
                @Override
                public void run() {
                    updateUI();
                }
            });
        }
        if (view.getId() == R.id.signOutBtn) {
            // updateUI runs after sign-out completes, when CloudSign has already cleared its
            // account, so the sign-in container is shown.
            CloudSign.getInstance(getActivity()).signOut(getActivity(), new Runnable() {
                @Override
                public void run() {
                    updateUI();
                }
            });
        }
    }

    public void updateUI() {
        GoogleSignInAccount account = CloudSign.getInstance(getActivity()).getAccount();
        Log.d("!!!", "updateUI " + (account == null));
        if (account == null) {
            signInContainer.setVisibility(View.VISIBLE);
            signOutContainer.setVisibility(View.GONE);
        } else {
            signInContainer.setVisibility(View.GONE);
            signOutContainer.setVisibility(View.VISIBLE);
            name.setText(account.getDisplayName());
            // The avatar loads asynchronously through DownloadImageTask's disk cache; an account
            // without a photo keeps whatever the icon view already shows.
            if (account.getPhotoUrl() != null) {
                new DownloadImageTask(getContext(), icon).execute(account.getPhotoUrl().toString());
            }
        }
        // The parent is the CloudFragment whose pager hosts this tab, in either FirstActivity.
        CloudFragment fragment = (CloudFragment) getParentFragment();
        fragment.updateUI();
    }

    public void saveSettings() {
        // Both flags are written together, each committed synchronously before the toast confirms
        // the save.
        CloudSettings.saveSettings(getActivity(), syncCoil.isChecked(), syncLiquid.isChecked());
        Toast.makeText(getContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show();
    }

}
