/*
 * Backs the ban list with one row per entry of the activity's banItems. Each row shows the entry's
 * description and an image fetched from its url, and has a red remove button that unbans the
 * entry. getItem and getItemId return null and 0, so rows are matched to entries by position only.
 */
package com.lantano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.utils.ImageLoader;

final class BanListAdapter extends BaseAdapter {
   final BanListActivity activity;

   BanListAdapter(BanListActivity activity) {
      this.activity = activity;
   }

   public final int getCount() {
      return this.activity.banItems.size();
   }

   public final Object getItem(int position) {
      return null;
   }

   public final long getItemId(int position) {
      return 0L;
   }

   public final View getView(int position, View contentView, ViewGroup parent) {
      // Inflate only when the list offers no recycled row; a recycled row keeps its background and
      // is just refilled below.
      if(contentView == null) {
         contentView = LayoutInflater.from(this.activity.context).inflate(R.layout.listitem_setting, null);
         contentView.setBackgroundResource(R.drawable.selector_likelist);
      }

      final BanItem view = (BanItem)this.activity.banItems.get(position);
      TextView textView = (TextView)contentView.findViewById(R.id.list_item_setting_text);
      ImageView iconView = (ImageView)contentView.findViewById(R.id.list_item_setting_img);
      View arrowView = contentView.findViewById(R.id.list_item_setting_arrow);
      // The arrow is hidden and the remove button shown on every row, whether recycled or not.
      arrowView.setVisibility(View.GONE);
      ImageView removeView = (ImageView)contentView.findViewById(R.id.list_item_setting_redx);
      removeView.setVisibility(View.VISIBLE);
      removeView.setOnClickListener(new UnbanListener(this, view));
      // The placeholder goes in before the load starts, so a recycled row doesn't keep showing the
      // previous entry's image while the new one loads.
      iconView.setImageResource(R.drawable.imgnotfound);
      // Position and parent travel with the callback so that a late result can check the row is
      // still visible before drawing.
      ImageLoader.loadBitmap(view.url, new ImageCallback(this, iconView, position, parent));
      textView.setTextAppearance(this.activity.context, R.style.textView_size15_black);
      textView.setTextColor(this.activity.getResources().getColor(R.color._color_orange));
      textView.setText(((BanItem)this.activity.banItems.get(position)).desc);
      return contentView;
   }

}
