/*
 * Feeds a Spinner from two parallel arrays of resource ids, indexed by the same position: the item
 * is the resolved string and the item id is the position itself. Each row is a single TextView,
 * reused when the spinner hands one back.
 */
package by.renvidex.coils.vapetools.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;

/**
 * Spinner entries with a picture left of the text; strings[i] goes with drawables[i].
 */
public class SpinnerImageAdapter extends BaseAdapter {

    private Context context;
    private int[] strings;
    private int[] drawables;

    public SpinnerImageAdapter(Context context, int[] strings, int[] drawables) {
        this.context = context;
        this.strings = strings;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        // The strings array sets the count, so drawables must be at least as long.
        return strings.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(strings[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated layout's root must be a TextView, or the cast throws.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.padding_spinner_item, parent, false));
        view.setText(strings[position]);
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[position], 0, 0, 0);
        // The left padding doubles as the gap between picture and text, so both follow the layout.
        view.setCompoundDrawablePadding(view.getPaddingLeft());
        return view;
    }
}
