/*
 * A tab view that holds its page index and icon, both set by MainPagerController, and the page's
 * list view, which TabPagerAdapter sets when it builds the page.
 */
package com.lantano.slidingmenu;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantano.parts.MyScrolLoadListView;

final class TabItemLayout extends LinearLayout {
	
	final MainPagerController owner;
	
	int index;
    ImageView icon;

    public TabItemLayout(MainPagerController mainpagercontroller, Context context)
    {
        super(context);
    	owner = mainpagercontroller;
    }

    
    MyScrolLoadListView listView;
    
    
}
