/*
 * Shows all saved recipes through RecipeListAdapter and opens RecipeActivity to add one or edit a
 * tapped one. The list and the empty-state text are refreshed in onResume, so edits made in
 * RecipeActivity show when returning here. The adapter calls update after a deletion, which
 * refreshes them again.
 */
package by.renvidex.coils.vapetools.recipeview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.service.RecipeService;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RecipeFragment extends Fragment implements View.OnClickListener, RecipeListAdapter.OnClickListener {
    private TextView noRecipeText;
    private ListView recipeList;
    private FloatingActionButton addBtn;

    private RecipeListAdapter adapter;

    private RecipeService recipeService;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipe, container, false);
        noRecipeText = view.findViewById(R.id.noRecipe);
        recipeList = view.findViewById(R.id.recipeList);
        addBtn = view.findViewById(R.id.addBtn);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("!!!", "onResume");
        updateCount();
    }

    /**
     * Runs on every onCreateView, so the service and adapter are recreated with each new view.
     */
    private void init() {
        recipeService = new RecipeService(getContext());
        addBtn.setOnClickListener(this);
        adapter = new RecipeListAdapter(getContext(), true, this);
        recipeList.setAdapter(adapter);
        updateCount();
    }

    private void updateCount() {
        Log.d("!!!", "updateCount "+recipeList.getCount());
        // The empty-state text follows the service's count, then the adapter reloads its list.
        if(recipeService.count() == 0) {
            noRecipeText.setVisibility(View.VISIBLE);
        } else {
            noRecipeText.setVisibility(View.GONE);
        }
        adapter.update();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addBtn) {
            // Started without an "id" extra, so RecipeActivity opens a new recipe.
            Intent intent = new Intent(getContext(), RecipeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void click(long id) {
        Intent intent = new Intent(getContext(), RecipeActivity.class);
        // Key must match the one RecipeActivity reads; the id is the recipe's stored id.
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void update() {
        updateCount();
    }
}
