/*
 * Click handler for the sub-navigation buttons on page 1. Each button owns one key index. A click
 * reloads the shared list with that key's task URL plus the banned list, highlights the clicked
 * button in blue, and resets the others to black.
 */
package com.lantano.slidingmenu;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.lantano.BanListActivity;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;

final class SecondNavClickListener implements View.OnClickListener {
	
	final MainPagerController owner;
    private final MyScrolLoadListView pageList;
    private final int index;
    private final Button[] buttons;
    String keys[];
 
    SecondNavClickListener(MainPagerController mainpagercontroller, MyScrolLoadListView myscrolloadlistview, int i, Button abutton[])
    {
    	owner = mainpagercontroller;
        // Key i belongs to button i; TabPagerAdapter hides the third button.
        keys = new String[] {
        	"application", "game", "bonus"
        };
        pageList = myscrolloadlistview;
        index = i;
        buttons = abutton;
    }

    @Override
	public final void onClick(View view)
    {
        pageList.setBaseUrl((new StringBuilder(String.valueOf(ApiClient.buildTasksUrl(keys[index])))).append("&ab=").append(BanListActivity.getBannedString()).toString());
        pageList.refresh();
        for(int i = 0; i < buttons.length; i++)
            if(i == index)
                buttons[i].setTextColor(Color.rgb(55, 160, 254));
            else
                buttons[i].setTextColor(0xff000000);

    }
}
