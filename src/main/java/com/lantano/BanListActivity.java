/*
 * Keeps a persistent list of blocked packages in client_config.xml, keyed by package name with
 * values written as src@@appName, and shows it as a clickable list. The static helpers open the
 * file lazily on first use and share one PersistentProperties instance, which onCreate reopens
 * each time the screen is created. Tapping an entry builds an AppItem and opens TaskDetailActivity
 * through SessionPrefs.payload.
 */
package com.lantano;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ListView;
import android.widget.Toast;

import com.lantano.model.AppItem;
import com.lantano.utils.AppUtils;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class BanListActivity extends BaseActivity
{
    public static PersistentProperties banConfig;
    public static String configPath = StorageUtils.messagesPath + "client_config.xml";
    ListView listView;
    ArrayList banItems;
    /**
     * Returns the config keys (package names), or an empty list when the config is missing or
     * empty.
     */
    static public ArrayList getBannedPackages()
    {
        ArrayList result = new ArrayList();
        loadConfig();
        if(banConfig == null || banConfig.keySet() == null || banConfig.keySet().size() == 0)
            return result;
        Iterator i = banConfig.keySet().iterator();
        while (i.hasNext())
            result.add(i.next().toString());
        return result;
    }
    
    /**
     * Passes a minimal AppItem, holding only id, name and icon, to TaskDetailActivity through
     * SessionPrefs.payload.
     */
    static void openBannedApp(BanListActivity activity, int position)
    {
        BanItem item = (BanItem)activity.banItems.get(position);
        AppItem app = new AppItem();
        app.appId = item.name;
        app.name = item.name;
        app.icon = item.url;
        SessionPrefs.payload = app;
        activity.startActivity(new Intent(activity.context, TaskDetailActivity.class));
    }
    
    static public void unbanPackage(String packageName)
    {
        loadConfig();
        banConfig.removeEntry(packageName);
    }
    
    static public void addBanned(String packageName, String src, String appName)
    {
        loadConfig();
        banConfig.putEntry(packageName, src + "@@" + appName);
    }
    
    static public String getBannedString()
    {
        // Joins the package names with commas and no trailing comma: entries a and b give "a,b",
        // and no entries give an empty string.
        ArrayList banned = getBannedPackages();
        String banString = "";
        for(int i = 0; i < banned.size(); i++)
        {
            banString += (String)banned.get(i);
            if(i < banned.size() - 1)
                banString += ",";
        }
        return banString;
    }
    
    static public boolean isBanned(String packageName)
    {
        loadConfig();
        // A key counts as banned only when its value is non-empty.
        return (banConfig.get(packageName) != null)
                && !banConfig.get(packageName).equals("");
    }
    
    static private PersistentProperties loadConfig()
    {
        if(banConfig == null)
            banConfig = PersistentProperties.open(configPath);
        return banConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTopbarTitle("已屏蔽软件");
        setBackButton();
        setItemTitle("", "让无法完成体验内容的软件消失不见！");
        listView = (ListView)findViewById(R.id.listview);
        // The config is reopened here instead of through loadConfig, replacing the shared instance
        // that the static helpers use.
        banConfig = PersistentProperties.open(configPath);
        if(banConfig == null || banConfig.keySet() == null || banConfig.keySet().size() == 0)
        {
            Toast.makeText(context, Html.fromHtml(AppUtils.yellow("目前还没有被屏蔽的软件")), Toast.LENGTH_LONG).show();
            return;
        }
        banItems = new ArrayList();
        Iterator i = banConfig.keySet().iterator();
        while (i.hasNext())
        {
            String packageName = i.next().toString();
            String b = banConfig.getProperty(packageName);
            // Each value is split at "@@" into its two parts, so it must contain the separator, as
            // addBanned writes it.
            BanItem item = new BanItem(this, packageName, b.split("@@")[0], b.split("@@")[1]);
            banItems.add(item);
        }
        listView.setBackgroundResource(R.color.fragment_left_bg);
        listView.setAdapter(new BanListAdapter(this));
        listView.setOnItemClickListener(new BanItemClickListener(this));
        listView.setCacheColorHint(0);
    }

}
