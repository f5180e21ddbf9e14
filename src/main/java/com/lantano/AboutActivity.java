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
		setItemTitleWithAvatar(getApplicationInfo().loadLabel(getPackageManager()).toString(),
				"版本 " + SessionPrefs.VERSION_NAME, R.drawable.ic_launcher);
		((TextView) findViewById(R.id.about_text)).setText(AppState.contactInfo + "，欢迎咨询！");
	}
}
