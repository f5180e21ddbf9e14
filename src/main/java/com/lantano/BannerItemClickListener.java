/*
 * Handles a tap on a BannerManager banner. The tapped task's url is parsed into a link target, and
 * for each recognised type the launch is reported to the server and the matching screen is opened.
 * Screens inside the app get their input through the static SessionPrefs.payload, which is set
 * just before startActivity, not through intent extras. An empty or null url, a NONE link, or a
 * type that no branch matches does nothing and reports nothing.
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

final class BannerItemClickListener implements ItemClickListener {
   final BannerManager manager;

   BannerItemClickListener(BannerManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onItemClick(int position) {
      // position indexes manager.tasks directly, which matches the pager because BannerRefreshTask
      // built its urls in the same order.
      AppDetail task = (AppDetail)this.manager.tasks.get(position);
      if(task.url != null && !task.url.equals("")) {
         LinkTarget link = AppUtils.parseLink(task.url);
         if(link.type == LinkTarget.WEB) {
            BannerManager.reportLaunch(this.manager.context, task);
            // Web links open in the in-app web view unless the url contains the literal
            // ?__target=_blank, in which case an ACTION_VIEW intent hands the url to whatever app
            // handles it.
            if(!task.url.contains("?__target=_blank")) {
               // The task is handed over through this static field rather than the intent, so it
               // must be assigned before the activity starts.
               SessionPrefs.payload = task;
               Intent webIntent = new Intent(this.manager.context, NormalWebviewActivity.class);
               this.manager.context.startActivity(webIntent);
            } else {
               Intent viewIntent = new Intent();
               viewIntent.setAction("android.intent.action.VIEW");
               viewIntent.setData(Uri.parse(task.url));
               this.manager.context.startActivity(viewIntent);
            }
         } else if(link.type != LinkTarget.NONE) {
            if(link.type == LinkTarget.TASK_WEB) {
               BannerManager.reportLaunch(this.manager.context, task);
               // Only appId is filled, with the id parsed from the link, not the banner task's own
               // id.
               AppItem item = new AppItem();
               item.appId = link.target;
               SessionPrefs.payload = item;
               this.manager.context.startActivity(new Intent(this.manager.context, TaskWebDetailActivity.class));
            } else if(link.type == LinkTarget.TASK) {
               BannerManager.reportLaunch(this.manager.context, task);
               AppItem item = new AppItem();
               item.appId = link.target;
               SessionPrefs.payload = item;
               this.manager.context.startActivity(new Intent(this.manager.context, TaskDetailActivity.class));
            } else if(link.type == LinkTarget.APP_DETAIL) {
               BannerManager.reportLaunch(this.manager.context, task);
               AppItem item = new AppItem();
               item.appId = link.target;
               SessionPrefs.payload = item;
               this.manager.context.startActivity(new Intent(this.manager.context, AppDetailActivity.class));
            } else if(link.type == LinkTarget.REPORT) {
               BannerManager.reportLaunch(this.manager.context, task);
            } else if(link.type == LinkTarget.LOGIN) {
               BannerManager.reportLaunch(this.manager.context, task);
               // A false result shows a short toast. Otherwise a slide
               // transition plays.
               if(!AppUtils.loginAsAdminIfNeeded(this.manager.context)) {
                  Toast.makeText(this.manager.context, Html.fromHtml(AppUtils.yellow("抱歉，请先登录示例应用")), Toast.LENGTH_SHORT).show();
               } else {
                  ((Activity)this.manager.context).overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
               }
            } else if(link.type == LinkTarget.LAUNCH) {
               BannerManager.reportLaunch(this.manager.context, task);
               // Used only to test that the package is installed; a null result shows a long toast.
               Intent launchIntent = this.manager.context.getPackageManager().getLaunchIntentForPackage(link.target);
               if(launchIntent == null) {
                  Toast.makeText(this.manager.context, Html.fromHtml(AppUtils.yellow("抱歉，目标应用未安装")), Toast.LENGTH_LONG).show();
               } else {
                  // The explicit component pairs the package with the activity name parsed from
                  // the link, so a specific screen of the other app is opened.
                  Intent componentIntent = new Intent();
                  componentIntent.setComponent(new ComponentName(link.target, link.activityName));
                  componentIntent.setAction("android.intent.action.VIEW");

                  // If that activity can't be started, the catch falls back to the launch intent,
                  // which the null check above showed exists.
                  try {
                     this.manager.context.startActivity(componentIntent);
                  } catch (Exception e) {
                     // Fall back to the package's default launch activity
                     launchIntent = this.manager.context.getPackageManager().getLaunchIntentForPackage(link.target);
                     this.manager.context.startActivity(launchIntent);
                  }

               }
            }
         }
      }
   }
}
