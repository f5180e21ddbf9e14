/*
 * Opens a message thread with the tapped team member: records the contact in the message list with
 * the current time, then hands the id and name to MessageActivity.
 */
package com.lantano;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantano.model.ExtraHolder;
import com.lantano.model.UserAccount;
import com.lantano.utils.SessionPrefs;

final class UnderlingsItemClickListener implements AdapterView.OnItemClickListener {

	UnderlingsItemClickListener(UnderlingsActivity activity2) {
		this.activity = activity2;
	}

	final UnderlingsActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> list, View item, int position,
			long id) {
		UserAccount account = (UserAccount) this.activity.items.get(position);
		// userId must be a decimal integer string, or parseInt throws NumberFormatException.
		int manId = Integer.parseInt(account.userId);
		MessageMenListActivity.saveItem(manId, account.name,
				SessionPrefs.currentTimeMillis(), false, false);
		// 跟随页面跳转需要传递一些相关数据
		ExtraHolder payload = new ExtraHolder();
		// 设置下个页面的需要传递的参数
		payload.putExtra("manid", manId);
		payload.putExtra("manname", account.name);
		// The data goes through the shared SessionPrefs.payload rather than intent extras, and is
		// set before the activity starts.
		SessionPrefs.payload = payload;
		// 打开窗口跳转
		Intent intent = new Intent(this.activity.context, MessageActivity.class);
		this.activity.startActivity(intent);
	}

}
