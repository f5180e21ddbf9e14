/*
 * A LinearLayout that builds its own BannerPager from a list of banner tasks, doing for a single
 * view what BannerManager does for a container. init must run after any setItems call and before
 * startAutoScroll, because the scroll ticks use the pager it creates. startAutoScroll keeps at
 * most one live AutoScrollLoop thread per view, and stopAutoScroll ends it by clearing the flag
 * the loop polls.
 */
package com.lantano;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.lantano.model.AppDetail;
import com.lantano.parts.BannerPager;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;

/**
 * Standalone banner strip. Items come from setItems or from SyncManager, and it has its own
 * auto-scroll loop.
 */
public final class BannerView extends LinearLayout {
   public boolean enabled;
   BannerPager pager;
   ArrayList items;
   Handler handler;
   private Thread scrollThread;
   boolean autoScrolling;
   boolean userTouching;
   int currentIndex;
   /**
    * width starts at -1 and the constructor replaces it with the screen width less both paddings;
    * BannerHeightListener scales images to it.
    */
   int width;
   int height;
   private int type;
   Context context;
   private boolean enableLoadListener;
   /**
    * padding is used as the margin on every side and is subtracted twice from the width.
    */
   static int padding = 3;

   public BannerView(Context context) {
      super(context);
      this.enabled = false;
      this.autoScrolling = false;
      this.userTouching = false;
      this.currentIndex = 0;
      this.width = -1;
      this.height = 0;
      this.type = -1;
      this.enableLoadListener = true;
      this.context = context;
      // The layout keeps the initial width; only the height follows the screen width
      int layoutWidth = this.width;
      if(this.height == 0) {
         this.width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
         this.width -= padding * 2;
         // A 1080 screen gives width 1074 and height 1074*72/225 = 343.
         this.height = this.width * 72 / 225;
      }

      // layoutWidth is still -1, which LayoutParams reads as MATCH_PARENT.
      LayoutParams lp = new LayoutParams(layoutWidth, this.height);
      lp.setMargins(padding, padding, padding, padding);
      this.setLayoutParams(lp);
   }

   /**
    * Builds a task carrying only one banner image and one link url, which is all the pager and
    * click handler read.
    */
   public static AppDetail createTask(String bannerUrl, String url) {
      AppDetail task = new AppDetail();
      task.banners = new String[]{bannerUrl};
      task.url = url;
      return task;
   }

   /**
    * Unlike BannerManager.reportLaunch, the report is skipped when SessionPrefs.isEnabled() is
    * true.
    */
   public static void reportLaunch(Context context, AppDetail task) {
      if(!SessionPrefs.isEnabled()) {
         ApiClient.executeRequest(context, ApiClient.apiBaseUrl + "/client/tasks/" + task.id + "/submit?act=launched", "POST", null, null, null, "ExampleClient/" + SessionPrefs.VERSION_NAME);
      }

   }

   /**
    * The loop sees the cleared flag at its next check, up to five seconds later, and its thread
    * then ends.
    */
   public final void stopAutoScroll() {
      this.autoScrolling = false;
   }

   public final void init(Handler handler) {
      this.handler = handler;
      // Items given through setItems take precedence; otherwise SyncManager's banner list is used,
      // and with neither no pager is built.
      if(this.items == null) {
         this.items = SyncManager.getInstance(this.context).bannerList;
      }

      if(this.items != null) {
         String[] bannerUrls = new String[this.items.size()];

         for(int i = 0; i < this.items.size(); ++i) {
            // Only the first banner of each task is shown, and pager position i maps to items
            // index i.
            bannerUrls[i] = ((AppDetail)this.items.get(i)).banners[0];
         }

         Context ctx = this.context;
         int pagerWidth = this.width;
         this.pager = new BannerPager(ctx, bannerUrls, this);
         // The height listener is attached only while enableLoadListener is set, and the
         // constructor sets it to true.
         if(this.enableLoadListener) {
            this.pager.setOnLoadListener(new BannerHeightListener(this));
         }

         this.pager.setOnPageChangeListener(new BannerViewPageListener(this));
         this.pager.setOnTouchListener(new BannerViewTouchListener(this));
         this.pager.setOnItemClickListener(new BannerViewItemClickListener(this));
      }

   }

   public final void setItems(ArrayList items) {
      this.items = items;
   }

   public final void setUserTouching(boolean userTouching) {
      this.userTouching = userTouching;
   }

   public final void startAutoScroll() {
      if(this.items != null && this.items.size() > 1) {
         this.autoScrolling = true;
         // A loop that is still alive is reused, so a repeat call starts no second thread and only
         // sets autoScrolling back to true.
         if(this.scrollThread == null || !this.scrollThread.isAlive()) {
            this.scrollThread = new Thread(new AutoScrollLoop(this));
            this.scrollThread.start();
         }
      }

   }

   public final int getType() {
      return this.type;
   }

   public final void setType(int type) {
      this.type = type;
   }
}
