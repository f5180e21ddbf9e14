/*
 * Shows a short toast on the chat's activity with ApiClient's network error message, styled yellow
 * by AppUtils and rendered as HTML.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class ErrorToastRunnable implements Runnable {
   final LoadCallback parent;

   ErrorToastRunnable(LoadCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      Toast.makeText(this.parent.parent.chat.activity, Html.fromHtml(AppUtils.yellow(ApiClient.networkErrorMessage)), Toast.LENGTH_SHORT).show();
   }
}
