/*
 * Runs on the handler thread once the task list and its details are ready. It collects the first
 * banner url of each task, builds the BannerPager into the container, and shows or hides the
 * container. It then starts auto-scrolling when there is more than one task and wires the page,
 * touch and click listeners.
 */
package com.lantano;

import android.view.View;

import com.lantano.model.AppDetail;
import com.lantano.parts.BannerPager;

import java.util.ArrayList;

final class BannerRefreshTask implements Runnable {
   final BannerManager manager;

   BannerRefreshTask(BannerManager manager) {
      this.manager = manager;
   }

   public final void run() {
      BannerManager manager = this.manager;
      ArrayList tasks = this.manager.tasks;
      String[] urls = new String[tasks.size()];

      for(int i = 0; i < tasks.size(); ++i) {
         AppDetail task = (AppDetail)tasks.get(i);
         // A task without banners stops the whole refresh, so no pager is built and no listener is
         // attached.
         if(task == null || task.banners == null) {
            return;
         }

         urls[i] = task.banners[0];
      }

      manager.bannerPager = new BannerPager(manager.context, urls, manager.container, new BannerPageLoadListener(manager, urls));
      // A strip hidden through hide() stays hidden; an empty list hides it even after it was shown
      // just above.
      if(!manager.hidden) {
         manager.container.setVisibility(View.VISIBLE);
      }

      if(urls.length == 0) {
         manager.container.setVisibility(View.GONE);
      }

      // A single banner gets no scroll thread, so it stays still.
      if(manager.tasks != null && manager.tasks.size() > 1) {
         manager.autoScrolling = true;
         (new Thread(new AutoScrollThread(manager))).start();
      }

      manager.bannerPager.setOnPageChangeListener(new BannerPageChangeListener(manager));
      manager.bannerPager.setOnTouchListener(new BannerTouchListener(manager));
      manager.bannerPager.setOnItemClickListener(new BannerItemClickListener(manager));
   }
}
