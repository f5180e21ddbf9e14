/*
 * Drives the app's left slide menu: a list of thirteen labels whose click positions handleMenuItem
 * maps to actions, mostly starting an activity with a right-to-left slide transition. Some actions
 * run asynchronously: cache clearing on a worker thread, the update check through ApiClient, and
 * the bulletin in a web view inside a dialog. Each of these shows a loading dialog that is handed
 * to its callback. The forum label depends on SessionPrefs.strictMode and is refreshed through
 * refreshForumItem.
 */
package com.lantano.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantano.AboutActivity;
import com.lantano.BaseActivity;
import com.lantano.GalleryTeachActivity;
import com.lantano.ImgGuildActivity;
import com.lantano.LevelGuildActivity;
import com.lantano.MoreManGuideActivity;
import com.lantano.R;
import com.lantano.RegBbsActivity;
import com.lantano.SettingsActivity;
import com.lantano.YizuWebViewActivity;
import com.lantano.model.AppInfo;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.Downloader;
import com.lantano.utils.SessionPrefs;

import dialog.LoadingDialog;

public final class LeftMenuFragment extends BaseSlideFragment {

	ListView menuList;
	String[] menuItems;
	/**
	 * Set through markUpdateChecked.
	 */
	boolean updateChecked = false;

	{
		// Labels are indexed by list position, so their order must match the branches in
		// handleMenuItem; index 1 reads strictMode when the fragment is constructed.
		menuItems = new String[] { "欢迎屏幕",
				SessionPrefs.strictMode ? "进入论坛" : "论坛注册", "常见问题", "招兵指南",
				"截屏指南", "推广攻略", "会员等级", "清除缓存", "意见反馈", "检查更新", "通知公告",
				"系统设置", "关于我们" };
	}

	// Downloads the latest client apk, reporting progress to the given dialog and view
	final void downloadUpdate(final LoadingDialog dialog, final TextView view) {
		// The listener gets this fragment plus the dialog and view to report into; the apk name is
		// passed twice, and no AppInfo or extra string is given.
		new Downloader("GET", ApiClient.apiBaseUrl + "/client/yizu.apk",
				"yizu.apk", new UpdateDownloadListener(this, dialog, view),
				"yizu.apk", (AppInfo) null, (String) null);
	}

	static void markUpdateChecked(final LeftMenuFragment fragment) {
		fragment.updateChecked = true;
	}

	/**
	 * The position is the list row index and matches menuItems; positions outside 0 to 12 do
	 * nothing.
	 */
	final void handleMenuItem(final int position) {
		if (position == 0) {
			Intent intent = new Intent(context, GalleryTeachActivity.class);
			BaseActivity.putInAnimationExtra(intent);
			intent.putExtra("fromMenu", "1");
			LeftMenuFragment.this.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_right_left,
					R.anim.out_right_left);
		} else if (position == 1) {
			// When SessionPrefs reports enabled, the forum item opens the login menu with a prompt
			// instead; otherwise strictMode chooses between the external forum page and the in-app
			// registration screen.
			if (SessionPrefs.isEnabled()) {
				((SlideMainActivity) LeftMenuFragment.this.getActivity()).showLoginMenu();
				Toast.makeText(context,
						Html.fromHtml(AppUtils.yellow("抱歉，请先登录示例平台")),
						Toast.LENGTH_SHORT).show();
			} else if (SessionPrefs.strictMode) {
				Intent myIntent = new Intent();
				// An implicit VIEW intent, so the system picks an outside app to open the forum
				// URL.
				myIntent.setAction("android.intent.action.VIEW");
				myIntent.setData(Uri.parse(ApiClient.forumUrl));
				LeftMenuFragment.this.startActivity(myIntent);
			} else {
				Intent intent = new Intent(context, RegBbsActivity.class);
				BaseActivity.putInAnimationExtra(intent);
				LeftMenuFragment.this.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.in_right_left,
						R.anim.out_right_left);
			}
		} else if (position == 2) {
			// The page URL, title and subtitle go to YizuWebViewActivity.launch before the
			// activity itself is started.
			YizuWebViewActivity.launch(
					ApiClient.siteBaseUrl + "/template/home/faq.html", "常见问题",
					"快速解答用户经常遇到的问题。");
			Intent intent = new Intent(context, YizuWebViewActivity.class);
			BaseActivity.putInAnimationExtra(intent);
			LeftMenuFragment.this.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_right_left,
					R.anim.out_right_left);
		} else if (position == 3) {
			Intent intent = new Intent(context, MoreManGuideActivity.class);
			BaseActivity.putInAnimationExtra(intent);
			LeftMenuFragment.this.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_right_left,
					R.anim.out_right_left);
		} else if (position == 4) {
			Intent intent = new Intent(context, ImgGuildActivity.class);
			BaseActivity.putInAnimationExtra(intent);
			LeftMenuFragment.this.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_right_left,
					R.anim.out_right_left);
		} else if (position == 5) {
			YizuWebViewActivity.launch(
					ApiClient.siteBaseUrl + "/template/home/operation.html",
					"推广攻略", "推广是获得高收益的最有效手段！");
			Intent intent = new Intent(context, YizuWebViewActivity.class);
			BaseActivity.putInAnimationExtra(intent);
			LeftMenuFragment.this.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_right_left,
					R.anim.out_right_left);
		} else if (position == 6) {
			Intent intent = new Intent(context, LevelGuildActivity.class);
			BaseActivity.putInAnimationExtra(intent);
			LeftMenuFragment.this.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_right_left,
					R.anim.out_right_left);
		} else if (position == 7) {
			// The dialog is shown first and passed into CacheClearTask, whose result runnable
			// dismisses it on the handler thread.
			LoadingDialog dialog = LoadingDialog.show(context);
			Thread task = new Thread(new CacheClearTask(this, dialog));
			task.start();
		} else if (position == 8) {
			// If loginAsAdminIfNeeded returns false, the login menu opens with a prompt; otherwise
			// only the transition is applied.
			if (!AppUtils.loginAsAdminIfNeeded(context)) {
				((SlideMainActivity) LeftMenuFragment.this.getActivity()).showLoginMenu();
				Toast.makeText(context,
						Html.fromHtml(AppUtils.yellow("抱歉，请先登录示例平台")),
						Toast.LENGTH_SHORT).show();
			} else {
				((Activity) context).overridePendingTransition(R.anim.in_right_left,
						R.anim.out_right_left);
			}
		} else if (position == 9) {
			// UpdateCheckCallback dismisses this dialog in onFinished and posts its results to
			// this fragment's handler.
			LoadingDialog dialog = LoadingDialog.show(context);
			ApiClient.checkUpdate(context, new UpdateCheckCallback(this, dialog));
		} else if (position == 10) {
			LoadingDialog dialog = LoadingDialog.show(context);
			// The bulletin web view is built in code, with JavaScript, zoom and the wide-viewport
			// overview layout enabled.
			WebView webView = new WebView(context);
			webView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);

			// A second dialog is built and dismissed at once. Its content area is emptied, sized
			// and given the web view, and the dialog goes with the loading dialog to the web view
			// clients.
			LoadingDialog configDialog = LoadingDialog.build(context);
			configDialog.dismiss();
			LinearLayout contentContainer = configDialog.getContentLayout();
			// The height is 70% of the display height in integer math; for example, 1920 * 7 / 10
			// = 1344 pixels.
			contentContainer.getLayoutParams().height = ((Activity) context)
					.getWindowManager().getDefaultDisplay().getHeight() * 7 / 10;

			RelativeLayout layout = new RelativeLayout(context);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			contentContainer.removeAllViews();
			contentContainer.addView(layout);
			layout.addView(webView);

			webView.setWebViewClient(new AnnouncementWebViewClient(this,
					configDialog, dialog));
			webView.setWebChromeClient(new AnnouncementChromeClient(this,
					configDialog));

			// The version code and a random number are appended; the random value makes each
			// request URL distinct, so a cached copy of an earlier URL is not matched.
			webView.loadUrl(ApiClient.apiBaseUrl + "/client/bulletin?v="
					+ SessionPrefs.VERSION_CODE + "&_=" + Math.random());
		} else if (position == 11) {
			Intent intent = new Intent(context, SettingsActivity.class);
			BaseActivity.putInAnimationExtra(intent);
			LeftMenuFragment.this.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_right_left,
					R.anim.out_right_left);
		} else if (position == 12) {
			Intent intent = new Intent(context, AboutActivity.class);
			BaseActivity.putInAnimationExtra(intent);
			LeftMenuFragment.this.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_right_left,
					R.anim.out_right_left);
		}
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public final void openFirstItem() {
		// Requires onCreateView to have run, since menuList is dereferenced; it does nothing until
		// the list has laid out a first row.
		if (menuList.getChildAt(0) != null) {
			handleMenuItem(0);
		}
	}

	public final void refreshForumItem() {
		// Recomputes the label from strictMode; the adapter is notified only when the view exists.
		menuItems[1] = SessionPrefs.strictMode ? "进入论坛" : "论坛注册";
		if (menuList != null) {
			((BaseAdapter) menuList.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.slide_left, null);
		menuList = (ListView) view.findViewById(R.id.listview);
		menuList.setBackgroundResource(R.color.fragment_left_bg);
		menuList.setAdapter(new ListItemAdapter(this));
		// Item clicks route back into handleMenuItem through MenuItemClickListener2.
		menuList.setOnItemClickListener(new MenuItemClickListener2(this));
		// A cache color hint of 0 (transparent) lets the list background show through while
		// scrolling.
		menuList.setCacheColorHint(0);
		return view;
	}
}
