/*
 * Renders each cloud photo entry as a list row showing the author's name and icon, the photo, its
 * caption, like and comment counters, and a delete button when the item allows it. Icon and photo
 * are fetched into the row's image views by DownloadImageTask. A like tap posts to the like or
 * unlike endpoint, depending on the item's stored flag, then shows the server's count and flips
 * the flag. Tapping the comment counter or the photo opens CommentActivity. A confirmed delete
 * posts a request and then runs the owner's reload callback.
 */
package by.renvidex.coils.vapetools.cloud.resource.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.AsyncRestService;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.DownloadImageTask;
import by.renvidex.coils.vapetools.cloud.LikeService;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;
import by.renvidex.coils.vapetools.cloud.dto.ResourceDeleteRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourcePhotoResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.LikeResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceItem;
import by.renvidex.coils.vapetools.cloud.dto.resource.VapeImage;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceAdapter;
import by.renvidex.coils.vapetools.cloud.resource.CommentActivity;
import by.renvidex.coils.vapetools.free.R;

import com.google.gson.Gson;

public class CloudPhotoAdapter extends CloudResourceAdapter<VapeImage, GetResourcePhotoResponse> {
    /**
     * Supplied by the owner and run only after a delete succeeds, so the list can be fetched again
     * without the removed item.
     */
    private Runnable reloadList;

    public CloudPhotoAdapter(FragmentActivity context, Runnable reloadList) {
        super(context);
        this.reloadList = reloadList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not used.
        View view = lInflater.inflate(R.layout.cloud_photo_item, null);
        // Any exception while binding is logged, and the partly filled row is still returned.
        try {
            ImageView icon = view.findViewById(R.id.icon);
            TextView userName = view.findViewById(R.id.userName);
            TextView name = view.findViewById(R.id.name);
            final ImageView countLikeBtn = view.findViewById(R.id.countLikeBtn);
            ImageView countCommentBtn = view.findViewById(R.id.countCommentBtn);
            final TextView countLike = view.findViewById(R.id.countLike);
            TextView countComment = view.findViewById(R.id.countComment);
            final ImageView deleteBtn = view.findViewById(R.id.delete);

            final ImageView imageView = view.findViewById(R.id.img);
            final ResourceItem<VapeImage> resourceItem = entities.get(position);
            final VapeImage vapeImage = entities.get(position).getItem();


            userName.setText(entities.get(position).getUserName());
            new DownloadImageTask(context, icon).execute(resourceItem.getUserIcon());
            // The photo address is the server URL, then the download path, then "/" and the image
            // id; an image id of 42 gives a URL ending in "/42".
            new DownloadImageTask(context, imageView).execute(Urls.SERVER_URL + Urls.IMAGE_DOWNLOAD + "/" + vapeImage.getImage().getId());
            name.setText(vapeImage.getText());

            setLike(countLikeBtn, countLike, resourceItem.getCountLike(), resourceItem.isHasLike());
            countComment.setText(String.valueOf(resourceItem.getCountComment()));

            // The endpoint is chosen when the tap happens: an item whose hasLike is true posts to
            // IMAGE_UNLIKE, otherwise to IMAGE_LIKE.
            countLikeBtn.setOnClickListener(listener -> doAfterSign(() -> LikeService.like(
                    resourceItem.isHasLike() ? Urls.IMAGE_UNLIKE : Urls.IMAGE_LIKE,
                    vapeImage.getId(),
                    context, new AsyncRestService.AsyncRestServiceListener<LikeResponse>() {
                        @Override
                        public void onLoad(LikeResponse item) {
                            // The new state is the inverse of the stored flag, so setLike must run
                            // before the flag is flipped. The flag is then flipped so the next tap
                            // picks the other endpoint. If hasLike was false and the server
                            // returns 5, the row shows 5 as liked and hasLike becomes true.
                            setLike(countLikeBtn, countLike, item.getCount(), !resourceItem.isHasLike());
                            resourceItem.setHasLike(!resourceItem.isHasLike());
                        }

                        @Override
                        public void onError() {

                        }
                    }
            )));

            countCommentBtn.setVisibility(View.VISIBLE);
            countComment.setVisibility(View.VISIBLE);

            // The photo and the comment counter share this listener. The entry is read from
            // entities when the tap happens, using the captured position.
            View.OnClickListener commentListener = view1 -> doAfterSign(() -> openCommentActivity(entities.get(position)));
            countCommentBtn.setOnClickListener(commentListener);
            imageView.setOnClickListener(commentListener);

            // The delete button is shown and wired only for items flagged as deletable.
            if(resourceItem.isCanDelete()) {
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setOnClickListener(new DeleteBtnListener(vapeImage.getId()));
            }

        } catch (Exception e) {
            Log.d("!!!", "getView " + e);
        }


        return view;
    }

    private void openCommentActivity(ResourceItem<VapeImage> resourceItem) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(CommentActivity.USER, resourceItem.getUserName());
        intent.putExtra(CommentActivity.USER_ICON, resourceItem.getUserIcon());
        // The item is passed to CommentActivity as a Gson JSON string, with the author's name and
        // icon as separate extras.
        intent.putExtra(CommentActivity.DATA, new Gson().toJson(resourceItem.getItem()));
        context.startActivity(intent);
    }

    /**
     * Holds the id of one photo so that each row's button deletes only its own entry.
     */
    private class DeleteBtnListener implements View.OnClickListener {
        private long id;

        public DeleteBtnListener(long id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            // The confirmation dialog is built inside doAfterSign. The request is sent only from
            // the positive button, and the negative button just closes the dialog.
            doAfterSign(() -> new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(R.string.deleting)
                .setMessage(R.string.delete_question)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                    ResourceDeleteRequest request = new ResourceDeleteRequest();
                    request.setId(id);
                    // The token is read from the current account when the user confirms, not when
                    // the row is bound.
                    request.setToken(CloudSign.getInstance(context).getAccount().getIdToken());
                    AsyncRestService.doPostAsyncUi(Urls.SERVER_URL + Urls.VIMAGE_DELETE,
                        request,
                        BaseResponse.class,
                        new AsyncRestService.AsyncRestServiceListener<BaseResponse>() {
                            @Override
                            public void onLoad(BaseResponse response) {
                                reloadList.run();
                            }

                            @Override
                            public void onError() {

                            }
                        }, context);
                })
                .setNegativeButton(android.R.string.no, null).show());
        }
    }
}
