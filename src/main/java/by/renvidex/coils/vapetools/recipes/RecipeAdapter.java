/*
 * Lists the entities that a BaseItemService reports as not deleted, with remove and edit buttons
 * on each row. The entity list is cached in data and fetched again from the service when the
 * adapter is built and on every notifyDataSetChanged, which also shows or hides the empty-state
 * view. Each row uses the default layout, or a SaveItemRender when one is given. Edit clicks go to
 * the EditListener, and remove clicks ask for confirmation before deleting through the service and
 * refreshing.
 */
package by.renvidex.coils.vapetools.recipes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.common.EditListener;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.BaseEntity;
import by.renvidex.coils.vapetools.service.BaseItemService;

import java.util.ArrayList;
import java.util.List;

public class RecipeAdapter extends BaseAdapter {
    /**
     * Snapshot of the service's non-deleted entities. getItem and getView index into it, and a
     * refresh replaces the whole list rather than changing it in place.
     */
    private List<BaseEntity> data = new ArrayList<>();
    private LayoutInflater lInflater;
    private BaseItemService itemService;
    /**
     * Empty-state view, shown only while getCount() is zero.
     */
    private TextView noSaved;
    /**
     * Optional row builder; when null, rows come from R.layout.saved_layout.
     */
    private SaveItemRender render;
    private Context ctx;
    private EditListener editListener;

    public RecipeAdapter(Context ctx, BaseItemService itemService, TextView noSaved, EditListener editListener, SaveItemRender render) {
        this.ctx = ctx;
        this.lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemService = itemService;
        this.noSaved = noSaved;
        this.editListener = editListener;
        this.render = render;
        // Loaded here so getView can index into data before the first notifyDataSetChanged.
        data = itemService.findAllNotDeleted();
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is fetched again before super.notifyDataSetChanged(), so redrawn rows read the
        // new data, and visibility is set after it.
        data = itemService.findAllNotDeleted();
        super.notifyDataSetChanged();
        noSaved.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCount() {
        // The row count comes from the service's countVisible, not from data.size().
        return itemService.countVisible();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a given entity's id can change after a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call builds a new row view.
        View view;
        final BaseEntity entity = data.get(position);
        if (render == null) {
            view = lInflater.inflate(R.layout.saved_layout, parent, false);
        } else {
            view = render.getView(lInflater, entity);
        }
        // Both the default layout and any rendered view must contain remove_btn and edit_btn;
        // otherwise findViewById gives null and the setOnClickListener calls below throw.
        ImageView removeBtn = view.findViewById(R.id.remove_btn);
        ImageView editBtn = view.findViewById(R.id.edit_btn);

        // Only the default layout gets its name filled here; a custom render fills its own view.
        if (render == null) {
            TextView name = view.findViewById(R.id.name);
            TextView param = view.findViewById(R.id.param);
            name.setText(entity.getName());
        }


        removeBtn.setOnClickListener(new RemoveListener(entity));
        // entity is captured as final, so the click edits this row's entity even if data is
        // replaced later.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.edit(entity);
            }
        });
        return view;
    }

    /**
     * Click handler bound to one row's entity; it deletes only after the user confirms.
     */
    class RemoveListener implements View.OnClickListener {
        private BaseEntity entity;

        public RemoveListener(BaseEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // The negative button has no listener, so "no" just closes the dialog and nothing is
            // deleted.
            new AlertDialog.Builder(ctx, R.style.AlertDialogTheme)
                    .setTitle(R.string.deleting)
                    .setMessage(R.string.delete_question)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            itemService.delete(entity);
                            if (getCount() == 0)
                                noSaved.setVisibility(View.VISIBLE);
                            // Reloads data from the service and sets the empty-state visibility
                            // again from the new count.
                            notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
        }
    }
}
