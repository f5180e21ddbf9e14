package com.lantano;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.model.TimerItem;
import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoader;

/**
 * Shows the reminder list from the activity's items, reusing row views and filling each with the
 * app name and the time left in its trial. Each bind resets the icon, starts a load applied by
 * TimerImageCallback and attaches a TimerDeleteListener to the close button.
 */
final class TimerListAdapter extends BaseAdapter {

	TimerListAdapter(TimerListActivity activity2) {
		this.activity = activity2;
	}

	final TimerListActivity activity;

	@Override
	public final int getCount() {
		// 返回元素的数量
		return activity.items.size();
	}

	/**
	 * Always null; row data is read from activity.items by position instead.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int id) {
		return 0;
	}

	@Override
	public final View getView(int position, View cv, ViewGroup parent) {
		// 创建或重用ListView的标签布局
		if (cv == null) {
			// 载入标签的布局文件
			cv = LayoutInflater.from(activity.context).inflate(
					R.layout.listitem_setting, null);
			// 遵循XML中定义的背景布局边框
			cv.setBackgroundResource(R.drawable.selector_likelist);
		}
		final TimerItem item = activity.items.get(position);
		// 绑定UI控件和该标签的相关属性
		// 标签名属性
		TextView txt = (TextView) cv
				.findViewById(R.id.list_item_setting_text);
		// 标签icon属性
		ImageView iv = (ImageView) cv
				.findViewById(R.id.list_item_setting_img);
		// 复选框
		CheckBox cbox = (CheckBox) cv
				.findViewById(R.id.list_item_setting_check);
		// 箭头
		View arrow = cv
				.findViewById(R.id.list_item_setting_arrow);
		// 关闭按钮
		ImageView rexx = (ImageView) cv.findViewById(R.id.list_item_setting_redx);
		// 隐藏切换开关
		cbox.setVisibility(View.GONE);
		// 隐藏箭头
		arrow.setVisibility(View.GONE);
		// 显示关闭按钮
		rexx.setVisibility(View.VISIBLE);
		// 为关闭按钮(redx)绑定监听事件
		rexx.setOnClickListener(new TimerDeleteListener(this, item));
		// 默认图标
		iv.setImageResource(R.drawable.imgnotfound);
		// 读取软件图片
		ImageLoader.loadBitmap(item.iconUrl, new TimerImageCallback(this, iv,
				position, parent));
		txt.setTextAppearance(activity.context, R.style.textView_size15_black);
		// 设置标签字体颜色
		txt.setTextColor(activity.getResources().getColor(R.color._color_orange));
		// The deadline is the start time plus days in milliseconds; days is a long, so the product
		// does not overflow int.
		long timerStartAt = item.time;
		long daysLong = item.days;
		long timePeriod = daysLong * 24 * 3600 * 1000;
		long finishAt = timerStartAt + timePeriod;
		long thisTime = System.currentTimeMillis();
		long diff = finishAt - thisTime;
		String text = null;
		String hour = null;
		String day = null;
		if(diff <= 0) {
			day = " 体验时间已到！";
			text = day;
		} else if(diff < 24*3600*1000) {
			// Hours round up: 90 minutes left is 5,400,000 ms, divided by 3,600,000 gives 1, plus
			// 1 gives 2 hours.
			hour = " 还有" + (diff/3600000 + 1) + "小时";
			text = hour;
		} else {
			long dayTime = diff/(24*3600*1000);
			// Hours within the leftover part day, rounded down: 2 days 5.5 hours left leaves
			// 19,800,000 ms, times 24 then divided by 86,400,000 gives 5.
			long hourTime = (diff%(24*3600*1000)) * 24;
			hourTime = hourTime / (24*3600*1000);
			day = " 还有" + dayTime + "天 " + hourTime + "小时";
			text = day;
		}
		// The app name stays plain and the remaining-time text is red, rendered as HTML.
		txt.setText(Html.fromHtml(activity.items.get(position).appName + AppUtils.red(new StringBuilder(String.valueOf(text)).toString())));
		return cv;
	}
}
