/*
 * Paged ListView adapter for cloud resources. idsLoaded first stores the full id list and drops
 * any loaded rows; each later loadedEntities call appends one page of ResourceItem rows and
 * refreshes the list. The visible count is the number of rows loaded so far, not the number of
 * ids, and the owning fragment compares the two to decide when to fetch the next page. Subclasses
 * build the row views and use setLike and doAfterSign for the like control and sign-in gating.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.ResourceUtils;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceIdsResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceItem;

import java.util.ArrayList;
import java.util.List;

public abstract class CloudResourceAdapter<T, R extends GetResourceResponse<ResourceItem<T>>> extends BaseAdapter {
    /**
     * Number of ids requested per page by CloudResourceFragment.createEntityRequest.
     */
    private int pageSize = 10;
    private int count = 0;
    private boolean loading = false;
    private List<Long> ids = new ArrayList<>();
    protected List<ResourceItem<T>> entities = new ArrayList<>();

    /**
     * Equals entities.size() after each append and is reset to 0 by idsLoaded.
     */
    private int curSize = 0;

    protected FragmentActivity context;

    protected LayoutInflater lInflater;

    public CloudResourceAdapter(FragmentActivity context) {
        this.context = context;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ids == null ? 0 : curSize;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the loaded rows give null rather than throwing.
        return position > entities.size() - 1 ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Reads the id list by position, so it relies on row i having been loaded for ids.get(i).
        return ids.get(position);
    }

    public int getCurSize() {
        return curSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void idsLoaded(ResourceIdsResponse idsResponse) {
        ids = idsResponse.getIds();
        curSize = 0;
        entities = new ArrayList<>();
    }

    public void loadedEntities(R response) {
        entities.addAll(response.getEntities());
        curSize = entities.size();
        notifyDataSetChanged();
    }

    public void loadError() {

    }

    protected void setLike(ImageView likeIcon, TextView likeCount, int countLike, boolean hasLike) {
        if (hasLike) {
            likeIcon.setImageResource(ResourceUtils.getResourceFromTheme(context, by.renvidex.coils.vapetools.free.R.attr.outline_favorite_white_24));
        } else {
            likeIcon.setImageResource(ResourceUtils.getResourceFromTheme(context, by.renvidex.coils.vapetools.free.R.attr.outline_favorite_border_white_24));
        }
        likeCount.setText(String.valueOf(countLike));
    }

    /**
     * Runs the action at once when signed in; otherwise passes it, along with the activity, to
     * CloudSign.signIn.
     */
    protected void doAfterSign(Runnable runnable) {
        if(CloudSign.getInstance(context).isSignIn()) {
            runnable.run();
        } else {
            CloudSign.getInstance(context).signIn(context, runnable);
        }
    }
}
