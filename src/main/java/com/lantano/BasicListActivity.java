/*
 * Base list screen that loads the basic list layout and records whether it was opened with the
 * fromtab extra. Inside a tab, onKeyDown returns false without calling super, so the key is left
 * unhandled here.
 */
package com.lantano;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.lantano.parts.MyScrolLoadListView;

import java.util.ArrayList;

public class BasicListActivity extends BaseActivity
{
    private boolean fromTab = false;
    ListView listView = null;
    MyScrolLoadListView scrollListView = null;
    ArrayList items = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basiclist);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.getString("fromtab") != null)
                fromTab = true;
        }
        listView = (ListView)this.findViewById(R.id.listview0);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(fromTab)
            return false;
        return super.onKeyDown(keyCode, event);
    }
    

}
