package com.lantano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.floatwindow.FloatView;
import com.lantano.receiver.AutoNotifyManager;
import com.lantano.utils.AppUtils;

/**
 * Base for screens: stores the enter-animation flag, screen size, a main-thread Handler and the
 * top bar back button, and pairs the slide animations in startActivity() and finish().
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Enter animation flag.
	 */
	private int inAnimationFlag = 0;
	/**
	 * Whether this activity is destroyed or not.
	 */
	public boolean destroyed = false;
	public Context context;
	public Handler handler;
	
	/**
	 * Full-screen height
	 */
	protected int screenHeight;
	/**
	 * Full-screen width
	 */
	protected int screenWidth;
	
	public static Context sAppContext = null;
	
	/**
	 * Float Loading box
	 */
	protected FloatView loadingDialog;

	/**
	 * Title and text the screen's share actions send (WeixinShareListener).
	 */
	String shareTitle = "";
	String shareText = "";
	
	/**
	 * Put enter animation flag in intent.
	 * @param intent an Intent object
	 */
	public static void putInAnimationExtra(Intent intent) {
		// Only the presence of this extra matters, because onCreate checks it for non-null and
		// ignores the value.
		intent.putExtra("inAnimation", "1");
	}
	
	/**
	 * Set top left button.
	 * @param drawable Drawable res ID.
	 * @param l Click listener.
	 */
	final void setLeftButton(int drawable, View.OnClickListener l) {
		// Layouts without a top bar area skip this without error.
		View view = findViewById(R.id.topbar_area_left);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			ImageView btn = (ImageView)findViewById(R.id.topbar_area_left_btn);
			// Passing -1 keeps the layout's own image and only attaches the listener.
			if (drawable != -1)
				btn.setImageResource(drawable);
			btn.setOnClickListener(l);
		}
	}
	
	/**
	 * Set item row bitmap avatar.
	 * @param bmp Bitmap to set.
	 */
	protected final void setItemAvatar(Bitmap bmp) {
		if (bmp != null) {
			ImageView avatar = (ImageView)findViewById(R.id.parts_itemtitle_avatar);
			avatar.setImageBitmap(bmp);
		}
	}

	/**
	 * Set item row title content.
	 * @param title Title of the list item. Leave empty to hide it.
	 * @param text Captioning text.
	 */
	protected final void setItemTitle(String title, CharSequence text) {
		TextView titleText = (TextView)findViewById(R.id.parts_itemtitle_title);
		TextView contentText = (TextView)findViewById(R.id.parts_itemtitle_text);
		titleText.setText(title);
		// title must not be null. An empty title hides the title view.
		if (title.equals(""))
			titleText.setVisibility(View.GONE);
		contentText.setText(text);
	}
	
	/**
	 * Set item row title content with an avatar placeholder image.
	 * @param title Title of the list item.
	 * @param text Captioning text.
	 * @param defaultRes Set default res of the avatar.
	 */
	protected final void setItemTitleWithAvatar(String title, CharSequence text, int defaultRes) {
		setItemTitle(title, text);
		ImageView avatar = (ImageView)findViewById(R.id.parts_itemtitle_avatar);
		avatar.setImageResource(defaultRes);
	}
	
	/**
	 * Show/hide loading dialog. 显示/隐藏 悬浮加载框。
	 * @param bool true to show/false to hide.
	 */
	public final void showLoading(boolean bool) {
		// Showing happens on the caller's thread. Hiding is always posted to the handler, so
		// network callbacks can call showLoading(false) directly.
		if (bool) {
			// A new box is created only when none is showing, so repeated calls don't stack boxes.
			if (loadingDialog == null || !loadingDialog.isShowing())
				loadingDialog = FloatView.create(context);
		}
		else
			handler.post(new DismissDialogTask(this));
	}
	
	/**
	 * Show back key button.
	 */
	protected final void setBackButton() {
		setLeftButton(R.drawable.icon_topbar_back, new BackToHomeListener(this));
	}

	/**
	 * Set the content the screen's share actions send. The shares are text, so icon goes unused.
	 */
	protected final void setShareContent(String title, String text, int icon) {
		shareTitle = title;
		shareText = text;
	}

	/**
	 * Set title of the top bar.
	 * @param title Title
	 */
	public final void setTopbarTitle(String title) {
		TextView text = (TextView)findViewById(R.id.topbar_title);
		if (text != null) {
			text.setVisibility(View.VISIBLE);
			text.setText(title);
		}
	}
	
	@Override
	public void finish() {
		// The transition override has to follow super.finish() to apply to the exit. Only screens
		// opened with the inAnimation extra slide out left to right.
		super.finish();
		if (inAnimationFlag != 0) {
			overridePendingTransition(R.anim.in_left_right, R.anim.out_left_right);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first because later steps and listeners read context.
		context = this;
		
		// The flag is set whenever the extra exists, which is every screen started through this
		// class's startActivity().
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("inAnimation") != null)
			inAnimationFlag = 1;
		
		// Set screen width and height
    	screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    	screenWidth = getWindowManager().getDefaultDisplay().getWidth(); 
		
		// Created in onCreate on the main thread, so tasks posted from callbacks run on the UI
		// thread. It must exist before any showLoading(false).
		handler = new Handler();
		// Show back to home button by default.
		setBackButton();
		

		// Opened from a notification: cancel it.
		Bundle extras=getIntent().getExtras();
		if(extras!=null){
	    	String notificationId=extras.getString("notificationID");
	    	// Only the notification with id notifyIdOffset is cancelled. The extra is compared as
	    	// a decimal string, so an offset of 5 matches "5".
	    	if(notificationId!=null&&notificationId.equals(Integer.toString(AutoNotifyManager.notifyIdOffset))){
	    	AutoNotifyManager.cancelNotification(context, AutoNotifyManager.notifyIdOffset);
	    	}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy(), so tasks posted later can check whether the screen is gone.
		destroyed = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// AppUtils.appContext always points at the most recently resumed screen.
		AppUtils.appContext = this;
	}

	@Override
	public void startActivity(Intent intent) {
		
		// Every launch through here tags the target so it slides back out on finish. The
		// transition override must come after super.startActivity().
		BaseActivity.putInAnimationExtra(intent);
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
	}
}
