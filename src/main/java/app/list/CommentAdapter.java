/*
 * Binds a list of Review objects to comment rows, each showing a floor number with the author
 * name, a rating, a formatted date, the text and an avatar. Rows are recycled through convertView,
 * so every bind overwrites each field, including a placeholder avatar, before it starts an
 * asynchronous avatar load with a CommentImageCallback. That callback reaches back to this
 * adapter's handler to post late bitmaps.
 */
package app.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.Review;
import com.lantano.utils.DateFormatter;
import com.lantano.utils.ImageLoadListener;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

/**
 * A customized list adapter to display reviews
 */
public final class CommentAdapter extends ListAdapterBase {
    /**
     * When positive, rows are numbered downward from it: with total 10, index 0 shows 10 and index
     * 3 shows 7. Zero or less leaves the number empty.
     */
    public int total;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the adapter, and image
     * callbacks post to it.
     */
    protected Handler handler;
    private Context context;
    private ArrayList items;

    public CommentAdapter(Context context, ArrayList reviews, ItemViewListener extra) {
        super(context, extra);
        this.total = 0;
        this.handler = new Handler();
        this.context = context;
        this.items = reviews;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return (Review) this.items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return 0;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        View linearItemLayout = convertView;
        if (convertView == null) {
            linearItemLayout = LayoutInflater.from(this.context).inflate(R.layout.listitem_comment, null);
        }

        Review review = (Review)items.get(index);
        review.index = index;
        linearItemLayout.setTag(index);
        TextView title = (TextView) linearItemLayout.findViewById(R.id.title);
        TextView content = (TextView) linearItemLayout.findViewById(R.id.text);
        TextView dateText = (TextView) linearItemLayout.findViewById(R.id.date);
        ImageView avatarImage = (ImageView) linearItemLayout.findViewById(R.id.avatar);
        RatingBar ratingBar = (RatingBar) linearItemLayout.findViewById(R.id.ratingbar);
        String sTotal = "";
        if (this.total > 0) {
            sTotal = Integer.toString(this.total - index);
        } else {
            sTotal = "";
        }

        // With fromId 0 the fixed label stays. Otherwise the name is used, or the id digits when
        // the name is empty, e.g. id 57 with name "" gives "57".
        String sUserName = "游客";
        if (review.fromId != 0) {
            if (review.fromName.equals("")) {
                sUserName = Integer.toString(review.fromId);
            } else {
                sUserName = review.fromName;
            }
        }

        ratingBar.setProgress(review.rating);
        title.setText(new StringBuilder(String.valueOf(sTotal)).append("楼：").append(sUserName).toString());
        // The timestamp is taken as milliseconds since the epoch, as Date expects.
        Date d1 = new Date(review.timestamp);
        String sDate = DateFormatter.formatDate(d1);

        dateText.setText(sDate);
        content.setText(review.content);
        // Set on every bind, this clears the previous review's avatar from a recycled row before
        // the new load starts.
        avatarImage.setImageResource(R.drawable.imgnotfound);
        if (!review.avatar.equals("")) {
            ImageLoadListener callback = new CommentImageCallback(this, avatarImage, index, parent);
            ImageLoader.loadBitmap(review.avatar, callback);
        }
        super.getView(index, linearItemLayout, parent);
        return linearItemLayout;
    }
}
