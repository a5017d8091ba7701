/*
 * Holds, for the whole process, the comment list of the image currently on screen, shared between
 * that screen's adapter and the network callbacks. A screen calls reinit with its adapter,
 * activity and image id, then updateCommentList to fetch the comments, and addNewComment posts a
 * new one. Each reply is compared with the image id captured when its request started, and it is
 * ignored if reinit has switched images since. Every change reaches the adapter through update,
 * which passes the list and flags to updateData on the UI thread.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.AsyncRestService;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.AddVapeImageCommentRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.VapeImageComment;
import by.renvidex.coils.vapetools.cloud.dto.resource.VapeImageCommentListRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.VapeImageCommentListResponse;

import java.util.ArrayList;
import java.util.List;

public class VapeImageCommentHolder {

    private FragmentActivity activity;
    /**
     * Created eagerly, so getInstance never returns null. activity and adapter stay null until
     * reinit, so updateCommentList or addNewComment fail if called before it.
     */
    private static VapeImageCommentHolder instance = new VapeImageCommentHolder();
    private List<Comment> comments = new ArrayList<>();
    /**
     * Set while the list is being fetched. It blocks a second fetch and keeps the ListView hidden
     * through updateData.
     */
    private boolean inProgress;
    private long vapeImageId;
    private CommentAdapter adapter;

    private VapeImageCommentHolder() {
    }

    public synchronized void clean() {
        comments.clear();
    }

    public synchronized void reinit(CommentAdapter adapter, FragmentActivity activity, long vapeImageId) {
        this.activity = activity;
        this.vapeImageId = vapeImageId;
        this.adapter = adapter;

        // Clears the flag so a new screen can fetch at once even if an earlier fetch is still
        // pending. That older reply is ignored if the image id has changed.
        inProgress = false;
    }

    public synchronized void updateCommentList() {
        if (inProgress) {
            return;
        }

        // Captured so a reply can be checked against the image that is current when it arrives.
        final long loadVapeImageId = this.vapeImageId;

        VapeImageCommentListRequest request = new VapeImageCommentListRequest();
        if (CloudSign.getInstance(activity).isSignIn()) {
            request.setToken(CloudSign.getInstance(activity).getAccount().getIdToken());
        }
        request.setVapeImageId(this.vapeImageId);
        inProgress = true;
        // Sends inProgress as true to the adapter, which hides the list while the fetch runs.
        update(false);

        AsyncRestService.doPostAsync(Urls.SERVER_URL + Urls.IMAGE_CLOUD_COMMENT_LIST, request, VapeImageCommentListResponse.class,
                new AsyncRestService.AsyncRestServiceListener<VapeImageCommentListResponse> () {
                    @Override
                    public void onLoad(VapeImageCommentListResponse response) {
                        if (loadVapeImageId  == VapeImageCommentHolder.this.vapeImageId) {
                            inProgress = false;
                            updateList(response);
                            update(false);
                        }
                    }

                    @Override
                    public void onError() {
                        if (loadVapeImageId  == VapeImageCommentHolder.this.vapeImageId) {
                            inProgress = false;
                            update(true);
                        }
                    }
                });
    }

    /**
     * Replaces the whole list with the server's comments, each one marked as loaded.
     */
    private synchronized void updateList(VapeImageCommentListResponse response) {
           comments.clear();
           for (VapeImageComment comment : response.getComments()) {
               Comment commentItem = new Comment(comment, true);
               comments.add(commentItem);
           }
    }

    /**
     * Adds the comment at once with loaded set to false, so its row shows a spinner and the list
     * scrolls to it, and then posts it. The id token is read without a sign-in check, so the
     * caller must make sure the user is signed in.
     */
    public synchronized void addNewComment(VapeImageComment comment) {
        final Comment newComment = new Comment(comment, false);
        comments.add(newComment);
        update(false, true);

        AddVapeImageCommentRequest request = new AddVapeImageCommentRequest();
        request.setToken(CloudSign.getInstance(activity).getAccount().getIdToken());
        request.setVapeImageId(vapeImageId);
        request.setText(comment.getText());

        final long loadVapeImageId = this.vapeImageId;
        AsyncRestService.doPostAsync(Urls.SERVER_URL + Urls.IMAGE_CLOUD_COMMENT, request, BaseResponse.class,
                new AsyncRestService.AsyncRestServiceListener<BaseResponse> () {
                    @Override
                    public void onLoad(BaseResponse response) {
                       // Marked as loaded even if the image has changed since the post started,
                       // because this object belongs to that post alone. Only the redraw is
                       // skipped in that case.
                       newComment.setLoaded(true);
                        if (loadVapeImageId  == VapeImageCommentHolder.this.vapeImageId) {
                            inProgress = false;
                            update(false, true);
                        }
                    }

                    @Override
                    public void onError() {
                        if (loadVapeImageId  == VapeImageCommentHolder.this.vapeImageId) {
                            inProgress = false;
                            // On failure the comment stays in the list with its spinner, and the
                            // list is hidden as a load error.
                            update(true);
                        }
                    }
                });
    }

    private void update(boolean loadError) {
        update(loadError, false);
    }

    private void update(boolean loadError, boolean scrollToEnd) {
        // Runs through runOnUiThread so the adapter and view calls happen on the UI thread,
        // whichever thread calls update.
        activity.runOnUiThread(() -> adapter.updateData(comments, inProgress, loadError, scrollToEnd));
    }

    public static VapeImageCommentHolder getInstance() {
        return instance;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
