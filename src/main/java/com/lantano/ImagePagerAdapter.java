/*
 * Splits screenshot file names into pages of itemsInPage entries and shows each page in a
 * ViewPager as a horizontal row of equally sized ImageViews. The constructor works out the page
 * count, the item size from the pager's current width, and the page arrays. instantiateItem builds
 * a page's views and starts loading each image from the API server through ImagePostCallback. Each
 * image is set to open the gallery at its overall index.
 */
package com.lantano;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantano.model.AppItem;
import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 图集分页适配器
 */
final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
    final TaskDetailActivity activity;
    /**
     * Gap in pixels before the first image and after every image on a page.
     */
    int spacing = 5;
    /**
     * Width over height of each image (9:16), so each image is taller than it is wide.
     */
    float aspectRatio = 9 / 16f;
    Context context;
    String[] urls;
    ViewPager viewPager;
    ArrayList pages;

    int pageCount, itemWidth, itemHeight;

    /**
     * Read once in the constructor; item sizes are not recomputed if the pager later changes
     * width.
     */
    int viewWidth;

    Handler handler;
    AppItem taskModel;

    public ImagePagerAdapter(TaskDetailActivity activity, Context context,
                             ViewPager pager,
                             String[] urls, int itemsInPage,
                             AppItem taskModel, Handler handler) {
        super();
        this.activity = activity;
        this.context = context;
        this.taskModel = taskModel;
        this.handler = handler;
        this.viewPager = pager;
        this.urls = urls;
        // 计算页数
        if ((urls.length % itemsInPage) != 0)
            pageCount = urls.length / itemsInPage + 1;
        else
            pageCount = urls.length / itemsInPage;

        // 计算链接图片的宽度和高度
        viewWidth = viewPager.getWidth();
        // The row holds itemsInPage + 1 gaps. A 1085-pixel pager with 3 per page gives (1085 - 20)
        // / 3 = 355 pixels wide and 355 / 0.5625, so 631 pixels tall.
        itemWidth = (viewWidth - (itemsInPage + 1) * spacing) / itemsInPage;
        itemHeight = (int) (itemWidth / aspectRatio);
        // The pager's height is set to one image's height so the row fits it exactly.
        pager.getLayoutParams().height = itemHeight;

        // 重组数据
        pages = new ArrayList();
        // index walks through urls once across all pages. With 7 names and 3 per page, the ceiling
        // division gives 3 pages of 3, 3 and 1 names, and the last page's unused slots stay null.
        int index = 0;
        for (int i = 0; i < pageCount; i++) {
            // 创建页数组
            String[] page = new String[itemsInPage];
            // 添加数据
            for (int j = 0; j < itemsInPage; j++) {
                if (urls.length > index)
                    page[j] = urls[index++];
                else
                    break;
            }
            // 添加数据
            pages.add(page);
        }
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final boolean isViewFromObject(View view,
            Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(300,
                200));
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // Stops at the first null or empty slot, which is how the shorter last page ends early.
        for (int i = 0; i < ((String[]) pages.get(position)).length; i++) {
            if (((String[]) pages.get(position))[i] == null
                    || ((String[]) pages.get(position))[i]
                            .equals(""))
                break;
            ImageView view = new ImageView(context);

            // Overall screenshot index, the fixed page length times the page number plus the slot.
            // Page 2, slot 1, with 3 per page gives 7.
            final int shotIndex = ((String[]) pages.get(position)).length
                    * position + i;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                    itemHeight);
            view.setLayoutParams(layoutParams);
            // Only the first image gets a left margin and every image a right one, so each gap is
            // one spacing wide.
            if (i == 0)
                layoutParams.leftMargin = spacing;
            layoutParams.rightMargin = spacing;
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(view);
            ImageLoader.loadBitmap(ApiClient.apiBaseUrl
                    + "/images/apps/"
                    + taskModel.appId
                    + "/"
                    + ((String[]) pages.get(position))[i],
                    new ImagePostCallback(this, view));
            view.setOnClickListener(new GalleryOpenClickListener(this,
                    shotIndex));
        }
        ((ViewPager) container).addView(layout, 0);
        // The returned layout is the page object; isViewFromObject matches it to a view by
        // identity.
        return layout;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        // The page object is the layout returned by instantiateItem, so it can be removed from the
        // container directly.
        if (view != null) {
            container.removeView((View) view);
        }
    }
}
