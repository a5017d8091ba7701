/*
 * Hosts a three-tab pager of child fragments (photos, recipes and profile, in that order) with two
 * floating buttons whose visibility follows the selected tab. onCreateView builds the pager, links
 * the tab strip to it and registers this fragment as the page listener. Each page switch refreshes
 * the child that comes into view and then re-evaluates the buttons. The add button requires a
 * signed-in account before it opens the photo upload screen, and that screen's result triggers a
 * photo list reload. The profile child calls back into updateUI after sign-in changes, so the save
 * button can appear or disappear.
 */
package by.renvidex.coils.vapetools.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.cloud.resource.photo.AddPhotoActivity;
import by.renvidex.coils.vapetools.cloud.resource.photo.CloudPhotoFragment;
import by.renvidex.coils.vapetools.cloud.resource.recipe.CloudRecipeFragment;
import by.renvidex.coils.vapetools.common.ViewPagerTabAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class CloudFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Request code for the photo upload activity; onActivityResult matches on it to know the photo
     * list needs reloading.
     */
    private static final int ADD_PHOTO = 11;

    /**
     * Tab positions; they must match the order in which setupViewPager adds fragments to the
     * adapter, because the page callbacks and the button visibility compare against them.
     */
    private static final int PHOTO_INDEX = 0;
    private static final int RECIPE_INDEX = PHOTO_INDEX + 1;
    private static final int PROFILE_INDEX = RECIPE_INDEX + 1;


    private View view;

    private FloatingActionButton saveBtn;
    private FloatingActionButton addBtn;

    private CloudPhotoFragment cloudPhotoFragment;
    private CloudRecipeFragment cloudRecipeFragment;
    private CloudFragmentProfile cloudFragmentProfile;

    private ViewPagerTabAdapter adapter;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    private LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_cloud, container, false);

        saveBtn = view.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);

        addBtn = view.findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        viewPager = view.findViewById(R.id.viewpager);
        // This must run before setupWithViewPager below, because the tab strip takes its tabs from
        // the adapter already attached to the pager.
        setupViewPager(viewPager);

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(this);
        // updateBtnVisibility reads the tab strip's selected position, so it can only run after
        // the tab strip is linked to the pager.
        updateBtnVisibility();
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the pages nested fragments, so each child's
        // getParentFragment returns this fragment; the profile tab relies on that.
        adapter = new ViewPagerTabAdapter(getChildFragmentManager());
        cloudFragmentProfile = new CloudFragmentProfile();
        cloudRecipeFragment = new CloudRecipeFragment();
        cloudPhotoFragment = new CloudPhotoFragment();

        // Insertion order defines the tab positions: photo 0, recipe 1, profile 2, matching the
        // index constants.
        adapter.addFragment(cloudPhotoFragment, getContext().getResources().getString(R.string.cloud_photo_title));
        adapter.addFragment(cloudRecipeFragment, getContext().getResources().getString(R.string.cloud_recipes_title));
        adapter.addFragment(cloudFragmentProfile, getContext().getResources().getString(R.string.cloud_title));

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.saveBtn) {
            cloudFragmentProfile.saveSettings();
        }
        // The lambda runs at once when already signed in, otherwise after sign-in succeeds; a
        // failed sign-in drops it, so no upload screen opens.
        if (view.getId() == R.id.addBtn) {
            CloudSign.getInstance(getActivity()).doAfterSign(getActivity(), () -> {
                startActivityForResult(new Intent(getContext(), AddPhotoActivity.class), ADD_PHOTO);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("!!!", "onActivityResult " + (data == null));
        // Any result for ADD_PHOTO reloads the list, whatever the resultCode and even when data is
        // null, so a cancelled upload still refreshes.
        if (requestCode == ADD_PHOTO) {
            cloudPhotoFragment.reloadList();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A failing child refresh is logged and swallowed so that switching pages never crashes.
        // The button visibility is updated either way.
        try {
            Log.d("!!!", "onPageSelected " + position);
            if (position == PROFILE_INDEX) {
                cloudFragmentProfile.updateUI();
            } else if (position == RECIPE_INDEX) {
                cloudRecipeFragment.reloadList();
            } else if (position == PHOTO_INDEX) {
                cloudPhotoFragment.reloadList();
            }
        } catch (Exception e) {
            Log.e("!!!", "onPageSelected", e);
        } finally {
            updateBtnVisibility();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Public hook for refreshing only the photo tab from outside this fragment.
     */
    public void reloadList() {
        cloudPhotoFragment.reloadList();
    }

    private void updateTabsState() {
    }

    /**
     * Called by the profile child after sign-in or sign-out, so the save button reflects the new
     * account state.
     */
    public void updateUI() {
        updateTabsState();
        updateBtnVisibility();
    }

    private void updateBtnVisibility() {
        // Save shows only on the profile tab with a signed-in account. Add shows only on the photo
        // tab.
        saveBtn.setVisibility(tabLayout.getSelectedTabPosition() == PROFILE_INDEX && CloudSign.getInstance(getActivity()).isSignIn() ? View.VISIBLE : View.GONE);
        addBtn.setVisibility(tabLayout.getSelectedTabPosition() == PHOTO_INDEX ? View.VISIBLE : View.GONE);
        updateTabsState();
    }

}
