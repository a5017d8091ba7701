package by.renvidex.coils.vapetools.cloud;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import by.renvidex.coils.vapetools.recipes.SaveParam;

/**
 * Row holder of AbstractRecyclerAdapter. bind fills the row from one item.
 */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(SaveParam item);
}
