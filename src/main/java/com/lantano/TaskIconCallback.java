/*
 * Answers one per-task detail request from BannerManager. Every reply, success or error,
 * increments the shared loadedCount. A non-empty response fills the task and is written to that
 * task's cache file. When loadedCount reaches totalCount, the manager is marked fully loaded and
 * refreshed.
 */
package com.lantano;

import com.lantano.model.AppDetail;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.StorageUtils;

final class TaskIconCallback implements ApiCallback {
   final BannerManager manager;
   private final AppDetail task;

   TaskIconCallback(BannerManager manager, AppDetail task) {
      this.manager = manager;
      this.task = task;
   }

   @Override
   public final void onConnected() {
   }

   @Override
   public final void onResponse(String response) {
      ++this.manager.loadedCount;
      // An empty reply still counts toward loadedCount but leaves the task and its cache file
      // unchanged.
      if(!response.equals("")) {
         AppDetail.parseDetail(this.task, response);
         StorageUtils.writeText(response, this.manager.bannerDir + this.task.id + ".txt");
      }

      if(this.manager.loadedCount == this.manager.totalCount) {
         this.manager.allLoaded = true;
         this.manager.refresh();
      }

   }

   @Override
   public final void onFinished() {
   }

   @Override
   public final void onError(String error) {
      ++this.manager.loadedCount;
      if(this.manager.loadedCount == this.manager.totalCount) {
         this.manager.allLoaded = true;
         this.manager.refresh();
      }

   }
}
