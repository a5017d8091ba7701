/*
 * Lets the user pick a saved recipe from the same list adapter without icons and returns its id to
 * the calling activity. A tap puts the id in the "id" extra with RESULT_OK and finishes; the back
 * button finishes without setting a result.
 */
package by.renvidex.coils.vapetools.recipeview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import by.renvidex.coils.vapetools.Setting;
import by.renvidex.coils.vapetools.free.R;

public class RecipeSelectActivity extends AppCompatActivity implements RecipeListAdapter.OnClickListener{
    private TextView noRecipeText;
    private ListView recipeList;

    private RecipeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Setting.applySettings(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_select);

        getSupportActionBar().hide();

        ((TextView)findViewById(R.id.titleActivity)).setText(R.string.select_recipe);
        findViewById(R.id.backBtn).setOnClickListener((v)->finish());
        noRecipeText = findViewById(R.id.noRecipe);
        recipeList = findViewById(R.id.recipeList);
        adapter = new RecipeListAdapter(this, false, this);
        recipeList.setAdapter(adapter);
        updateCount();
    }

    private void updateCount() {
        // The list view's count comes from the adapter, whose constructor already loaded the
        // recipes, so the empty-state text is correct before the refresh below.
        if(recipeList.getCount() == 0) {
            noRecipeText.setVisibility(View.VISIBLE);
        } else {
            noRecipeText.setVisibility(View.GONE);
        }
        adapter.update();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    public void click(long id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        // The caller reads the chosen recipe from the "id" extra of the returned Intent.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void update() {
        updateCount();
    }
}
