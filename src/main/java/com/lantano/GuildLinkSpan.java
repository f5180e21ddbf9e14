/*
 * Clickable text span on the guild screen. A click passes the guild description page URL and a
 * title to the web view activity's static launch method, then starts that activity with a plain
 * intent.
 */
package com.lantano;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lantano.utils.ApiClient;

final class GuildLinkSpan extends ClickableSpan {
    final GameGuildActivity activity;

    GuildLinkSpan(GameGuildActivity gameGuildActivity) {
        this.activity = gameGuildActivity;
    }

    @Override
    public final void onClick(View view) {
        // launch runs first, so its arguments are stored before the activity starts.
        YizuWebViewActivity.launch(ApiClient.siteBaseUrl + "/template/home/guild.html", "游戏公会说明",
                null);
        this.activity.startActivity(new Intent(this.activity.context, YizuWebViewActivity.class));
    }
}
