/*
 * Receives the banner list fetched by BannerManager's constructor. A non-empty response is also
 * stored as MenuFragment's title and then handed to loadBanners. An error calls loadBanners with
 * null, which falls back to the cached file.
 */
package com.lantano;

import com.lantano.slidingmenu.MenuFragment;
import com.lantano.utils.ApiCallback;

final class BannerLoadCallback implements ApiCallback {
   final BannerManager manager;

   BannerLoadCallback(BannerManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onConnected() {
   }

   @Override
   public final void onResponse(String response) {
      String title = response;
      if(response != null && !response.equals("")) {
         // Storing it here lets a later BannerManager skip the fetch and use this text straight
         // away.
         MenuFragment.getInstance().title = response;
      }

      this.manager.loadBanners(title);
   }

   @Override
   public final void onFinished() {
   }

   @Override
   public final void onError(String message) {
      this.manager.loadBanners((String)null);
   }
}
