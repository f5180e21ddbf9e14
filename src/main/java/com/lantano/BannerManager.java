/*
 * Builds the banner strip at the top of a screen from a JSON list of tasks. The constructor sizes
 * the container and picks the JSON source: the title held by MenuFragment, the file cache alone,
 * or a server fetch answered by BannerLoadCallback. loadBanners parses the list, caches it, and
 * fills each task's details from a per-task cache file or a server call. TaskIconCallback counts
 * the replies against totalCount and calls refresh when they match, and refresh posts
 * BannerRefreshTask to build the pager on the handler thread.
 */
package com.lantano;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.lantano.model.AppDetail;
import com.lantano.parts.BannerPager;
import com.lantano.slidingmenu.BaseSlideFragment;
import com.lantano.slidingmenu.MenuFragment;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public final class BannerManager {
   public BaseSlideFragment slidingMenu;
   Context context;
   Handler handler;
   LinearLayout container;
   BannerPager bannerPager;
   /**
    * loadedCount and totalCount are replies received and replies expected; TaskIconCallback
    * refreshes when the two become equal.
    */
   int loadedCount = 0;
   ArrayList tasks;
   int totalCount = 0;
   /**
    * allLoaded is cleared whenever a task needs a server fetch, which holds back the cache path's
    * immediate refresh.
    */
   boolean allLoaded = true;
   private String cachePath;
   String bannerDir;
   public boolean autoScrolling;
   public boolean userTouching;
   int currentIndex;
   boolean inited;
   boolean hidden;
   /**
    * allBlank and imagesDone are updated by BannerPageLoadListener so the strip can be hidden when
    * no image loads.
    */
   boolean allBlank;
   int imagesDone;

   public BannerManager(Context context, Handler handler, LinearLayout container) {
      this.cachePath = StorageUtils.messagesPath + "bannersimple.txt";
      this.bannerDir = StorageUtils.messagesPath + "banner";
      this.autoScrolling = false;
      this.userTouching = false;
      this.currentIndex = 0;
      this.inited = false;
      this.hidden = false;
      this.allBlank = true;
      this.imagesDone = 0;
      this.context = context;
      this.container = container;
      int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
      // 225:72 aspect ratio: a 1080-wide screen gives 72*1080/225 = 345.
      int height = 72 * screenWidth / 225;
      container.getLayoutParams().height = height;
      // The strip stays hidden until BannerRefreshTask shows it.
      container.setVisibility(View.GONE);
      this.handler = handler;
      MenuFragment fragment = MenuFragment.getInstance();
      String title = fragment.title;
      if(title != null && !title.equals("")) {
         this.loadBanners(title);
      } else if(SessionPrefs.isEnabled()) {
         this.loadBanners((String)null);
      } else {
         ApiClient.fetchBannerTasks(this.context, new BannerLoadCallback(this));
      }

   }

   public static void reportLaunch(Context context, AppDetail task) {
      ApiClient.executeRequest(context, ApiClient.apiBaseUrl + "/client/tasks/" + task.id + "/submit?act=launched", "POST", null, null, null, "ExampleClient/" + SessionPrefs.VERSION_NAME);
   }

   /**
    * The loop runs at most once. With fromCache true, a non-empty cache file is parsed and the
    * method returns. An empty file counts the task in totalCount and falls through to the fetch,
    * so on the cache path only fetched tasks are counted.
    */
   private void loadTaskIcon(boolean fromCache, AppDetail task) {
      // A cached detail is applied directly; a missing one is counted and fetched
      while(fromCache) {
         String cached = StorageUtils.readFile(this.bannerDir + task.id + ".txt");
         if(!cached.equals("")) {
            AppDetail.parseDetail(task, cached);
            return;
         }

         this.allLoaded = false;
         ++this.totalCount;
         fromCache = false;
      }

      this.allLoaded = false;
      ApiClient.postTask(this.context, task.id, new TaskIconCallback(this, task));
   }

   final void refresh() {
      this.handler.post(new BannerRefreshTask(this));
   }

   final void loadBanners(String json) {
      File dataFile = new File(this.cachePath);
      String cachedJson = "";
      if(dataFile.exists()) {
         cachedJson = StorageUtils.readFile(this.cachePath);
      }

      // New JSON that differs from the cached text replaces the list; otherwise the cached text is
      // parsed and the per-task cache files are tried first.
      if(json != null && !json.equals("") && !json.equals(cachedJson)) {
         this.tasks = AppDetail.parseList(json);
         if(this.tasks.size() > 0) {
            // An empty list is not cached and clears MenuFragment's title, so the next
            // BannerManager won't reuse it.
            StorageUtils.writeText(json, this.cachePath);
         } else {
            MenuFragment.getInstance().title = null;
         }

         // Every task is fetched on this path, so loadedCount has to reach the full list size
         // before refresh runs.
         this.totalCount = this.tasks.size();

         for(int i = 0; i < this.tasks.size(); ++i) {
            this.loadTaskIcon(false, (AppDetail)this.tasks.get(i));
         }

      } else {
         this.tasks = AppDetail.parseList(cachedJson);

         for(int i = 0; i < this.tasks.size(); ++i) {
            this.loadTaskIcon(true, (AppDetail)this.tasks.get(i));
         }

         // Wait for TaskIconCallback when any task needed a fetch; an empty list or a full cache
         // hit refreshes at once.
         if(!this.allLoaded && this.tasks.size() != 0) {
            return;
         }

         this.refresh();
      }
   }

   public final void hide() {
      // hidden stops a later BannerRefreshTask from making the container visible again.
      this.hidden = true;
      if(this.container != null) {
         this.container.setVisibility(View.GONE);
      }

   }
}
