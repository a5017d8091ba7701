/*
 * Supplies the rows of the navigation drawer list. The constructor loads the full name array and a
 * theme-resolved icon array, then filters both through Setting so that only enabled entries
 * remain, in the same relative order as Setting.getEnabledMenuItems. A row's position therefore
 * matches both its label and the menu code FirstActivity resolves.
 */
package by.renvidex.coils.vapetools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;

public class NavigationAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater lInflater;

    private String[] strings;
    private int[] icons;

    public NavigationAdapter(Context context) {
        ctx = context;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String[] stringsFull = ctx.getResources().getStringArray(R.array.navigation_strings);

        // There is one icon per Setting.menuItems entry, in that order: coil, ohm law, liquid,
        // base flavor, recipe, mixer, cloud, battery, unit, ad. selectMenuIcons indexes this array
        // by that position, so adding or reordering menu codes needs the same change here and in
        // navigation_strings.
        int[] iconsFull = new int[]{
                ResourceUtils.getResourceFromTheme(ctx, R.attr.coil),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.ohm_law),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.liquid),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.base_flavor),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.ic_book_open_outline_white_18dp),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.mixer),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.cloud),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.battery),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.convert),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.ad)
        };

        icons = Setting.selectMenuIcons(context, iconsFull);
        strings = Setting.selectMenuNames(context, stringsFull);
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public Object getItem(int position) {
        return strings[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because rows have no other stable key.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused, so the text and icon are always reset below rather than only
        // when a row is first inflated.
        if (view == null) {
            view = lInflater.inflate(R.layout.navigation_element, parent, false);
        }

        ((TextView) view.findViewById(R.id.textElement)).setText(strings[position]);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(icons[position]);

        return view;
    }
}
