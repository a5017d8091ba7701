/*
 * Base fragment that shows a cloud resource list and pages it in as the user scrolls. The first
 * resume posts reloadList, which shows the progress view and asks the loader for all ids.
 * idsLoaded passes them to the adapter and requests the first page, and loadedEntities appends
 * each page and reveals the list. Reaching the bottom requests the next page, while
 * pull-to-refresh starts again from the ids. The isLoading flag is set before each request and
 * cleared by a page or an error, so requests don't overlap and refresh stays off meanwhile.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceIdsResponse;

public abstract class CloudResourceFragment extends Fragment implements AbsListView.OnScrollListener, ResourceLoader.ResourceLoaderListener {
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView list;
    private View progress;
    private View listContainer;
    private View listProgress;
    private View connectionErrorContainer;
    /**
     * Raw first visible position from the last scroll event; setLoading reads it to decide whether
     * refresh may be enabled.
     */
    private int firstVisibleItem;
    private boolean isLoading;
    /**
     * Set by the first reloadList so that the posted first load in onResume runs only once per
     * fragment instance.
     */
    private boolean started;

    private CloudResourceAdapter adapter;
    private ResourceLoader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = inflater.inflate(R.layout.fragment_cloud_resource, container, false);
        list = view.findViewById(R.id.resourceList);
        progress = view.findViewById(R.id.idProgressContainer);
        listContainer = view.findViewById(R.id.listContainer);
        listProgress = view.findViewById(R.id.listProgress);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        connectionErrorContainer = view.findViewById(R.id.connectionErrorContainer);

        adapter = getAdapter();
        loader = getLoader();
        list.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a load is ignored; otherwise the spinner is dropped at once
                // because reloadList shows its own progress view.
                if(!isLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                    reloadList();
                }
            }
        });
        list.setOnScrollListener(this);

        // Keeps pull-to-refresh disabled until the first page arrives.
        setLoading(true);
        return view;
    }

    private GetResourceRequest createEntityRequest() {
        GetResourceRequest request = new GetResourceRequest();

        // End is curSize + pageSize capped at the id count. With 25 ids and pageSize 10, pages
        // cover 0..9, 10..19, then 20..24; once curSize equals the id count, the request is empty.
        int end = adapter.getCurSize() + adapter.getPageSize() < adapter.getIds().size() ? adapter.getCurSize() + adapter.getPageSize() : adapter.getIds().size();

        for (int i = adapter.getCurSize(); i < end; i++) {
            request.getIds().add((Long) adapter.getIds().get(i));
        }
        Log.d("!!!", "createEntityRequest " + request + " | " + adapter.getCurSize() + " | " + adapter.getIds().size());
        return request;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load of a tab: posted, so the reload of a page change in the same pass comes
        // first and is not doubled.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started && getView() != null) {
                reloadList();
            }
        });
    }

    public void reloadList() {
        started = true;
        setLoading(true);
        // Returns to the top before the list is hidden and refilled from the first page.
        list.smoothScrollToPosition(0);
        connectionErrorContainer.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        hideList();
        loader.loadIds();
    }

    private void setLoading(boolean isLoading) {
        Log.d("!!!", "setLoading " + isLoading + " " +hashCode());
        this.isLoading = isLoading;
        // Refresh is allowed only when no load is running and the list is at its top.
        swipeRefreshLayout.setEnabled(!isLoading && firstVisibleItem == 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // A first row partly scrolled above the top doesn't count as being at the top. The local
        // copy is bumped by one, so refresh stays off until that row is fully shown.
        if (list.getChildCount() > 0 && list.getChildAt(0) != null && list.getChildAt(0).getTop() < 0) {
            firstVisibleItem = firstVisibleItem + 1;
        }
        swipeRefreshLayout.setEnabled(!isLoading && firstVisibleItem == 0);
        // Loads more only when the last row is visible, no load is running and fewer rows are
        // shown than there are ids; the stored field, not the bumped local, is used here.
        if (this.firstVisibleItem + visibleItemCount == totalItemCount && !isLoading && totalItemCount < adapter.getIds().size()) {
            setLoading(true);
            listProgress.setVisibility(View.VISIBLE);
            loader.loadEntities(createEntityRequest());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void loadError() {
        Log.d("!!!", "load error");
        // Hides both progress views and the list, leaving only the error view, and clears loading
        // so a pull can retry.
        hideProgressShowList();
        hideList();
        connectionErrorContainer.setVisibility(View.VISIBLE);
        setLoading(false);
    }

    @Override
    public void idsLoaded(ResourceIdsResponse idsResponse) {
        Log.d("!!!", "idsLoaded " + idsResponse.getIds().size() + " " + hashCode());
        adapter.idsLoaded(idsResponse);
        // Requests the first page right away; isLoading stays true until loadedEntities or
        // loadError.
        loader.loadEntities(createEntityRequest());
    }

    @Override
    public void loadedEntities(GetResourceResponse response) {
        Log.d("!!!", "loadedEntities " + response.getEntities().size() + " " + hashCode());
        if(response.getEntities().size() > 0) {
            Log.d("!!!", "loadedEntities first : " + response.getEntities().get(0));
        }
        // Cleared before the adapter append, whose refresh may fire onScroll with loading already
        // off.
        setLoading(false);
        hideProgressShowList();
        adapter.loadedEntities(response);
    }

    private void hideList() {
        listContainer.setVisibility(View.GONE);
        listProgress.setVisibility(View.GONE);
    }

    private void hideProgressShowList() {
        progress.setVisibility(View.GONE);
        listProgress.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
    }

    protected abstract CloudResourceAdapter getAdapter();

    protected abstract ResourceLoader getLoader();
}
