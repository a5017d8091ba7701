/*
 * Base RecyclerView adapter over a list of SaveParam items that each subclass owns. Every view
 * holder is inflated from the single layout given to the constructor and then wrapped by the
 * subclass's newViewHolder. Binding and counting both read the list through getItemList, and clean
 * hands setItemList a fresh empty list.
 */
package by.renvidex.coils.vapetools.cloud.dto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import by.renvidex.coils.vapetools.cloud.AbstractViewHolder;
import by.renvidex.coils.vapetools.recipes.SaveParam;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractRecyclerAdapter<T extends SaveParam> extends RecyclerView.Adapter<AbstractViewHolder> {
    protected int itemLayout;

    private boolean isLoading;

    public AbstractRecyclerAdapter(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself while the
        // row still gets layout params from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return newViewHolder(view);
    }

    protected abstract AbstractViewHolder newViewHolder(View view);

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        T item = getItemList().get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return getItemList().size();
    }

    public void clean() {
        setItemList(new LinkedList<>());
    }

    public void loadMore() {
        isLoading = true;
    }

    protected abstract void setItemList(List<T> itemList);

    protected abstract List<T> getItemList();

}
