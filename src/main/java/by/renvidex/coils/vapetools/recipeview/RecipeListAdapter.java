/*
 * Feeds a ListView with the recipes from RecipeService.findAllNotDeleted, one card per recipe
 * listing its flavors with alternating themed row colours. The list is a snapshot loaded in
 * update, which must be called after data changes. Each card has a share button that sends the
 * recipe as plain text, a remove button that confirms, deletes and refreshes both this adapter and
 * its listener, and a tap that passes the recipe id to the listener. The showIcons flag hides the
 * icon area and divider for screens that only pick a recipe.
 */
package by.renvidex.coils.vapetools.recipeview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import by.renvidex.coils.vapetools.ResourceUtils;
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.service.RecipeService;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.util.List;

public class RecipeListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater lInflater;
    private List<Recipe> list;
    private RecipeService recipeService;
    /**
     * When false the icon container and divider are hidden, so the share and remove buttons cannot
     * be reached.
     */
    private boolean showIcons;
    /**
     * Receives taps and deletion notices from the cards.
     */
    private OnClickListener listener;

    public RecipeListAdapter(Context context, boolean showIcons, OnClickListener listener) {
        this.context = context;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showIcons = showIcons;
        this.recipeService = new RecipeService(context);
        this.listener = listener;

        // Loads the list at once, so getCount works before any explicit update.
        update();
    }

    public void update() {
        list = recipeService.findAllNotDeleted();
        notifyDataSetChanged();
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return list.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // Returns the position, not the recipe id; taps use the recipe's id directly.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Recipe recipe = list.get(position);
        // A new view is inflated on every call; convertView is not reused.
        View view = lInflater.inflate(R.layout.saved_liquid_layout, null, false);

        ViewGroup paramContainer = view.findViewById(R.id.paramContainer);

        TextView nameView = view.findViewById(R.id.name);
        ImageView removeBtn = view.findViewById(R.id.remove_btn);
        ImageView editBtn = view.findViewById(R.id.edit_btn);
        ImageView shareBtn = view.findViewById(R.id.shareBtn);

        nameView.setText(recipe.getName());
        // The edit button is always hidden; tapping the whole card opens the recipe.
        editBtn.setVisibility(View.GONE);
        if(!showIcons) {
            view.findViewById(R.id.iconContainer).setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        int i = 0;
        for (Flavor flavor : recipe.getFlavors()) {
            View lineView = lInflater.inflate(R.layout.saved_liquid_item_layout, null, false);
            fillLine(lineView, flavor.getName(), NumericUtil.getStringFromDoubleWithRound(flavor.getValue())+"%");
            // Even indices get the even_row colour and odd ones odd_row, so row 0 and row 1
            // differ.
            lineView.setBackgroundColor(ResourceUtils.getColorFromTheme(
                    context,
                    i%2==0
                        ? R.attr.even_row
                        : R.attr.odd_row));
            paramContainer.addView(lineView);
            i++;
        }

        shareBtn.setOnClickListener(v -> {
            // Builds text such as "Name", a blank line, then one "Lemon:   <value>%" line per
            // flavor, followed by a store page link made from this app's package name.
            StringBuilder sb= new StringBuilder();
            sb.append(recipe.getName());
            sb.append("\n\n");
            for (Flavor f : recipe.getFlavors()) {
                sb.append(f.getName());
                sb.append(":   ");
                sb.append(NumericUtil.getStringFromDoubleWithRound(f.getValue()));
                sb.append("%\n");
            }
            sb.append("\nhttps://play.google.com/store/apps/details?id=").append(context.getPackageName());

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            context.startActivity(shareIntent);
        });

        // Клик на удаление
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                builder.setTitle(R.string.deleting)
                        .setMessage(R.string.delete_question)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Deletes, then reloads this list and lets the listener refresh
                                // its empty-state text.
                                recipeService.delete(recipe);
                                RecipeListAdapter.this.update();
                                listener.update();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(recipe.getId());
            }
        });
        return view;
    }

    private void fillLine(View line, String name, String value) {
        // Newlines are stripped from the name so each row stays on one line; a null name shows as
        // empty.
        TextView nameView = line.findViewById(R.id.text);
        TextView valueView = line.findViewById(R.id.value);
        ImageView icon = line.findViewById(R.id.icon);

        nameView.setText(name != null
                ? name.replace("\n", "")
                : "");
        valueView.setText(value);
        icon.setImageResource(ResourceUtils.getResourceFromTheme(context, R.attr.bulb_f));
    }

    /**
     * Implemented by screens that host this adapter; click gets the recipe's stored id and update
     * is called after a deletion.
     */
    interface OnClickListener {
        void click(long id);
        void update();
    }
}
