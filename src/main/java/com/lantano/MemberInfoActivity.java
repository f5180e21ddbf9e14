/*
 * Shows the static member-info layout and sets up nothing else.
 */
package com.lantano;

import android.os.Bundle;

public class MemberInfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberinfo);
	}
}
