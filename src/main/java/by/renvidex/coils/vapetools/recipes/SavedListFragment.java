/*
 * Fragment showing an item service's saved entities in a list and passing a tapped one to the
 * calculator tab. Its collaborators are given through setters and must be set before onCreateView;
 * without an item service it returns the bare layout and builds no adapter. onOpen and
 * datasetChanged refresh the list through the adapter's notifyDataSetChanged, which also handles
 * the empty-state text.
 */
package by.renvidex.coils.vapetools.recipes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.common.EditListener;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.common.ViewPagerTabAdapter;
import by.renvidex.coils.vapetools.entity.BaseEntity;
import by.renvidex.coils.vapetools.service.BaseItemService;

public class SavedListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private RecipeAdapter adapter;
    private TextView noSaved;
    private String noSavedText;
    private ViewPagerTabAdapter tabAdapter;
    private ViewPager viewPager;
    private EditListener editListener;
    private ListView listView;
    private SaveItemRender saveItemRender;
    private BaseItemService itemService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_list, container, false);
        // Returning early leaves adapter null, so onOpen does nothing and datasetChanged would
        // throw.
        if (itemService == null) {
            return view;
        }
        noSaved = view.findViewById(R.id.no_saved);
        listView = view.findViewById(R.id.saved_list);
        adapter = new RecipeAdapter(getContext(), itemService, noSaved, editListener, saveItemRender);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Set here because the adapter's notifyDataSetChanged, which also sets this, has not run
        // yet.
        noSaved.setVisibility(count() == 0 ? View.VISIBLE : View.GONE);
        noSaved.setText(noSavedText);
        return view;
    }

    /**
     * The tab adapter's calc fragment must implement RecipeAccess, or the cast throws. After
     * loading the item, the pager scrolls smoothly to its first page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ((RecipeAccess) tabAdapter.getCalcFragment()).loadParam((BaseEntity) adapter.getItem(position));
        viewPager.setCurrentItem(0, true);
    }


    private int count() {
        return adapter.getCount();
    }

    /**
     * Null-safe refresh, for when the view was never built.
     */
    public void onOpen() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike onOpen, this needs the adapter to exist.
     */
    public void datasetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setItemService(BaseItemService itemService) {
        this.itemService = itemService;
    }

    public void setNoSavedText(String noSavedText) {
        this.noSavedText = noSavedText;
    }

    public void setSaveItemRender(SaveItemRender saveItemRender) {
        this.saveItemRender = saveItemRender;
    }


    public void setTabAdapter(ViewPagerTabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
