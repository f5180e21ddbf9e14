/*
 * Shows a long toast reading 正在安装《name》 (installing name), with the text passed through
 * AppUtils.yellow and rendered as HTML. The context is reached through the adapter of the
 * InstallCompleteCallback's owner.
 */
package app.list;

import android.text.Html;
import android.widget.Toast;

import com.lantano.model.AppItem;
import com.lantano.utils.AppUtils;

final class InstallToastTask implements Runnable {
    final InstallCompleteCallback owner;
    private final AppItem item;

    InstallToastTask(InstallCompleteCallback completeCallback, AppItem appItem) {
        this.owner = completeCallback;
        this.item = appItem;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder("正在安装《");
        builder.append(this.item.name);
        builder.append("》");
        Toast.makeText(this.owner.owner.adapter.context, Html.fromHtml(AppUtils.yellow(builder.toString())), Toast.LENGTH_LONG).show();
    }
}
