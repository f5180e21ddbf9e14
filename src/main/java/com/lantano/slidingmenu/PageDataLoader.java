package com.lantano.slidingmenu;

import android.content.pm.PackageInfo;

import com.lantano.BanListActivity;
import com.lantano.blocklist.BlockList;
import com.lantano.mode.AppMode;
import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PageDataLoader implements PageDataSource {
	
	final TabPagerAdapter owner;

	private final int pageIndex;
	private final ArrayList tabList;
	
	PageDataLoader(TabPagerAdapter tabpageradapter, int i, ArrayList arraylist)
    {
    	owner = tabpageradapter;
        pageIndex = i;
        tabList = arraylist;
    }

    @Override
	public final ArrayList fetchPage(int i, MyScrolLoadListView myscrolloadlistview, String s)
    {
        ArrayList arraylist = AppItem.parseList(s);
        BlockList.applyBlocklist(owner.context, arraylist);
        ArrayList arraylist1 = BanListActivity.getBannedPackages();
        if(arraylist1 != null)
        {
            for(int j = 0; j < arraylist.size(); j++)
            {
                int j1 = arraylist1.indexOf(((AppItem)arraylist.get(j)).appId);
                if(j1 < 0)
                    continue;
                ((AppItem)arraylist.get(j)).hidden = true;
            }

        }
        // remember the first listed app that is not installed yet, or the first one if all are
        if(pageIndex == 0 && arraylist.size() > 0 && SessionPrefs.extraKeys != null && SessionPrefs.extraKeys.length > 0)
        {
            String localArrayOfString[] = SessionPrefs.extraKeys;
            String localArrayOfString2[] = new String[localArrayOfString.length];
            for(int k = 0; k < arraylist.size(); k++)
            {
                for(int l = 0; l < localArrayOfString.length; l++)
                {
                    if(localArrayOfString2[l] == null)
                        localArrayOfString2[l] = "";
                    if(localArrayOfString[l].equals(((AppItem)arraylist.get(k)).appId))
                        localArrayOfString2[l] = ((AppItem)arraylist.get(k)).packageName;
                }

            }

            List<PackageInfo> localList = owner.owner.context.getPackageManager().getInstalledPackages(64);
            boolean flag1 = false;
            for(int j2 = 0; j2 < localArrayOfString2.length; j2++)
            {
                Iterator<PackageInfo> localIterator = localList.iterator();
                boolean flag2 = true;
                while(localIterator.hasNext())
                {
                    if(!localArrayOfString2[j2].equals((localIterator.next()).packageName))
                        continue;
                    flag2 = false;
                    break;
                }
                if(!flag2)
                    continue;
                SessionPrefs.saveFirstAppId(owner.owner.context, localArrayOfString[j2]);
                flag1 = true;
                break;
            }

            if(!flag1)
                SessionPrefs.saveFirstAppId(owner.owner.context, localArrayOfString[0]);
        }
        return arraylist;
    }

    @Override
	public final void onLoadStart()
    {
        if(AppMode.isEnabled() && pageIndex == 0)
            owner.owner.handler.postDelayed(new PopTipRunnable(this, tabList, pageIndex), 1000L);
    }

    @Override
	public final void onLoadFinish(MyScrolLoadListView myscrolloadlistview, int i)
    {
        if(i == 1)
            owner.owner.handler.post(new ShowToastRunnable2(this));
    }
}
