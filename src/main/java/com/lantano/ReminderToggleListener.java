/*
 * Flips the stored app-experience reminder flag on each tap, reading the saved setting rather than
 * the view's checked state, then writes it back, relabels the button and shows a matching toast.
 */
package com.lantano;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

/**
 * 提醒设置的按钮控件监听事件
 *
 */
final class ReminderToggleListener implements View.OnClickListener {

	ReminderToggleListener(TimerListActivity activity2) {
		this.activity = activity2;
	}

	final TimerListActivity activity;

	/**
	 * 点击控件的总入口，点击提醒开关时改变状态
	 */
	@Override
	public final void onClick(View v) {
		// 点击事件导致checked的值变化后决定当前状态
		boolean isNotice = !SettingsActivity.isAppNoticeEnabled();
		// 根据点击后的状态设置开关的值
		SettingsActivity.setFlag(isNotice, SettingsActivity.appNoticeKey);
		// The label names the next action: "禁用" (disable) while reminders are on, "开启" (enable)
		// while off.
		if(isNotice) {
			// 开启设置
			activity.toggleButton.setText("禁用");
			Toast.makeText(
					activity.context, 
					Html.fromHtml(AppUtils.yellow("已开启软件体验自动提醒功能")), Toast.LENGTH_LONG).show();
		} else {
			// 非开启设置
			activity.toggleButton.setText("开启");
			Toast.makeText(
					activity.context, 
					Html.fromHtml(AppUtils.yellow("已禁用软件体验自动提醒功能")), Toast.LENGTH_LONG).show();
		}
	}

}
