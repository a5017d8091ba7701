/*
 * Feeds a ListView for one image's comment thread. Row 0 shows the image downloaded from the
 * server by vapeImageId, row 1 shows the initial text set through setInitComment, and the rows
 * after that show the comments. setInitComment must be called before updateData, because
 * updateData rebuilds the row list from those fields each time. updateData also hides the ListView
 * while loading or after an error, and it reports both flags to the LoadListener so the host
 * screen can show its own progress or error views.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.free.R;
import by.renvidex.coils.vapetools.cloud.DownloadImageTask;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.resource.VapeImageComment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    /**
     * Receives the same inProgress and loadError flags that decide whether the list is visible.
     */
    interface LoadListener {
        void updade(boolean inProgress, boolean loadError);
    }
    /**
     * Once updateData has run, this list holds a placeholder at index 0 and the initial comment at
     * index 1. Before that it is empty.
     */
    private List<Comment> comments = new ArrayList<>();
    private LayoutInflater lInflater;
    private FragmentActivity context;
    private ListView list;

    private long vapeImageId;
    private String userIcon;
    private String text;
    private String userName;
    private LoadListener loadListener;

    public CommentAdapter(FragmentActivity context, ListView list, LoadListener loadListener) {
        this.context = context;
        this.list = list;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loadListener = loadListener;
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return comments.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // Positions double as ids because the whole list is rebuilt on every update.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row 0 is the image header. Its Comment is the placeholder with null content, so it is
        // never read here. Both branches inflate a fresh view instead of reusing convertView, so
        // the header and item layouts never get mixed.
        if (position == 0) {
            convertView = lInflater.inflate(R.layout.cloud_comment_first_item, null);
            ImageView img = convertView.findViewById(R.id.img);
            new DownloadImageTask(context, img).execute(Urls.SERVER_URL + Urls.IMAGE_DOWNLOAD + "/" + vapeImageId);
            return convertView;
        }
        convertView = lInflater.inflate(R.layout.cloud_comment_item, null);
        ImageView icon = convertView.findViewById(R.id.icon);
        TextView userName = convertView.findViewById(R.id.userName);
        TextView text = convertView.findViewById(R.id.text);
        ProgressBar progress = convertView.findViewById(R.id.commentProgress);

        Comment comment = comments.get(position);
        // A comment still being posted has isLoaded false, and its spinner stays visible until the
        // post succeeds.
        progress.setVisibility(comment.isLoaded() ? View.GONE : View.VISIBLE);
        userName.setText(comment.getComment().getUserName());
        text.setText(comment.getComment().getText());
        new DownloadImageTask(context, icon).execute(comment.getComment().getUserIcon());
        return convertView;
    }

    /**
     * Returns a new list and leaves the argument unchanged, so the caller's list keeps only real
     * comments. For example, three comments become five rows: the placeholder, the initial
     * comment, then the three comments.
     */
    private List<Comment> addInitialComment(List<Comment> comments) {
        VapeImageComment initComment = new VapeImageComment();
        initComment.setText(text);
        initComment.setUserIcon(userIcon);
        initComment.setUserName(userName);

        Comment initComments = new Comment(initComment, true);
        List<Comment> result = new ArrayList<>();
        result.addAll(comments);
        result.add(0, new Comment(null, true));
        result.add(1, initComments);
        return result;
    }

    public void updateData(List<Comment> comments, boolean inProgress, boolean loadError, boolean updateAndScrollToBottom) {
        this.comments = addInitialComment(comments);
        // The list is shown only after a load that has finished without error.
        list.setVisibility(loadError || inProgress  ? View.GONE : View.VISIBLE);
        loadListener.updade(inProgress, loadError);
        notifyDataSetChanged();
        if (updateAndScrollToBottom) {
            // With the five rows above, this selects position 4, which is the last comment.
            list.setSelection(getCount() - 1);
        }
     }

    public void setInitComment(String text, String userIcon, String userName, long vapeImageId) {
       this.text = text;
       this.userIcon = userIcon;
       this.userName = userName;
       this.vapeImageId = vapeImageId;
    }
}
