/*
 * Data source for one pager page. fetchPage parses the raw response into AppItems, applies the
 * block list, marks banned apps hidden, and on page 0 records a starter app id. onLoadStart
 * schedules a pop tip on page 0 in app mode, and onLoadFinish posts a toast runnable when the
 * result code is 1. The owning adapter and its controller supply the context and the handler.
 */
package com.lantano.slidingmenu;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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
        ArrayList banned = BanListActivity.getBannedPackages();
        // Banned items are flagged hidden rather than removed, so the list keeps its length and
        // positions.
        if(banned != null)
        {
            for(int j = 0; j < arraylist.size(); j++)
            {
                if(banned.indexOf(((AppItem)arraylist.get(j)).appId) < 0)
                    continue;
                ((AppItem)arraylist.get(j)).hidden = true;
            }

        }
        // remember the first listed app that is not installed yet, or the first one if all are
        if(pageIndex == 0 && arraylist.size() > 0 && SessionPrefs.starterAppIds != null && SessionPrefs.starterAppIds.length > 0)
        {
            // packageNames[l] holds the package of the listed app whose id equals starter id l, or
            // "" when no app on this page matches; a later match overwrites an earlier one.
            String appIds[] = SessionPrefs.starterAppIds;
            String packageNames[] = new String[appIds.length];
            for(int k = 0; k < arraylist.size(); k++)
            {
                for(int l = 0; l < appIds.length; l++)
                {
                    // Each slot is set to "" before the comparison, so the installed-package check
                    // below never sees null.
                    if(packageNames[l] == null)
                        packageNames[l] = "";
                    if(appIds[l].equals(((AppItem)arraylist.get(k)).appId))
                        packageNames[l] = ((AppItem)arraylist.get(k)).packageName;
                }

            }

            // The ids are checked in starterAppIds order, and the first one whose package is not
            // installed is saved. An id with package "" matches no installed package, so it counts
            // as not installed. For example, with ids {A, B}, where A's package is installed and
            // B's is not, B is saved.
            List<PackageInfo> installedPackages = owner.owner.context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
            boolean saved = false;
            for(int j2 = 0; j2 < packageNames.length; j2++)
            {
                Iterator<PackageInfo> iterator = installedPackages.iterator();
                boolean notInstalled = true;
                while(iterator.hasNext())
                {
                    if(!packageNames[j2].equals((iterator.next()).packageName))
                        continue;
                    notInstalled = false;
                    break;
                }
                if(!notInstalled)
                    continue;
                SessionPrefs.saveFirstAppId(owner.owner.context, appIds[j2]);
                saved = true;
                break;
            }

            // If every starter package is installed, the first starter id is saved.
            if(!saved)
                SessionPrefs.saveFirstAppId(owner.owner.context, appIds[0]);
        }
        return arraylist;
    }

    @Override
	public final void onLoadStart()
    {
        // The pop tip runs 1000 ms after page 0 starts loading, and only in app mode.
        if(AppMode.isEnabled() && pageIndex == 0)
            owner.owner.handler.postDelayed(new PopTipRunnable(this, tabList, pageIndex), 1000L);
    }

    @Override
	public final void onLoadFinish(MyScrolLoadListView myscrolloadlistview, int i)
    {
        // Only a result code of 1 triggers the toast, which is posted to the controller's handler.
        if(i == 1)
            owner.owner.handler.post(new ShowToastRunnable2(this));
    }
}
