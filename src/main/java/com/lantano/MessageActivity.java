/*
 * Ties the shared static ChatManager to this screen's lifecycle: attached on create, made the
 * active screen with its adapter refreshed on resume, unset as active on pause, and detached on
 * destroy, which also resets the static visible and instance fields.
 */
package com.lantano;

import android.os.Bundle;

public class MessageActivity extends BaseActivity {

	public static boolean visible = false;
	public static int pageSize = 15;
	public static MessageActivity instance = null;

	private static ChatManager messageManager = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        messageManager = ChatManager.getInstance(context);
        messageManager.attach(this);
    }


	@Override
	public void onDestroy(){
		messageManager.detach();
		super.onDestroy();
		visible = false;
		instance = null;
	}

	@Override
	public void onPause(){
		messageManager.setActivity(null);
        super.onPause();
	}
	
	@Override
	public void onResume(){
		messageManager.setActivity(this);
		messageManager.notifyAdapter();
		super.onResume();
    }

}
