/*
 * Manages two lists of flavor rows inside a given view, one in percentages and one in drops. The
 * spinner's position, 0 for percent and 1 for drops, decides which container, row layout and row
 * counter every method works on. Rows are inflated with a value field, a name field and a remove
 * button. Every edit, addition and removal calls ChangesListener.change. getValues reads the rows
 * of the current list back into Flavor objects, setValues rebuilds a list from Flavor objects, and
 * changeType switches which list is visible.
 */
package by.renvidex.coils.vapetools.liquid;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FlavoringHelper {

    private ChangesListener changesListener;

    private LinearLayout percContainer;
    private LinearLayout dropsContainer;

    private Spinner typeFlavoring;
    private ImageView flavoringSetting;

    private View view;
    /**
     * Row counts per list, read and written through getN and setN for the type selected at that
     * moment.
     */
    private int nPerc;
    private int nDrops;

    public FlavoringHelper(View view, ChangesListener changesListener) {
        this.view = view;
        this.changesListener = changesListener;
        percContainer = view.findViewById(R.id.f_perc_container);
        dropsContainer = view.findViewById(R.id.f_drops_container);
        typeFlavoring = view.findViewById(R.id.typeFlavoring);
        flavoringSetting = view.findViewById(R.id.flavoring_setting);
    }

    public void setValues(int flavoringType, List<Flavor> flavors) {
        // The spinner is set first because getContainer, setN and add all read its position to
        // choose the list. add then fires one change per flavor.
        typeFlavoring.setSelection(flavoringType);
        getContainer().removeAllViews();
        setN(0);
        for(Flavor f: flavors) {
            add(f.getValue(), f.getName());
        }
    }

    /**
     * Reads only the list for the current type. A blank name becomes the flavor string plus the
     * row number; for example, an empty third row is named "flavor string №3". A value that cannot
     * be parsed becomes 0.
     */
    public List<Flavor> getValues() {
        List<Flavor> result = new ArrayList<>();
        LinearLayout container = getContainer();
        for(int i=0; i<container.getChildCount(); i++) {
            LinearLayout el = (LinearLayout)container.getChildAt(i);
            EditText etVal = el.findViewById(R.id.flavoring_val);
            EditText etName = el.findViewById(R.id.flavoring_name);
            String name = etName.getText().toString();
            if(name==null || "".equals(name)) {
                name = view.getResources().getString(R.string.flavor) + " №" + (i+1);
            }
            Double val = NumericUtil.getDoubleFromString(etVal.getText().toString());
            Flavor f = new Flavor();
            f.setName(name);
            f.setValue(val==null? 0 : val);
            result.add(f);
        }

        return result;
    }

    public void setFlavor(Recipe recipe) {
        List<Double> values = new LinkedList<>();
        List<String> names = new LinkedList<>();

        for(Flavor f: recipe.getFlavors()) {
            names.add(f.getName());
            values.add(f.getValue());
        }

        // Position 0 is passed, so a recipe is always loaded as percentage rows and the spinner
        // switches to percent.
        setValues(0, recipe.getFlavors());
    }

    public void add() {
        add(null, null);
    }

    public void add(Double val, String name) {
        add(getContainer(), getLayout(), val, name);
    }

    public void add(final LinearLayout container, int layout, Double val, String name) {
        setN(getN() + 1);

        final View innerView = LayoutInflater.from(view.getContext()).inflate(layout, null);

        final ImageView btn = innerView.findViewById(R.id.flavoring_remove);
        final EditText etName = innerView.findViewById(R.id.flavoring_name);
        final EditText etVal = innerView.findViewById(R.id.flavoring_val);

        // Every row reuses the same view ids, so automatic state restore would write one saved
        // value into all rows; saving is turned off for these fields.
        etName.setSaveEnabled(false);
        etVal.setSaveEnabled(false);

        etVal.setText(NumericUtil.getStringFromDoubleWithRound(val));
        etName.setText(name);

        // One watcher serves both fields, and only onTextChanged reports, once per edit.
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changesListener.change();
            }
            public void afterTextChanged(Editable s) { }
        };
        etVal.addTextChangedListener(watcher);
        etName.addTextChangedListener(watcher);


        container.addView(innerView);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal lowers the counter, renumbers default names, then notifies the listener.
                container.removeView(innerView);
                setN(getN() - 1);
                fixNames(container);
                changesListener.change();
            }
        });
        changesListener.change();
    }

    /**
     * For each row, the first direct child that is a TextView whose text contains the flavor
     * string gets the row's 1-based number. EditText is a TextView, so name fields still holding
     * default names count too. Example: after row 2 of 3 is removed, the old row 3's "…№3" becomes
     * "…№2".
     */
    private void fixNames(LinearLayout container) {
        String flavorText = view.getResources().getString(R.string.flavor);
        for(int i=0; i<container.getChildCount(); i++) {
            LinearLayout el = (LinearLayout) container.getChildAt(i);
            for(int j=0; j<el.getChildCount(); j++) {
                if(el.getChildAt(j) instanceof TextView) {
                    TextView tv = (TextView) el.getChildAt(j);
                    if(tv.getText().toString().contains(flavorText)) {
                        tv.setText(flavorText + " №" + (i+1));
                        break;
                    }
                }
            }
        }
    }

    private int getN() {
        // Position 0 reads the percent count; any other position reads the drops count. setN
        // writes only for positions 0 and 1.
        return typeFlavoring.getSelectedItemPosition() == 0 ? nPerc : nDrops;
    }

    private void setN(int n) {
        int type = typeFlavoring.getSelectedItemPosition();
        if(type == 1) {
            nDrops = n;
        }
        if(type ==0) {
            nPerc = n;
        }
    }

    private LinearLayout getContainer() {
        return typeFlavoring.getSelectedItemPosition() == 1 ? dropsContainer : percContainer;
    }

    private int getLayout() {
        // Position 1 picks the drops layout; any other position picks the percentage layout,
        // matching getContainer.
        return typeFlavoring.getSelectedItemPosition() == 1 ? R.layout.flavoring_drops : R.layout.flavoring_percentage;
    }

    public void changeType() {
        // Only positions 0 and 1 change anything. The flavoring settings icon is shown only in
        // drops mode.
        int type = typeFlavoring.getSelectedItemPosition();
        if(type == 1) {
            dropsContainer.setVisibility(View.VISIBLE);
            percContainer.setVisibility(View.GONE);
            flavoringSetting.setVisibility(View.VISIBLE);
        }
        if(type ==0) {
            dropsContainer.setVisibility(View.GONE);
            percContainer.setVisibility(View.VISIBLE);
            flavoringSetting.setVisibility(View.GONE);
        }
    }

}
