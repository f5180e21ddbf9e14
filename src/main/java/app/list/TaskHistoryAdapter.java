/*
 * Renders AppItem history rows: a time line, an HTML label built from the action type, app name
 * and credit, and a button that opens the task's detail screen. The label and the button's
 * visibility depend on whether the item has a usable appId, and on its action, paid flag, platform
 * and enabled2 flag.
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
import com.lantano.model.AppItem;
import com.lantano.offers.TaskStep;
import com.lantano.utils.AppUtils;
import com.lantano.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

public final class TaskHistoryAdapter extends ListAdapterBase {
    // Action labels, indexed by action type
    static String[] typeNames = TaskStep.actionLabels;
    /**
     * Package-visible so TaskItemClickListener can start activities from it.
     */
    Context context;
    private ArrayList items;

    public TaskHistoryAdapter(Context context, ArrayList items, ItemViewListener listener) {
        super(context, listener);
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listitem_taskhistory, null);
        }

        super.getView(index, convertView, parent);
        // Set after super.getView, so any background chosen there is replaced.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        final AppItem RA = (AppItem) items.get(index);
        RA.listPosition = index;
        convertView.setTag(index);
        if (RA.action != 12) {
            int action = RA.action;
        }

        Button bt;
        TextView tv2;
        TextView tv1 = (TextView)convertView.findViewById(R.id.list_item_taskhistory_text0);
        tv2 = (TextView)convertView.findViewById(R.id.list_item_taskhistory_text2);
        bt = (Button)convertView.findViewById(R.id.list_item_taskhistory_btn);
        // Visibility is reset first because later branches may hide the button and rows are
        // reused.
        bt.setVisibility(View.VISIBLE);
        // Black text, time
        tv1.setTextColor(Color.BLACK);
        // timepoint is in seconds and Date wants milliseconds, so 1,700 becomes 1,700,000.
        tv1.setText(DateFormatter.formatTime(new Date(RA.timepoint * 1000L)));
        String sCredit = "";
        // An empty, "null" or "0" credit shows nothing, while "5" becomes a red " +5".
        if (!(RA.credit.equals("") || RA.credit.equals("null") || RA.credit.equals("0"))) {
            sCredit = AppUtils.red(" +" + RA.credit);
        }

        // An appId of "0", "" or "null" counts as missing and falls to the last branch, which
        // shows only the action label and credit and hides the button.
        if (!(RA.appId.equals("0") || RA.appId.equals("") || RA.appId.equals("null"))) {
            // For actions 11 to 13 the paid flag decides the suffix: unpaid items show a red " +?"
            // in place of the credit.
            if (RA.action >= 11 && RA.action <= 13) {
                if (!RA.paid) {
                    // typeNames[RA.action] needs the action within the array's bounds or it
                    // throws.
                    tv2.setText(Html.fromHtml(new StringBuilder(String.valueOf(typeNames[RA.action])).append("<font color=\"#009999\">").append(RA.name)
                            .append("</font>").append(AppUtils.red(" +?")).toString()));
                } else {
                    tv2.setText(Html.fromHtml(new StringBuilder(String.valueOf(typeNames[RA.action])).append("<font color=\"#009999\">").append(RA.name)
                            .append("</font>").append(sCredit).toString()));
                }
            } else {
                // Web items outside actions 11 to 13 use the fixed "任务" prefix instead of the
                // action label.
                if (RA.platform.equals("web")) {
                    tv2.setText(Html.fromHtml("任务" + "<font color=\"#009999\">" + RA.name + "</font>" + sCredit));
                } else {
                    tv2.setText(Html.fromHtml(new StringBuilder(String.valueOf(typeNames[RA.action])).append("<font color=\"#009999\">").append(RA.name)
                            .append("</font>").append(sCredit).toString()));
                }
            }
            bt.setOnClickListener(new TaskItemClickListener(this, RA));
        } else {
            tv2.setText(Html.fromHtml(new StringBuilder(String.valueOf(typeNames[RA.action])).append(sCredit).toString()));
            bt.setVisibility(View.GONE);
        }

        // A false enabled2 hides the button whatever the branches above chose.
        if (!RA.enabled2) {
            bt.setVisibility(View.GONE);
        }

        return convertView;
    }
}
