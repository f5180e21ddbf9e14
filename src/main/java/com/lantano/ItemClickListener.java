/*
 * Toggles a row's checked state when its item layout is tapped, keeping the record's selected flag
 * and the checkbox in step. For tabThree rows, the same flag also expands or collapses the update
 * log text.
 */
package com.lantano;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lantano.utils.AppUtils;

final class ItemClickListener implements View.OnClickListener {
    // 所属应用列表适配器
    final AppListAdapter adapter;

    ItemClickListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The position comes from the tag getView stores on the row view, so a recycled row acts
        // on the record it now shows.
        int position = Integer.parseInt(((View) view.getParent()).getTag().toString());
        
        // tabUpdate rows can be toggled only on a rooted device, matching when getView shows their
        // checkbox.
        if (AppUtils.isRooted() || adapter.items.get(position).status != adapter.activity.tabUpdate) {
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            // The new state is the inverse of the checkbox as drawn and is written to both the
            // record and the box.
            boolean check = !checkbox.isChecked();

            adapter.items.get(position).selected = check;
            checkbox.setChecked(check);

            if (adapter.items.get(position).status == adapter.activity.tabThree) {
                boolean updatelog_flag = adapter.items.get(position).selected;

                // With an empty log there is no text to show or hide, so only the flag changes.
                if (!adapter.items.get(position).updateLog.equals("")) {
                    TextView updatelog = (TextView) ((View) view.getParent()).findViewById(R.id.updatelog);
                    TextView updatelog_title = (TextView) ((View) view.getParent()).findViewById(R.id.updatelog_title);

                    if (updatelog_flag) {
                        updatelog_title.setText("更新日志：");
                        updatelog.setVisibility(View.VISIBLE);
                        updatelog.setText(adapter.items.get(position).updateLog);
                    } else {
                        updatelog_title.setText("更新日志...");
                        updatelog.setVisibility(View.GONE);
                    }

                    adapter.items.get(position).selected = updatelog_flag;
                }
            }
        }
    }
}
