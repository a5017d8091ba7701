/*
 * Edits one recipe, its name, a share flag and an ordered list of flavor rows with percentage
 * values, and stores it through RecipeService. An "id" extra of 0 opens an empty form with one
 * blank row; any other id loads that recipe with paramToForm. The form's rows are also written to
 * the instance-state Bundle and rebuilt from it when the screen is recreated. Saving runs isValid,
 * builds a Recipe with formToParam, inserts or updates it, then closes the screen.
 */
package by.renvidex.coils.vapetools.recipeview;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import by.renvidex.coils.vapetools.Setting;
import by.renvidex.coils.vapetools.ad.AdHelper;
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.service.RecipeService;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class RecipeActivity extends AppCompatActivity implements View.OnClickListener {
    private FloatingActionButton saveBtn;
    private ImageView addFlavorBtn;
    private EditText recipeName;
    private CheckBox share;
    /**
     * Holds one inflated flavor row per flavor, in display order; every row has a name field and a
     * value field.
     */
    private ViewGroup flavorContainer;
    private RecipeService recipeService;

    private LayoutInflater lInflater;

    /**
     * Recipe id being edited; 0 means a new recipe that is not stored yet.
     */
    private long id;
    private TextView recipeFromCloud;
    /**
     * Share controls, shown only for recipes that did not come from the cloud.
     */
    private View cloudContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Setting.applySettings(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);

        lInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        getSupportActionBar().hide();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        recipeService = new RecipeService(this);

        recipeName = findViewById(R.id.recipeName);
        share = findViewById(R.id.recipeShareCloud);
        flavorContainer = findViewById(R.id.flavorContainer);
        saveBtn = findViewById(R.id.saveBtn);
        recipeFromCloud = findViewById(R.id.recipeFromCloud);
        addFlavorBtn = findViewById(R.id.addFlavor);
        cloudContainer = findViewById(R.id.cloudContainer);
        // A missing extra gives 0, so a plain launch opens the form for a new recipe.
        id = getIntent().getLongExtra("id", 0);
        updateTitle();

        // On recreation the form is rebuilt in onRestoreInstanceState instead, so it is not loaded
        // here.
        if (savedInstanceState == null) {
            if (id != 0) { // если не создание нового
                Recipe recipe = recipeService.findById(id);
                paramToForm(recipe);
            } else { // если создаем новый
                // A new recipe starts with one blank flavor row.
                addFlavor();
                recipeFromCloud.setVisibility(View.GONE);
            }
        }
        addFlavorBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        findViewById(R.id.backBtn).setOnClickListener(this);
        AdHelper.tick(getApplicationContext());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        flavorContainer.removeAllViews();
        id = savedInstanceState.getLong("id", 0);
        recipeName.setText(savedInstanceState.getString("name"));
        share.setChecked(savedInstanceState.getBoolean("share"));
        // Rows are read as fname0, fname1, ... until the first missing key, so indices must be
        // contiguous.
        for (int i = 0; savedInstanceState.getString("fname" + i) != null; i++) {
            View line = addFlavor();
            EditText fname = line.findViewById(R.id.flavoring_name);
            EditText fval = line.findViewById(R.id.flavoring_val);

            fname.setText(savedInstanceState.getString("fname" + i));
            // A value is stored only when it parsed, so -1 marks a row whose value field was blank
            // or unparsable and it stays empty.
            Double val = savedInstanceState.getDouble("fval" + i, -1);

            if(val != -1) {
                fval.setText(NumericUtil.getStringFromDoubleWithRound(val));
            }
        }
        updateTitle();
        // если не создание нового
        if (id != 0) {
            // The cloud flag is not in the Bundle, so it is read from the stored recipe again.
            Recipe recipe = recipeService.findById(id);
            updateCloudInfo(recipe);
        } else {
            recipeFromCloud.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("id", id);
        outState.putString("name", recipeName.getText().toString());
        outState.putBoolean("share", share.isChecked());
        for (int i = 0; i < flavorContainer.getChildCount(); i++) {
            View line = flavorContainer.getChildAt(i);
            EditText fname = line.findViewById(R.id.flavoring_name);
            line = flavorContainer.getChildAt(i);
            EditText fval = line.findViewById(R.id.flavoring_val);
            outState.putString("fname" + i, fname.getText().toString());
            Double doubleFromString = NumericUtil.getDoubleFromString(fval.getText().toString());
            if(doubleFromString != null) {
                outState.putDouble("fval" + i, doubleFromString);
            }
            Log.d("!!!", "fname" + i + " " +fname.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    private void updateTitle() {
        TextView titleActivity = findViewById(R.id.titleActivity);
        titleActivity.setText(id == 0
                ? R.string.new_recipe
                : R.string.edit_recipe);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    private View addFlavor() {
        // Each call adds a new row to the end of the container and returns it so callers can fill
        // its fields.
        View line = lInflater.inflate(R.layout.flavoring_recipe_item, null);
        line.findViewById(R.id.removeFlavoringBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flavorContainer.removeView(line);
                // Removing the last row immediately adds a blank one, so this button never leaves
                // the form with no rows.
                if(flavorContainer.getChildCount() == 0) {
                    addFlavor();
                }
            }
        });
        flavorContainer.addView(line);
        return line;
    }

    private void save() {
        // Invalid input shows a toast in isValid and leaves the screen open.
        if (!isValid()) return;
        Recipe recipe = formToParam();
        if (id != 0) {
            recipeService.update(recipe);
        } else {
            Recipe saved = recipeService.save(recipe);
            // The stored copy supplies the new id.
            id = saved.getId();
        }
        Toast.makeText(this, R.string.recipe_saved, Toast.LENGTH_LONG).show();
        finish();
    }

    private void updateCloudInfo(Recipe recipe) {
        // Cloud recipes show the cloud label and hide the share controls; local ones do the
        // opposite.
        if (recipe.isFromCloud()) {
            recipeFromCloud.setVisibility(View.VISIBLE);
            cloudContainer.setVisibility(View.GONE);
        } else {
            recipeFromCloud.setVisibility(View.GONE);
            cloudContainer.setVisibility(View.VISIBLE);
        }
    }

    private void paramToForm(Recipe recipe) {
        recipeName.setText(recipe.getName());
        share.setChecked(recipe.isShare());
        // Clears existing rows first so only the recipe's own flavors are shown.
        flavorContainer.removeAllViews();
        updateCloudInfo(recipe);
        for (Flavor flavor : recipe.getFlavors()) {
            View line = addFlavor();
            EditText flavoringName = line.findViewById(R.id.flavoring_name);
            EditText flavoringValue = line.findViewById(R.id.flavoring_val);
            flavoringName.setText(flavor.getName());
            flavoringValue.setText(NumericUtil.getStringFromDoubleWithRound(flavor.getValue()));
        }
    }

    private Recipe formToParam() {
        Recipe recipe;
        if (id != 0) {
            // An existing recipe is reloaded so fields not on the form keep their stored values.
            recipe = recipeService.findById(id);
        } else {
            recipe = new Recipe();
            recipe.setFromCloud(false);
            recipe.setDeleted(false);
        }
        recipe.setName(recipeName.getText().toString());
        recipe.setShare(share.isChecked());
        // Flavors are replaced wholesale; each row becomes a Flavor whose orderNum is its
        // position, so row order is kept.
        recipe.setFlavors(new ArrayList<>());
        for (int i = 0; i < flavorContainer.getChildCount(); i++) {
            View line = flavorContainer.getChildAt(i);
            EditText flavoringName = line.findViewById(R.id.flavoring_name);

            line = flavorContainer.getChildAt(i);
            EditText flavoringValue = line.findViewById(R.id.flavoring_val);

            Flavor flavor = new Flavor();
            flavor.setName(flavoringName.getText().toString());
            flavor.setValue(NumericUtil.getDoubleFromString(flavoringValue.getText().toString()));
            flavor.setOrderNum(i);
            recipe.getFlavors().add(flavor);
        }
        return recipe;
    }

    private boolean isValid() {
        // Fails on an empty recipe name or on any row with an empty name or value.
        boolean result = !"".equals(recipeName.getText().toString());
        for (int i = 0; i < flavorContainer.getChildCount(); i++) {
            View line = flavorContainer.getChildAt(i);
            EditText flavoringName = line.findViewById(R.id.flavoring_name);
            EditText value = line.findViewById(R.id.flavoring_val);
            if ("".equals(flavoringName.getText().toString()) ||
                    "".equals(value.getText().toString())) {
                result = false;
            }
        }
        if(!result) {
            Toast.makeText(this, R.string.recipe_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        double sum = 0.0;
        // Values are summed and a total over 100 is rejected: rows of 60 and 45 give 105 and fail,
        // 60 and 40 give exactly 100 and pass.
        for (int i = 0; i < flavorContainer.getChildCount(); i++) {
            View line = flavorContainer.getChildAt(i);
            EditText value = line.findViewById(R.id.flavoring_val);
            sum+=NumericUtil.getDoubleFromStringOrZero(value.getText().toString());
        }
        if(sum > 100) {
            Toast.makeText(this, R.string.recipe_error_percentage, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addFlavor) {
            addFlavor();
        }

        if (v.getId() == R.id.saveBtn) {
            save();
        }

        if (v.getId() == R.id.backBtn) {
            finish();
        }
    }

}
