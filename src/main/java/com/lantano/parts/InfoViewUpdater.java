package com.lantano.parts;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import com.lantano.ChatManager;
import com.lantano.model.UserAccount;
import com.lantano.slidingmenu.BaseSlideFragment;
import com.lantano.utils.AppUtils;

/**
 * Runs on the handler thread after a successful load and fills every text view from view.info.
 */
final class InfoViewUpdater implements Runnable {

    final UserInfoView view;

    InfoViewUpdater(UserInfoView userinfoview) {
        view = userinfoview;
    }

    @Override
    public final void run() {
        // The badge shows unread chat messages plus luckyNoPaidCount.
        BaseSlideFragment.updateNotifyBadge(ChatManager.getUnreadTotal() + view.info.luckyNoPaidCount);
        if (view.stateListener != null) {
            view.stateListener.onStateChanged(true);
        }
        view.nameView.setText(view.info.name);
        view.subtitleView.setText(view.info.ownerId);
        // Total is income plus royalty, so "120" and "30" show "150蚁币". Both must parse as ints.
        view.totalCoinsView.setText((new StringBuilder(String.valueOf(Integer.parseInt(view.info.income) + Integer.parseInt(view.info.royalty)))).append("蚁币").toString());
        view.rewardCoinsView.setText((new StringBuilder(String.valueOf(view.info.royalty))).append("蚁币").toString());
        view.shareCoinsView.setText((new StringBuilder(String.valueOf(view.info.credit))).append("蚁币").toString());
        if (view.info.underlings.equals("0")) {
            // Last two characters become a blue clickable link
            SpannableString spannablestring = new SpannableString("0蚁兵 招兵");
            // Exclusive at both ends, so text typed at either edge does not join the link.
            spannablestring.setSpan(new MenuClickSpan(this), "0蚁兵 招兵".length() - 2, "0蚁兵 招兵".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablestring.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), "0蚁兵 招兵".length() - 2, "0蚁兵 招兵".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.soldiersView.setText(spannablestring);
            view.soldiersView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            view.soldiersView.setText((new StringBuilder(String.valueOf(view.info.underlings))).append("蚁兵").toString());
        }
        // grade indexes labelTable directly, so an out-of-range grade throws. The link covers the
        // last four characters, "会员等级".
        String s = (new StringBuilder(String.valueOf(UserAccount.labelTable[view.info.grade]))).append(" 会员等级").toString();
        SpannableString spannablestring1 = new SpannableString(s);
        spannablestring1.setSpan(new LevelGuildSpan(this), s.length() - 4, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring1.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), s.length() - 4, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.levelView.setText(spannablestring1);
        view.levelView.setMovementMethod(LinkMovementMethod.getInstance());
        // "", "0" and the literal text "null" all mean there is no pending royalty.
        if (view.info.royaltyInterm.equals("") || view.info.royaltyInterm.equals("0") || view.info.royaltyInterm.equals("null")) {
            view.rewardTipView.setText(Html.fromHtml("温馨提示：您目前还没有分成奖励，请努力招兵！"));
            return;
        }
        // With incomeTodo "0" the tip names only the pay date and royalty amount. Otherwise it
        // also names the incomeTodo amount to complete first.
        if (view.info.incomeTodo.equals("0")) {
            view.rewardTipView.setText(Html.fromHtml((new StringBuilder("温馨提示：您将于")).append(AppUtils.red(view.info.royaltyNextPayDate)).append("得到").append(AppUtils.red((new StringBuilder(String.valueOf(view.info.royaltyInterm))).append("蚁币").toString())).append("分成奖励！").toString()));
            return;
        } else {
            view.rewardTipView.setText(Html.fromHtml((new StringBuilder("温馨提示：您只要在")).append(AppUtils.red(view.info.royaltyNextPayDate)).append("前完成").append(AppUtils.red((new StringBuilder(String.valueOf(view.info.incomeTodo))).append("蚁币").toString())).append("体验奖励，即可得到").append(AppUtils.red((new StringBuilder(String.valueOf(view.info.royaltyInterm))).append("蚁币").toString())).append("分成奖励，继续努力哦！").toString()));
            return;
        }
    }
}
