/*
 * Handles a tap on a BannerView banner in the same way as the BannerManager handler, but each
 * launch report goes through BannerView.reportLaunch, which is skipped in SessionPrefs mode.
 * In-app screens receive their input through the static SessionPrefs.payload, which is set before
 * each startActivity. A null or empty url, a NONE link, or an unmatched type does nothing.
 */
package com.lantano;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import com.lantano.model.AppDetail;
import com.lantano.model.AppItem;
import com.lantano.model.LinkTarget;
import com.lantano.parts.ItemClickListener;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

final class BannerViewItemClickListener implements ItemClickListener {
   final BannerView view;

   BannerViewItemClickListener(BannerView view) {
      this.view = view;
   }

   @Override
   public final void onItemClick(int position) {
      // position indexes view.items directly, matching the order in which init built the pager's
      // urls.
      AppDetail task = (AppDetail)this.view.items.get(position);
      if(task.url != null && !task.url.equals("")) {
         LinkTarget link = AppUtils.parseLink(task.url);
         if(link.type == LinkTarget.WEB) {
            BannerView.reportLaunch(this.view.context, task);
            // Without the literal ?__target=_blank the url opens in the in-app web view; with it,
            // an ACTION_VIEW intent passes the url to whatever app handles it.
            if(!task.url.contains("?__target=_blank")) {
               // The task travels through this static field, so it is assigned before the activity
               // is started.
               SessionPrefs.payload = task;
               Intent webIntent = new Intent(this.view.context, NormalWebviewActivity.class);
               this.view.context.startActivity(webIntent);
            } else {
               Intent viewIntent = new Intent();
               viewIntent.setAction("android.intent.action.VIEW");
               viewIntent.setData(Uri.parse(task.url));
               this.view.context.startActivity(viewIntent);
            }
         } else if(link.type != LinkTarget.NONE) {
            if(link.type == LinkTarget.TASK_WEB) {
               BannerView.reportLaunch(this.view.context, task);
               // Only appId is set, from the id parsed out of the link.
               AppItem item = new AppItem();
               item.appId = link.target;
               SessionPrefs.payload = item;
               this.view.context.startActivity(new Intent(this.view.context, TaskWebDetailActivity.class));
            } else if(link.type == LinkTarget.TASK) {
               BannerView.reportLaunch(this.view.context, task);
               AppItem item = new AppItem();
               item.appId = link.target;
               SessionPrefs.payload = item;
               this.view.context.startActivity(new Intent(this.view.context, TaskDetailActivity.class));
            } else if(link.type == LinkTarget.APP_DETAIL) {
               BannerView.reportLaunch(this.view.context, task);
               AppItem item = new AppItem();
               item.appId = link.target;
               SessionPrefs.payload = item;
               this.view.context.startActivity(new Intent(this.view.context, AppDetailActivity.class));
            } else if(link.type == LinkTarget.REPORT) {
               BannerView.reportLaunch(this.view.context, task);
            } else if(link.type == LinkTarget.LOGIN) {
               BannerView.reportLaunch(this.view.context, task);
               // A false result shows a short toast. Otherwise a slide
               // transition plays.
               if(!AppUtils.loginAsAdminIfNeeded(this.view.context)) {
                  Toast.makeText(this.view.context, Html.fromHtml(AppUtils.yellow("抱歉，请先登录示例应用")), Toast.LENGTH_SHORT).show();
               } else {
                  ((Activity)this.view.context).overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
               }
            } else if(link.type == LinkTarget.LAUNCH) {
               BannerView.reportLaunch(this.view.context, task);
               // Used only to test that the package is installed; a null result shows a long toast.
               Intent launchIntent = this.view.context.getPackageManager().getLaunchIntentForPackage(link.target);
               if(launchIntent == null) {
                  Toast.makeText(this.view.context, Html.fromHtml(AppUtils.yellow("抱歉，目标应用未安装")), Toast.LENGTH_LONG).show();
               } else {
                  // Aims at the exact activity named in the link inside the target package.
                  Intent componentIntent = new Intent();
                  componentIntent.setComponent(new ComponentName(link.target, link.activityName));
                  componentIntent.setAction("android.intent.action.VIEW");

                  // If that activity fails to start, the package's launch intent, already known to
                  // be non-null, is used instead.
                  try {
                     this.view.context.startActivity(componentIntent);
                  } catch (Exception e) {
                     // Fall back to the package's default launch activity
                     launchIntent = this.view.context.getPackageManager().getLaunchIntentForPackage(link.target);
                     this.view.context.startActivity(launchIntent);
                  }

               }
            }
         }
      }
   }
}
