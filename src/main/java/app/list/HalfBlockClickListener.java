/*
 * Handles a click on the right half of a BlockListAdapter row and finds the item through the
 * integer tag on the clicked view's parent. A negative appId marks a built-in entry that opens a
 * fixed screen. Any other appId opens that tag's task list, after the new-marker is cleared and
 * its updateTime saved. Screen arguments go through the static SessionPrefs.payload, not the
 * Intent.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.lantano.BuyHorseActivity;
import com.lantano.GameBackActivity;
import com.lantano.GameGuildActivity;
import com.lantano.R;
import com.lantano.YizuWebViewActivity;
import com.lantano.model.AppItem;
import com.lantano.model.ExtraHolder;
import com.lantano.slidingmenu.YizuTaskListActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class HalfBlockClickListener implements View.OnClickListener {
	final BlockListAdapter adapter;

	HalfBlockClickListener(BlockListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		int position = Integer.parseInt(((View)v
				.getParent()).getTag()
				.toString());
		AppItem parentItem = (AppItem) adapter.items
				.get(position);

		// Negating makes the built-in ids positive. appId "-3" gives 3 and opens the egg event
		// page, and "-7" falls through to GameBackActivity. "0" or any positive id takes the
		// task-list branch. A non-numeric appId throws NumberFormatException.
		int item_id = -Integer.parseInt(parentItem.appId);
		if(item_id>0) {
			Intent intent = null;
			if(item_id==1) {
				ExtraHolder extra = new ExtraHolder();
				extra.putExtra("title", "软件体验");
				extra.putExtra("url", "alltasks");
				extra.putExtra("id", parentItem.appId);
				SessionPrefs.payload = extra;
				intent = new Intent(adapter.context, YizuTaskListActivity.class);
				adapter.context.startActivity(intent);
			} else if(item_id==2) {
				intent = new Intent(adapter.context, GameGuildActivity.class);
				adapter.context.startActivity(intent);
			} else if(item_id==3) {
				YizuWebViewActivity.launch(ApiClient.apiBaseUrl + "/client/event?egg", "蛋蛋有奖", null);
				intent = new Intent(adapter.context, YizuWebViewActivity.class);
				adapter.context.startActivity(intent);
			} else if(item_id==4) {
				intent = new Intent(adapter.context, BuyHorseActivity.class);
				adapter.context.startActivity(intent);
			} else {
				intent = new Intent(adapter.context, GameBackActivity.class);
				adapter.context.startActivity(intent);
			}
		} else {
			// A marked item hides both marker views, saves its updateTime under the key "iud" +
			// appId and is set to 0, so bindBlockItem hides the marker on the next bind.
			boolean isNew = parentItem.updateTime != 0;
			if(isNew) {
				((View)v.getParent()).findViewById(R.id.list_item_basic_red).setVisibility(View.GONE);
				((View)v.getParent()).findViewById(R.id.list_item_basic_red_text).setVisibility(View.GONE);
				// add to iud
				SessionPrefs.putStringPref(adapter.context, "iud" + parentItem.appId, parentItem.updateTime+"");
				parentItem.updateTime = 0;
			}
			String target_id = parentItem.appId;
			final Intent intent;

			ExtraHolder extra = new ExtraHolder();
			extra.putExtra("title", parentItem.name);
			extra.putExtra("url", ApiClient.apiBaseUrl+"/client/tasks?tagid="+target_id);
			intent = new Intent(adapter.context, YizuTaskListActivity.class);
			// payload is one static slot, so each click replaces any extras left there earlier.
			SessionPrefs.payload = extra;
			adapter.context.startActivity(intent);
		}
	}
}
