/*
 * Lists TaskStep titles as numbered lines on the simple item layout, starting at 1. Layout changes
 * that never vary (hidden arrow and avatar, full-width text, the large black style) run once when
 * a row is inflated, while padding and text are set on every bind.
 */
package app.list;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.offers.TaskStep;

import java.util.ArrayList;

public final class SimpleListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;
    public Handler handler;

    public SimpleListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.handler = new Handler();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return 0;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        View linearItemLayout;
        if (convertView == null) {
            linearItemLayout = LayoutInflater.from(this.context).inflate(R.layout.listitem_simple, null);
            linearItemLayout.findViewById(R.id.list_item_simple_arrow).setVisibility(View.GONE);
            // The tag is set only at inflation, so a recycled row keeps the index it was first
            // built with.
            linearItemLayout.setTag(index);
            TextView textView = (TextView) linearItemLayout.findViewById(R.id.list_item_simple_text);
            textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextAppearance(this.context, R.style.text_lg_black);
            linearItemLayout.findViewById(R.id.list_item_simple_avatar).setVisibility(View.GONE);
        } else {
            linearItemLayout = convertView;
        }
        TextView textView2 = (TextView) linearItemLayout.findViewById(R.id.list_item_simple_text);
        // setPadding takes raw pixels, so this is 5 px on each side whatever the screen density.
        textView2.setPadding(5, 5, 5, 5);
        TaskStep appDesTask = (TaskStep) this.items.get(index);
        // The item's index is rewritten on each bind to match its current position.
        appDesTask.index = index;
        // Example: index 0 with title "Setup" renders "1 Setup", and the text is parsed as HTML.
        textView2.setText(Html.fromHtml(new StringBuilder(String.valueOf(Integer.toString(index + 1))).append(" ").append(appDesTask.title).toString()));
        return linearItemLayout;
    }
}
