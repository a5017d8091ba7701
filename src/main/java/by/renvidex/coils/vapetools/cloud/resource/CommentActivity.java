/*
 * Screen showing one vape image's comment thread, with a box to add a comment. onCreate reads the
 * poster's name, the icon URL and the image as Gson JSON from the intent, then fills a custom
 * title bar. It then hands a CommentAdapter, seeded with the image's own text, to the shared
 * VapeImageCommentHolder, which loads comments and takes new ones. The holder reports progress and
 * errors back through updade, which drives the progress bar, error view, send button and refresh.
 * Scrolling to the end or pulling down asks the holder for more comments.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.ResourceUtils;
import by.renvidex.coils.vapetools.Setting;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.DownloadImageTask;
import by.renvidex.coils.vapetools.cloud.dto.resource.VapeImage;
import by.renvidex.coils.vapetools.cloud.dto.resource.VapeImageComment;
import by.renvidex.coils.vapetools.utils.DateUtils;

import com.google.gson.Gson;

import java.util.Date;

public class CommentActivity extends AppCompatActivity implements AbsListView.OnScrollListener, CommentAdapter.LoadListener {
    /**
     * Intent extra keys: USER and USER_ICON hold plain strings, and DATA holds a VapeImage
     * serialized as JSON.
     */
    public static final String USER = "user";
    public static final String USER_ICON = "userIcon";
    public static final String DATA = "data";

    private ListView listView;
    private ProgressBar listProgress;
    private View errorView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText commentText;
    private ImageView sendBtn;

    private int firstVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Setting.applySettings(this);
        setContentView(R.layout.activity_cloud_comments);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColorFromTheme(this, R.attr.backgroundThirdColor)));
        // Keeps the soft keyboard closed when the screen opens, even though the comment box is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The built-in action bar is styled and then hidden; the layout's own back button, icon,
        // name and date take its place.
        getSupportActionBar().hide();

        ImageView backButton = findViewById(R.id.backBtn);
        ImageView icon = findViewById(R.id.iconTitle);
        TextView userName = findViewById(R.id.userNameTitle);
        TextView dateText = findViewById(R.id.dateTitle);

        String userNameValue = getIntent().getStringExtra(USER);
        // Held in a one-element array that is passed to DownloadImageTask.execute and read again
        // as iconUrl[0] for the adapter.
        String[] iconUrl = {getIntent().getStringExtra(USER_ICON)};
        // DATA is required: Gson returns null for a null string, and getCreateDate would then
        // throw.
        VapeImage data = new Gson().fromJson(getIntent().getStringExtra(DATA), VapeImage.class);

        long createDate = data.getCreateDate();

        // createDate is treated as epoch milliseconds by java.util.Date.
        dateText.setText(DateUtils.userDateFormat(new Date(createDate)));
        userName.setText(userNameValue);
        new DownloadImageTask(this, icon).execute(iconUrl);

        backButton.setOnClickListener(v -> {
            this.finish();
        });

        listView = findViewById(R.id.commentList);
        listProgress = findViewById(R.id.listProgress);
        errorView = findViewById(R.id.error);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        commentText = findViewById(R.id.commentText);
        sendBtn = findViewById(R.id.sendBtn);

        sendBtn.setOnClickListener(v -> {
            String cText = commentText.getText().toString();
            // Empty text, or no signed-in account, is ignored, and the field keeps its contents until
            // a comment is sent.
            if (cText != null && !"".equals(cText) && CloudSign.getInstance(CommentActivity.this).isSignIn()) {
                VapeImageComment comment = new VapeImageComment();
                // An account without a photo gives a comment without an icon.
                Uri photoUrl = CloudSign.getInstance(CommentActivity.this).getAccount().getPhotoUrl();
                comment.setUserName(CloudSign.getInstance(CommentActivity.this).getAccount().getDisplayName());
                comment.setUserIcon(photoUrl == null ? null : photoUrl.toString());
                comment.setText(cText);
                // The comment is handed to the holder; the field is cleared and the keyboard
                // toggled only after that.
                VapeImageCommentHolder.getInstance().addNewComment(comment);
                commentText.setText("");
                hideKeyboard();
            }
            Log.d("!!!", cText);
            for (int i = 0; i < cText.length(); i++) {
                Log.d("!!!", "!" + (int) cText.charAt(i));
            }
        });

        CommentAdapter adapter = new CommentAdapter(CommentActivity.this, listView, this);
        // Seeds the adapter with the image's own text, the poster's icon and name, and the image
        // id before the list uses it.
        adapter.setInitComment(data.getText(), iconUrl[0], userNameValue, data.getImage().getId());
        listView.setAdapter(adapter);

        // The holder is a shared instance, so reinit points it at this screen's adapter, listener
        // and image id; this must happen before updateCommentList so the load targets this image.
        VapeImageCommentHolder.getInstance().reinit(adapter, this, data.getId());

        VapeImageCommentHolder.getInstance().updateCommentList();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while the holder is busy; otherwise refresh is switched off until updade
                // enables it again when the load ends.
                if (!VapeImageCommentHolder.getInstance().isInProgress()) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(false);
                    VapeImageCommentHolder.getInstance().updateCommentList();
                }
            }
        });
        listView.setOnScrollListener(this);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // Unlike CloudResourceFragment, the bumped local value drives both checks below. A partly
        // hidden first row therefore disables refresh and also shifts the bottom test by one.
        if (listView.getChildCount() > 0 && listView.getChildAt(0) != null && listView.getChildAt(0).getTop() < 0) {
            firstVisibleItem = firstVisibleItem + 1;
        }

        swipeRefreshLayout.setEnabled(!VapeImageCommentHolder.getInstance().isInProgress() && firstVisibleItem == 0);
        // Asks the holder for more when the last row is visible, nothing is in progress, and the
        // scroll's item total is below the adapter's count.
        if (firstVisibleItem + visibleItemCount == totalItemCount && !VapeImageCommentHolder.getInstance().isInProgress() && totalItemCount < listView.getAdapter().getCount()) {
            swipeRefreshLayout.setEnabled(false);
            VapeImageCommentHolder.getInstance().updateCommentList();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void updade(boolean inProgress, boolean error) {
        // Send stays disabled during a load or after an error, while refresh follows only the
        // progress state.
        listProgress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        sendBtn.setEnabled(!inProgress && !error);
        swipeRefreshLayout.setEnabled(!inProgress);
    }
}
