/*
 * Binds cloud-shared recipes to list rows, showing each one's author, an asynchronously loaded
 * avatar, the recipe name, one line per flavor with its percentage, and the like and comment
 * counts. The like, comment and download buttons each run their action through doAfterSign from
 * the base adapter. Liking calls the like or unlike endpoint depending on the item's current flag,
 * and on success updates the counter and flips that flag on the shared ResourceItem, so later
 * binds of the row see the new state. Downloading stores the recipe locally through RecipeService,
 * reviving a soft-deleted copy with the same UUID or creating a new one, and refuses if an active
 * copy already exists.
 */
package by.renvidex.coils.vapetools.cloud.resource.recipe;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.ResourceUtils;
import by.renvidex.coils.vapetools.cloud.AsyncRestService;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.DownloadImageTask;
import by.renvidex.coils.vapetools.cloud.LikeService;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceRecipeResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.LikeResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceItem;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceAdapter;
import by.renvidex.coils.vapetools.db.RecipeMapper;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.recipes.Flavor;
import by.renvidex.coils.vapetools.recipes.RecipeCalcParam;
import by.renvidex.coils.vapetools.recipes.RecipeSaveParam;
import by.renvidex.coils.vapetools.service.RecipeService;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.util.Date;

/**
 * Rows draw on entities, lInflater, context and doAfterSign from CloudResourceAdapter, and each
 * entity carries a RecipeSaveParam as its payload.
 */
public class CloudRecipeAdapter extends CloudResourceAdapter<RecipeSaveParam, GetResourceRecipeResponse> {

    public CloudRecipeAdapter(FragmentActivity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so flavor lines from
        // another row never need clearing before paramContainer is filled.
        View v = lInflater.inflate(R.layout.cloud_recipe_item, null);
        // Any exception while binding is only logged, including a ClassCastException when the base
        // param is not a RecipeCalcParam, and the partly bound row is still returned.
        try {
            ImageView icon = v.findViewById(R.id.icon);
            TextView userName = v.findViewById(R.id.userName);
            TextView name = v.findViewById(R.id.name);
            ViewGroup paramContainer = v.findViewById(R.id.paramContainer);
            final ImageView countLikeBtn = v.findViewById(R.id.countLikeBtn);
            ImageView countCommentBtn = v.findViewById(R.id.countCommentBtn);
            ImageView downloadBtn = v.findViewById(R.id.downloadBtn);
            final TextView countLike = v.findViewById(R.id.countLike);
            TextView countComment = v.findViewById(R.id.countComment);

            final ResourceItem item = entities.get(position);
            final RecipeSaveParam recipeParam = entities.get(position).getItem();

            userName.setText(entities.get(position).getUserName());

            // The avatar loads asynchronously into icon, so the row is returned before the image
            // arrives.
            new DownloadImageTask(context, icon).execute(entities.get(position).getUserIcon());

            name.setText(recipeParam.getBaseParam().getName());
            // Each flavor gets one cloud_recipe_line whose value is formatted by NumericUtil with
            // a percent sign appended, and an empty flavor list leaves the container empty.
            for (Flavor f : ((RecipeCalcParam) recipeParam.getBaseParam()).getFlavors()) {
                View lineView = lInflater.inflate(R.layout.cloud_recipe_line, null, false);
                fillLine(lineView, f.getName(), NumericUtil.getStringFromDoubleWithRound(f.getValue()) + "%");
                paramContainer.addView(lineView);
            }
            setLike(countLikeBtn, countLike, item.getCountLike(), item.isHasLike());
            countComment.setText(String.valueOf(item.getCountComment()));

            // The endpoint is chosen from the item's flag at click time, not at bind time, so
            // after a successful like the next click sends unlike.
            countLikeBtn.setOnClickListener(v1 -> doAfterSign(() -> {
                String restUrl = item.isHasLike() ? Urls.RECIPE_UNLIKE : Urls.RECIPE_LIKE;
                LikeService.like(restUrl, recipeParam.getBaseParam().getId(), context, new AsyncRestService.AsyncRestServiceListener<LikeResponse>() {
                            @Override
                            public void onLoad(LikeResponse result) {
                                // This call and the next line both use the negated old flag, so
                                // the button shows the new state; on error neither runs and the
                                // item keeps its old flag.
                                setLike(countLikeBtn, countLike, result.getCount(), !item.isHasLike());
                                item.setHasLike(!item.isHasLike());
                            }

                            @Override
                            public void onError() {
                                //nothing
                            }
                        }
                );
            }));
            countCommentBtn.setOnClickListener(v1 -> doAfterSign(() -> {
            }));
            downloadBtn.setOnClickListener(v1 -> doAfterSign(() -> {
                saveRecipe(recipeParam);
            }));
        } catch (Exception e) {
            Log.d("!!!", "getView " + e);
        }
        return v;
    }

    /**
     * Looks up a local recipe by the cloud UUID, which leads to one of three outcomes. An active
     * copy means only a toast is shown. A soft-deleted copy is undeleted, marked as from the cloud
     * and updated in place, keeping its stored fields. With no copy, a new Recipe is mapped from
     * the param, marked from the cloud, stamped with the current epoch milliseconds and saved.
     */
    private void saveRecipe(RecipeSaveParam param) {
        String accountId = CloudSign.getInstance(context).getAccount().getId();
        RecipeService recipeService = new RecipeService(context);

        Recipe recipe = recipeService.findByUuid(param.getUuid());
        boolean isOwner = param.getBaseParam().getOwnerId().equals(accountId);

        // An active local copy with the same UUID blocks a duplicate download, and the method
        // returns before the success toast.
        if (recipe != null && !recipe.isDeleted()) {
            Toast.makeText(context, context.getString(R.string.already_have_recipe), Toast.LENGTH_LONG).show();
            return;
        }
        if (recipe != null) {
            recipe.setDeleted(false);
            recipe.setFromCloud(true);
            recipeService.update(recipe);
        } else {
            recipe = RecipeMapper.fromParam(param);
            recipe.setFromCloud(true);
            recipe.setUpdateTime(new Date().getTime());
            recipeService.justSave(recipe);
        }

        Toast.makeText(context, context.getString(R.string.recipe_downloaded), Toast.LENGTH_LONG).show();
    }

    /**
     * Fills one flavor line; the icon is resolved from the bulb_f theme attribute, so it follows
     * the active theme.
     */
    private void fillLine(View view, String flavorName, String percentage) {
        TextView text = view.findViewById(R.id.text);
        TextView value = view.findViewById(R.id.value);
        ImageView icon = view.findViewById(R.id.icon);

        text.setText(flavorName);
        value.setText(percentage);
        icon.setImageResource(ResourceUtils.getResourceFromTheme(context, R.attr.bulb_f));
    }
}
