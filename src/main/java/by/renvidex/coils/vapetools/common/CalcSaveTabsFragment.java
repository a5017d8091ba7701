/*
 * Hosts a calculator and its saved-items list as two tabbed pages of a ViewPager, and asks for a
 * name when an item is saved or renamed. onCreateView builds the list fragment, gives it the
 * subclass's service, row renderer and texts, and registers both pages in the adapter. The list
 * reloads when its page is selected and after each save or rename. showNameWindow reads the
 * adapter and list fields, so it needs onCreateView to have run first.
 */
package by.renvidex.coils.vapetools.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.entity.BaseEntity;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.recipes.SavedListFragment;
import by.renvidex.coils.vapetools.service.BaseItemService;

/**
 * Two tabs: the calculator (page 0) and the list of its saved items (page 1). The calculator must
 * implement RecipeAccess of T.
 */
public abstract class CalcSaveTabsFragment<T extends BaseEntity> extends Fragment {
    private ViewPagerTabAdapter adapter;
    /**
     * Kept so the page listener and the name dialogs can reload the list.
     */
    private SavedListFragment savedListFragment;

    protected abstract SaveItemRender<T> getItemRender();

    protected abstract BaseItemService<T> getItemService();

    protected abstract Fragment getCalcFragment();

    /**
     * {name prompt, saved-list title, empty-list text}
     */
    protected abstract String[] getInfoStrs();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calc_save_tabs, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The array needs at least three entries: indexes 1 and 2 are read here, index 0 by the
        // name dialogs.
        String[] infoStrs = getInfoStrs();

        adapter = new ViewPagerTabAdapter(getChildFragmentManager());
        // The list gets everything before its view is created, see SavedListFragment.
        savedListFragment = new SavedListFragment();
        savedListFragment.setItemService(getItemService());
        savedListFragment.setSaveItemRender(getItemRender());
        savedListFragment.setNoSavedText(infoStrs[2]);
        savedListFragment.setEditListener(this::rename);
        savedListFragment.setTabAdapter(adapter);
        savedListFragment.setViewPager(viewPager);

        // Added first, so it is page 0; the page listener's check for position 1 depends on this
        // order.
        adapter.addFragment(getCalcFragment(), getString(R.string.common_calculator));
        adapter.addFragment(savedListFragment, infoStrs[1]);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    savedListFragment.onOpen();
                }
            }
        });

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Saves the calculator's current input under the entered name. An invalid input (null
     * param) saves nothing and asks no name; the calculator shows its own message.
     */
    protected void showNameWindow(String name) {
        // Unchecked cast: the calculator page must implement RecipeAccess of T, or this throws
        // ClassCastException.
        T param = ((RecipeAccess<T>) adapter.getCalcFragment()).getParam();
        if (param == null) {
            return;
        }
        new NameDialog(getInfoStrs()[0], this).show(name, value -> {
            param.setName(value);
            // The list is reloaded after saving so the new entry shows at once.
            getItemService().save(param);
            savedListFragment.onOpen();
        });
    }

    private void rename(BaseEntity entity) {
        new NameDialog(getInfoStrs()[0], this).show(entity.getName(), value -> {
            entity.setName(value);
            // Unchecked cast: the entity handed over by the list is taken to be a T for this
            // service.
            getItemService().update((T) entity);
            savedListFragment.onOpen();
        });
    }
}
