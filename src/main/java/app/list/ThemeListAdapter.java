/*
 * Shows theme announcements as numbered rows with title, introduction, last update date and a
 * banner image. Each bind starts a banner load whose ThemeImageCallback takes over the image
 * view's tag, so a recycled row keeps only its newest banner. ThemeClickListener reads and changes
 * the section title and separator flag here when a theme is opened.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.Announcement;
import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;

public final class ThemeListAdapter extends ListAdapterBase {
    public int mode;
    ArrayList items;
    /**
     * Stays true until the first click that appends " > " to a non-empty section title; only
     * ThemeClickListener clears it.
     */
    boolean needSeparator;
    String sectionTitle;
    public ThemeListAdapter(Context context, ArrayList items, ItemViewListener listener) {
        super(context, listener);
        this.sectionTitle = "";
        this.needSeparator = true;
        this.mode = 0;
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the title but leaves needSeparator alone, so after the first separating click a new
     * title gets no " > ".
     */
    public final void setSectionTitle(String title) {
        this.sectionTitle = title;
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
            LinearLayout linearItemLayout2 = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.listitem_theme, null);
            // One listener is attached at inflation and reused across recycling, since it looks up
            // the index at click time.
            linearItemLayout2.findViewById(R.id.list_item_theme_layout).setOnClickListener(new ThemeClickListener(this));
            linearItemLayout = linearItemLayout2;
        } else {
            linearItemLayout = convertView;
        }
        Announcement single = (Announcement) items.get(index);
        single.index = index;
        TextView title = (TextView) linearItemLayout.findViewById(R.id.list_item_theme_title);
        TextView text = (TextView) linearItemLayout.findViewById(R.id.list_item_theme_text);
        TextView num = (TextView) linearItemLayout.findViewById(R.id.list_item_theme_num);
        TextView time = (TextView) linearItemLayout.findViewById(R.id.list_item_theme_date);
        ImageView image = (ImageView) linearItemLayout.findViewById(R.id.list_item_theme_avatar);
        // Numbering starts at 1, so index 0 shows "1".
        num.setText(Integer.toString(index + 1));
        text.setText(single.introduction);
        title.setText(single.name);
        time.setText(new StringBuilder("最近更新：").append(single.date).toString());
        // Example: id 4 with banner "b.png" loads apiBaseUrl + "/images/tags/4/b.png".
        ImageLoader.loadBitmap(new StringBuilder(String.valueOf(ApiClient.apiBaseUrl)).append("/images/tags/").append(single.id).append("/").append(single.banner).toString(), new ThemeImageCallback(this, image));
        super.getView(index, linearItemLayout, parent);
        return linearItemLayout;
    }
}
