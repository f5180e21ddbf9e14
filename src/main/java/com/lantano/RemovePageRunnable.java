/*
 * Finishes removing one shot after its page animation. It drops the piece and deletes its file,
 * then renames the later files down one index so the numbering stays contiguous. It then rebuilds
 * the dots, refreshes the pager and selects the dot at the removed position.
 */
package com.lantano;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * 移除页面任务
 */
final class RemovePageRunnable implements Runnable {
    final PageRemoveCallback callback;
    private final int position;

    RemovePageRunnable(PageRemoveCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void run() {
        // The piece is looked up at position and then removed as an object, so the list shifts the
        // same way the files are renumbered.
        callback.clickListener.activity.pieces
                .remove(callback.clickListener.activity.pieces
                        .get(position));
        TaskWebActivity.getShotFile(position).delete();
        // shotCount is decreased before the rename loop. With 4 shots and position 1, the loop
        // moves file 2 to 1 and file 3 to 2.
        callback.clickListener.activity.shotCount--;
        // 对截屏目录下的剩下文件序号重新排序
        for (int i = position; i < callback.clickListener.activity.shotCount; i++) {
            // 新旧文件
            File file2 = TaskWebActivity.getShotFile(i + 1);
            File file1 = TaskWebActivity.getShotFile(i);
            // 文件重命名
            file2.renameTo(file1.getAbsoluteFile());
        }
        // 重绘移动点
        if (callback.clickListener.activity.dotContainer.getParent() != null) {
            ((ViewGroup) callback.clickListener.activity.dotContainer.getParent())
                    .removeView(callback.clickListener.activity.dotContainer);
        }
        // The dots are attached again to the view tagged 0 in the shot dialog, after being
        // detached from whatever parent held them.
        TaskWebActivity.attachDots(callback.clickListener.activity,
                (ViewGroup) callback.clickListener.activity.shotDialog
                        .getContentView()
                        .findViewWithTag(0));
        TaskWebActivity.doNothing();
        // 刷新画廊适配器
        callback.clickListener.activity.viewPager
                .getAdapter().notifyDataSetChanged();
        // 选中对应位置的点
        TaskWebActivity.moveDot(
                callback.clickListener.activity,
                position);
        // 剩余不超过一张时隐藏按钮
        if (callback.clickListener.activity.shotCount <= 1) {
            callback.clickListener.activity.tipButton
                    .setVisibility(View.GONE);
        }
    }
}
