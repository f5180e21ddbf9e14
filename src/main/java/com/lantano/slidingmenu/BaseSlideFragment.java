package com.lantano.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.lantano.R;

public abstract class BaseSlideFragment extends Fragment{

	public SlidingMenu slidingMenu;


	protected int screenWidth;
	protected Context context;
	
	protected Handler handler;

	protected static BaseSlideFragment currentFragment;
	
	
	/**
	 * Counts above 99 show as 99, and 0 or less hides both views. Nothing happens when there is no
	 * current fragment or getActivity() is null.
	 */
	public static void updateNotifyBadge(int number){
		if (number > 99) number = 99;
    	if (currentFragment != null && currentFragment.getActivity() != null) {
    		View tb = currentFragment.getActivity().findViewById(R.id.topbar_area_left_notify);
    		TextView tv = (TextView)currentFragment.getActivity().findViewById(R.id.topbar_area_left_notify_text);
    		if (number > 0) {
	    		tb.setVisibility(View.VISIBLE);
	    		tv.setVisibility(View.VISIBLE);
	    		tv.setText(number+"");
    		} else {
    			tv.setVisibility(View.INVISIBLE);
    			tb.setVisibility(View.INVISIBLE);
    		}
    	}
	}
	
	
	public final View findViewInHost(int id) {
		// looks the view up in the host activity
		return getActivity().findViewById(id);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void startActivity(Intent data) {
		super.startActivity(data);
	}
	
	/**
	 * handler, context and screenWidth stay unset until this runs. The cast requires getActivity() to be a
	 * SlideMainActivity.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		handler=new Handler();
		context = (Context) getActivity();
		//最中间整个slilde菜单类
		slidingMenu=((SlideMainActivity) getActivity()).getSlidingMenu();

		screenWidth=((SlideMainActivity) getActivity()).getWindowManager().getDefaultDisplay().getWidth();

		super.onActivityCreated(savedInstanceState);
	}


}
