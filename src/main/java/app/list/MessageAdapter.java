/*
 * Renders a chat-style list of Review messages. getView inflates or recycles listitem_message and
 * records the position on the Review and in the row tag. bindView then lays the row out by
 * direction: messages with visible set appear as incoming on the left with a sender label, and the
 * rest as the user's own on the right. Long presses on a bubble go to the MessageActionListener
 * set through setMessageActionListener, which the handlers read when they fire.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.Review;
import com.lantano.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

public final class MessageAdapter extends BaseAdapter {
    MessageActionListener listener = null;
    private Context context;
    private ArrayList items;

    public MessageAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    public final void setMessageActionListener(MessageActionListener messageActionListener) {
        this.listener = messageActionListener;
    }

    @SuppressLint({"RtlHardcoded"})
    public final void bindView(Review review, View view) {
        // A null view or message leaves the row untouched.
        if (view == null || review == null) {
            return;
        }
        TextView timeView = (TextView) view.findViewById(R.id.list_item_message_time);
        TextView contentView = (TextView) view.findViewById(R.id.list_item_message_content);
        TextView manView = (TextView) view.findViewById(R.id.list_item_message_man);
        TextView selfView = (TextView) view.findViewById(R.id.list_item_message_self);
        LinearLayout wrapperLayout = (LinearLayout) view.findViewById(R.id.list_item_message_main_wrapper);
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.list_item_message_main);
        View loadingView = view.findViewById(R.id.list_item_message_loading);
        View warningView = view.findViewById(R.id.list_item_message_tanhao);
        if (review.visible) {
            manView.setVisibility(View.VISIBLE);
            selfView.setVisibility(View.INVISIBLE);
            // For the sender label, fromId 0 shows 管理员 (administrator), an empty fromName falls
            // back to the numeric fromId, and otherwise the name is shown.
            if (review.fromId == 0) {
                manView.setText("管理员");
            } else {
                boolean emptyName = review.fromName.equals("");
                if (emptyName) {
                    StringBuilder sb = new StringBuilder();
                    manView.setText(sb.append(review.fromId).toString());
                } else {
                    manView.setText(review.fromName);
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the hidden label's space in the layout.
            manView.setVisibility(View.INVISIBLE);
            selfView.setVisibility(View.VISIBLE);
            if (review.fromName.equals("")) {
                // The user's own messages are labelled 我 (me).
                selfView.setText("我");
            } else {
                selfView.setText("我");
            }
        }
        // pinned controls the loading indicator.
        if (review.pinned) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        // The warning mark appears only on the user's own messages that are neither deleted nor
        // pinned, and it takes the loading indicator's place.
        if (!review.visible && !review.deleted && !review.pinned) {
            loadingView.setVisibility(View.GONE);
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }
        if (review.visible) {
            wrapperLayout.setGravity(Gravity.LEFT);
            mainLayout.setBackgroundResource(R.drawable.chatfrom_bg);
        } else {
            wrapperLayout.setGravity(Gravity.RIGHT);
            mainLayout.setBackgroundResource(R.drawable.chatto_bg);
        }
        // timestamp is passed to Date as milliseconds since the epoch.
        timeView.setText(DateFormatter.formatTime(new Date(review.timestamp)));
        contentView.setText(review.content);
        // Both listeners are rebuilt on each bind so they hold the current message and row.
        mainLayout.setOnLongClickListener(new MessageLongClickListener(this, review, view));
        manView.setOnClickListener(new MessageClickListener(this, review, view));
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return (Review) this.items.get(i);
    }

    public final long getItemId(int i) {
        return 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (this.listener != null) {
            MessageActionListener messageActionListener = this.listener;
        }
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.listitem_message, null);
        }
        // The background is reset to colour value 0 before binding because rows are reused across
        // positions.
        view.setBackgroundColor(0);
        Review review = (Review) this.items.get(i);
        // index tells the message its current list position.
        review.index = i;
        view.setTag(Integer.valueOf(i));
        bindView(review, view);
        view.setTag(Integer.valueOf(i));
        return view;
    }
}
