package com.lantano;

import android.os.Bundle;
import android.widget.TextView;

import com.lantano.utils.AppState;
import com.lantano.utils.SessionPrefs;

/**
 * "关于我们" from the side menu: the app's icon, name and version, and how to reach its team.
 */
public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		setBackButton();
		setTopbarTitle("关于我们");
		setItemTitleWithAvatar("小蚁兵团", "版本 " + SessionPrefs.VERSION_NAME, R.drawable.ic_launcher);
		((TextView) findViewById(R.id.about_text)).setText("小蚁兵团：安装软件、完成任务赚取蚁币，蚁币可兑换话费、Q币等。\n\n"
				+ AppState.contactInfo + "，欢迎咨询！");
	}
}
