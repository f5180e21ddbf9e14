/*
 * Runnable that builds the dialog announcing the new forum account: the positive button goes to
 * ForumVisitListener, which opens the site, and the negative one to ForumCloseListener, which
 * finishes the activity.
 */
package com.lantano;

import dialog.LoadingDialog;

final class ForumAccountRunnable implements Runnable
{
    final RegBbsRegisterCallback owner;

    ForumAccountRunnable(RegBbsRegisterCallback regbbsregistercallback)
    {
        owner = regbbsregistercallback;
    }

    public final void run()
    {
        LoadingDialog mydialog = LoadingDialog.create(owner.owner.activity.context);
        mydialog.setMessage("论坛账号已注册成功，欢迎登录论坛获取更多资讯！\n\n温馨提示：论坛账号可选择星河乐园的昵称或邮箱地址，初始密码则与星河乐园的登录密码一致。");
        mydialog.setPositiveButton("立即访问论坛", new ForumVisitListener(this), true);
        mydialog.setNegativeButton("关闭", new ForumCloseListener(this), true);
    }
}
