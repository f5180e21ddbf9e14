/*
 * On click, posts a system notification with a custom layout for the detail screen's app. The
 * layout shows the icon bitmap given at construction, the app name in title marks, its
 * introduction and the current hour and minute. Context and app are read from the activity at
 * click time, not when the listener was built. The notification plays the default sound and is
 * removed when tapped.
 */
package com.lantano;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.lantano.model.AppItem;

import java.util.Date;

final class NotifyClickListener 
  implements android.view.View.OnClickListener
{
  final AppDetailActivity owner;
  private final Bitmap icon;
  
  NotifyClickListener(AppDetailActivity activity, Bitmap bitmap)
  {
    this.owner = activity;
    this.icon = bitmap;
  }
  
  @Override
  public final void onClick(View view)
  {
    Context context = owner.context;
    AppItem app = owner.app;
    Bitmap bitmap = icon;
    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = new Notification();
    notification.icon = R.drawable.ic_launcher;
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    notification.defaults = Notification.DEFAULT_SOUND;
    // Random id from 0 to 9999, so repeated taps usually add separate notifications rather than
    // replacing one; two taps can still draw the same id and overwrite each other.
    int notifyId = (int)(10000.0D * Math.random());
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_customnotify);
    notification.contentView = remoteViews;
    remoteViews.setImageViewBitmap(R.id.avatar, bitmap);
    remoteViews.setTextViewText(R.id.title, "《"+app.name+"》");
    remoteViews.setTextViewText(R.id.text, app.introduction);
    Date date = new Date();
    // Neither part is zero-padded, so five past nine shows as "9:5".
    remoteViews.setTextViewText(R.id.rightbtn, date.getHours() + ":" + date.getMinutes());
    notificationManager.notify(notifyId, notification);
  }
}
