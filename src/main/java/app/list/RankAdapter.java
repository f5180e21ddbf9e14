/*
 * Shows a ranking of UserAccount rows on the task history layout, using only its second text line.
 * Each line renders as HTML: the user id in red, followed by the name in full-width parentheses
 * when one is set, then either the income or the underlings count depending on mode.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.UserAccount;

import java.util.ArrayList;

public final class RankAdapter extends ListAdapterBase {
    /**
     * 0: show wealth (财富)
     * otherwise: show ant soldiers (蚁兵)
     */
    public int mode;
    private Context context;
    private ArrayList items;

    public RankAdapter(Context context, ArrayList accounts, ItemViewListener listener) {
        super(context, listener);
        this.mode = 0;
        this.context = context;
        items = accounts;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return (UserAccount) items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return 0L;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        TextView text1;
        TextView text3;
        Button button;

        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_taskhistory, null);
        }

        super.getView(index, view, parent);
        UserAccount account = (UserAccount) items.get(index);
        account.index = index;
        view.setTag(index);
        text1 = (TextView) view.findViewById(R.id.list_item_taskhistory_text0);
        text3 = (TextView) view.findViewById(R.id.list_item_taskhistory_text2);
        button = (Button) view.findViewById(R.id.list_item_taskhistory_btn);
        // The time line and the button of the shared layout are hidden on every bind.
        text1.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        text3.setTextColor(Color.BLACK);
        String sName;
        // Example: userId 42 with an empty name gives a red "42"; with name "abc" it gives a red
        // "42（abc）".
        if (account.name.equals("")) {
            sName = "<font color=\"#FF0000\">" + account.userId + "</font>";
        } else {
            sName = "<font color=\"#FF0000\">" + account.userId + "（" + account.name + "）</font>";
        }

        String sRank;
        // Mode 0 appends the income and any other mode the underling count, e.g. " 财富：300".
        if (this.mode == 0) {
            sRank = " 财富：" + account.income;
        } else {
            sRank = " 蚁兵：" + account.underlings;
        }

        // Html.fromHtml turns the font tags into red text spans.
        text3.setText(Html.fromHtml(new StringBuilder(String.valueOf(sName)).append(sRank).toString()));
        return view;
    }
}
