/*
 * Builds the recruiting screen: a web page, editable share texts, a QR code of the download link,
 * per-level counts and tappable text spans. onActivityCreated looks up the views, points the web
 * view at the site page, and derives apkUrl and joinUrl from the stored user id. Only after that
 * does it fill the share edits and the QR bitmap, because both read those URLs. The listeners and
 * spans in this package keep this fragment as owner and read its context, share edits,
 * sharePackages and getShareText. saveShareText and showLevelCounts are static helpers that act on
 * the instance passed in.
 */
package com.lantano.slidingmenu;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.YizuWebViewActivity;
import com.lantano.parts.ItemTitleView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

import java.util.HashMap;

public final class MoreManFragment extends BaseSlideFragment {
	LinearLayout levelArea;
	/**
	 * One count per level cell, read by showLevelCounts at indices 0 to 3.
	 */
	int[] levelCounts = new int[4];
	boolean initialized = false;
	/**
	 * Both URLs stay empty until onActivityCreated sets them from the user id; getShareText and
	 * the QR code read them after that.
	 */
	String apkUrl = "";
	String joinUrl = "";
	/**
	 * The WeChat share listener checks and targets index 0, and the QQ listener index 1.
	 */
	String[] sharePackages = { "com.tencent.mm", "com.tencent.mobileqq" };
	ProgressBar progressBar;
	WebView webView;
	ScrollView scrollView;
	EditText shareMsgEdit;
	EditText shareMsg2Edit;
	ImageView shareIconViews[];
	ImageView qrImageView;

	/** 推广说明 */
	TextView infoText;

	/** 蚁兵数量 */
	TextView soldierCountView;
	/** 蚁币数量 */
	TextView coinCountView;

	public MoreManFragment() {
	}

	Button resetUrlButton;
	Button copyUrlButton;
	Button resetUrl2Button;
	Button copyUrl2Button;

	/**
	 * Renders contents as a barcode in the given format and returns an ARGB_8888 bitmap with one
	 * pixel per matrix cell. The requested size is only passed to the writer; the bitmap takes its
	 * width and height from the matrix the writer returns.
	 */
	private static Bitmap encodeQrBitmap(String contents, com.google.zxing.BarcodeFormat format, int width,
			int height) {
		String encoding;
		HashMap map;
		com.google.zxing.common.BitMatrix bitMatrix;
		Bitmap bitmap;
		int[] pixels;
		encoding = null;

		// 含有非Latin-1字符时按UTF-8编码
		for (int n = 0; n < contents.length(); n++) {
			// Any single char above 255 switches the hint to UTF-8; pure Latin-1 text passes no
			// hints map, so the writer uses its default charset.
			if (contents.charAt(n) > 255) {
				encoding = "UTF-8";
				break;
			}
		}

		map = null;
		if (encoding != null) {
			map = new HashMap(2);
			map.put(com.google.zxing.EncodeHintType.CHARACTER_SET, encoding);
		}
		bitMatrix = null;
		try {
			bitMatrix = (new com.google.zxing.MultiFormatWriter()).encode(contents, format, width,
					height, map);
		} catch (com.google.zxing.WriterException e) {
		}

		width = bitMatrix.getWidth();
		height = bitMatrix.getHeight();
		pixels = new int[width * height];
		for (int i = 0; i < height; i++) {
			int n = i * width;
			for (int j = 0; j < width; j++) {
				// Pixels are stored row by row, so cell (j, i) lands at i*width + j; with width
				// 390, cell (5, 2) goes to 785. Set cells become opaque black (0xFF000000) and
				// clear cells white (-1).
				pixels[n + j] = bitMatrix.get(j, i) ? -16777216 : -1;
			}

		}

		bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 保存编辑后的分享文字
	 */
	static void saveShareText(MoreManFragment fragment, int i) {
		// Index 0 stores the first edit under sharemsg; any other index stores the second edit
		// under sharemsg2.
		if (i == 0) {
			SessionPrefs.setStringPref(fragment.context, "sharemsg",
					fragment.shareMsgEdit.getText().toString());
		} else {
			SessionPrefs.setStringPref(fragment.context, "sharemsg2",
					fragment.shareMsg2Edit.getText().toString());
		}
	}

	/**
	 * 显示各级蚁兵数量
	 */
	static void showLevelCounts(MoreManFragment fragment) {
		// Appends four coloured cells to levelArea, each showing a title over a count, with a
		// 2-pixel spacer after each of the first three, so one call adds seven children. It never
		// clears levelArea and reads levelCounts as they stand, so the counts must be set before
		// the call.
		int[] colors = { Color.rgb(125, 173, 15), Color.rgb(56, 160, 255),
				Color.rgb(255, 58, 100), Color.rgb(240, 165, 19) };
		for (int i = 0; i < 4; i++) {
			LinearLayout item = new LinearLayout(fragment.context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A width of zero plus weight 1 makes the four cells share the row's width equally.
			params.weight = 1.0F;
			item.setLayoutParams(params);
			item.setPadding(4, 4, 4, 4);
			TextView titleView = new TextView(fragment.context);
			TextView countView = new TextView(fragment.context);
			titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			countView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			titleView.setTextAppearance(fragment.context, R.style.text_sm_black);
			titleView.setGravity(Gravity.CENTER);
			countView.setGravity(Gravity.CENTER);
			countView.setTextAppearance(fragment.context, R.style.text_sm_black);
			titleView.setTextColor(-1);
			countView.setTextColor(-1);
			item.setOrientation(LinearLayout.VERTICAL);
			if (i == 0) {
				titleView.setText("一级蚁兵");
			} else if (i == 1) {
				titleView.setText("二级蚁兵");
			} else if (i == 2) {
				titleView.setText("三级蚁兵");
			} else {
				titleView.setText("其他蚁兵");
			}
			countView.setText(String.valueOf(fragment.levelCounts[i]));
			item.addView(titleView);
			item.addView(countView);
			item.setBackgroundColor(colors[i]);
			fragment.levelArea.addView(item);
			// 各级之间的分隔
			if (i != 3) {
				View divider = new View(fragment.context);
				divider.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
				fragment.levelArea.addView(divider);
			}
		}
	}

	private boolean hasPendingShareText = false;
	private String pendingShareText = "";

	/**
	 * 生成one（两条有区别）或wechat、qq三种分享msg文字
	 */
	final String getShareText(int i) {
		String text = "";
		if (hasPendingShareText) {
			hasPendingShareText = false;
			text = pendingShareText;
		} else {

			// Index 0 starts from the saved first text and index 1 from the saved second; any
			// other index starts from the empty string.
			if (i == 0) {
				text = SessionPrefs.getStringPref(context, "sharemsg");
			} else if (i == 1) {
				text = SessionPrefs.getStringPref(context, "sharemsg2");
			}

			// 都是wechat + qq
			if (i == 2) {
				// Index 2 ignores any saved text and always joins the slogan with both the
				// download link and the join link.
				text = ("小蚁兵团的颠覆式创新让赚钱变得轻松，玩游戏发微信转帖子看文章就能轻松赚钱！下载："
						+ apkUrl + " 网址：" + joinUrl);
			} else if (text.equals("")) {
				if (i == 0) {
					text = ("小蚁兵团的颠覆式创新让赚钱变得轻松，玩游戏发微信转帖子看文章就能轻松赚钱！" + apkUrl);
				} else {
					text = ("小蚁兵团的颠覆式创新让赚钱变得轻松，玩游戏发微信转帖子看文章就能轻松赚钱！" + joinUrl);
				}
			}
		}
		return text;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_moreman, null);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The setup below dereferences every one of these lookups, so each id has to resolve to a
		// view in the host.
		scrollView = (ScrollView) findViewInHost(R.id.scroll);
		shareMsgEdit = (EditText) findViewInHost(R.id.moreman_url);
		shareMsg2Edit = (EditText) findViewInHost(R.id.moreman_url2);
		infoText = (TextView) findViewInHost(R.id.moreman_info);
		qrImageView = (ImageView) findViewInHost(R.id.moreman_qr);
		shareIconViews = new ImageView[3];
		shareIconViews[0] = (ImageView) findViewInHost(R.id.btn_share0);
		shareIconViews[1] = (ImageView) findViewInHost(R.id.btn_share1);
		shareIconViews[2] = (ImageView) findViewInHost(R.id.btn_share2);

		resetUrlButton = (Button) findViewInHost(R.id.moreman_reset);
		copyUrlButton = (Button) findViewInHost(R.id.moreman_copy);
		resetUrl2Button = (Button) findViewInHost(R.id.moreman_reset2);
		copyUrl2Button = (Button) findViewInHost(R.id.moreman_copy2);
		soldierCountView = (TextView) findViewInHost(R.id.t2);
		coinCountView = (TextView) findViewInHost(R.id.t3);

		progressBar = (ProgressBar) findViewInHost(R.id.webview_progress);
		webView = (WebView) findViewInHost(R.id.webview);
		levelArea = (LinearLayout) findViewInHost(R.id.moreman_menlvl_area);

		((SlideMainActivity) getActivity()).backKeyHandler = new BackPressHandler(this);

		// Page-load and progress callbacks both receive this fragment. JavaScript, automatic
		// window opening, zoom controls and wide-viewport overview mode are all enabled before the
		// bridge is added and the page is loaded.
		webView.setWebViewClient(new PageLoadClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置可以支持缩放
		webSettings.setSupportZoom(true);
		// 设置出现缩放工具
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		YizuWebViewActivity.addJsBridge(webView, handler, context);

		webView.loadUrl(ApiClient.siteBaseUrl + "/template/home/moreman.html");

		// An empty stored user id gives the generic links; otherwise the id is embedded, so id 42
		// gives apiBaseUrl + /client/yizu_42.apk and siteBaseUrl + /join/42.
		if (SessionPrefs.getUserId(context).equals("")) {
			apkUrl = ApiClient.apiBaseUrl + "/client/yizu.apk";
			joinUrl = ApiClient.siteBaseUrl + "/join";
		} else {
			apkUrl = ApiClient.apiBaseUrl + "/client/yizu_"
					+ SessionPrefs.getUserId(context) + ".apk";
			joinUrl = ApiClient.siteBaseUrl + "/join/"
					+ SessionPrefs.getUserId(context);
		}

		// Underling statistics are fetched only when SessionPrefs.isEnabled() returns false, and
		// ConfigCallback handles the result.
		if (!SessionPrefs.isEnabled()) {
			ApiClient.fetchUnderlingStats(context, new ConfigCallback(this));
		}
		// Each edit is filled before its watcher is attached, so the initial text never reaches
		// the watcher as an edit.
		shareMsgEdit.setText(getShareText(0));
		shareMsgEdit.addTextChangedListener(new FirstTextWatcher(this));
		shareMsg2Edit.setText(getShareText(1));
		shareMsg2Edit.addTextChangedListener(new SecondTextWatcher(this));
		resetUrlButton.setOnClickListener(new ShareMsgClickListener(this));
		resetUrl2Button.setOnClickListener(new ShareMsg2ClickListener(this));
		// The QR code encodes apkUrl at half the screen width plus 30 pixels per side, so a
		// 720-pixel-wide screen gets a 390 x 390 request.
		Bitmap bitmap = encodeQrBitmap(apkUrl, com.google.zxing.BarcodeFormat.QR_CODE, screenWidth / 2
				+ 30, screenWidth / 2 + 30);
		qrImageView.setImageBitmap(bitmap);
		copyUrlButton.setOnClickListener(new CopyClickListener(this));
		copyUrl2Button.setOnClickListener(new CopyClickListener2(this));
		String htmlString1 = "小蚁兵团是由用户和官方共同经营的大型兼职创业平台，用户通过招兵组建自己的兵团，分享兵团成员带来的收益，当老板创业，兵团成员越多，收益越高。此外，兵团层级越多，兵团规模及收益的增长越快。<br/><br/>"
				+ "<font color=\"#FF0000\"><b>特别提示</b></font>：小蚁兵团用户众多，月入多则万元，少则数十，区别在于：是否深入了解小蚁兵团的规则？是否知道哪些项目收益更高？是否知道如何更有效地分享和推广小蚁兵团？学习是提升技能的最佳途径，"
				+ "请参考下面的《新手入门》、《名师指路》、《操作指南》等内容。"
				+ "点击此处开始学习";

		Spanned htmlSpanned1 = Html.fromHtml(htmlString1);
		SpannableString ss = new SpannableString(htmlSpanned1);
		// Offsets are counted back from the end of the parsed Spanned rather than the raw HTML,
		// because the tags and <br/> change the length. The last eight characters become tappable
		// and blue.
		ss.setSpan(new ScrollToTopSpan(this),
				htmlSpanned1.length() - "点击此处开始学习".length(), htmlSpanned1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				Color.rgb(0, 0, 255));
		ss.setSpan(foregroundColorSpan, htmlSpanned1.length()
				- "点击此处开始学习".length(), htmlSpanned1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		infoText.setText(ss);
		infoText.setMovementMethod(LinkMovementMethod.getInstance());
		infoText.setText(ss);

		// The two counts keep their layout text when no session has been loaded.
		if (AppUtils.session != null) {
			soldierCountView.setText(AppUtils.session.underlings + "蚁兵");
			coinCountView.setText(AppUtils.session.credit + "蚁币");
		}
		findViewInHost(R.id.btn0).setOnClickListener(
				new OpenUnderlingsListener(this));
		findViewInHost(R.id.btn1).setOnClickListener(
				new OpenTasksHistoryListener(this));
		ItemTitleView itemTitle1 = ItemTitleView.create(context,
				(ViewGroup) findViewInHost(R.id.view_topinfo));

		itemTitle1.titleView.setText("");
		itemTitle1.avatarView.setImageResource(R.drawable.ic_launcher);
		String qqstring = "组建兵团当老板！" + SessionPrefs.SUPPORT_CONTACT;

		// Both spans cover the last nine characters of the joined string, so what they cover
		// depends only on the length of SUPPORT_CONTACT. A tap copies the number fixed in
		// CopyQqGroupSpan, not the text under the span.
		SpannableString ss1 = new SpannableString(qqstring);
		// 末尾9位为可点击复制的群号
		ss1.setSpan(new CopyQqGroupSpan(this),
				qqstring.length() - 9,
				qqstring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
				Color.rgb(0, 0, 255));
		ss1.setSpan(foregroundColorSpan1, qqstring.length()
				- 9, qqstring.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		itemTitle1.contentView.setText(ss1);
		itemTitle1.contentView.setMovementMethod(LinkMovementMethod.getInstance());

		// Icon 0 shares to WeChat, icon 1 to QQ and icon 2 through ShareOtherListener.
		shareIconViews[0].setOnClickListener(new ShareToWeChatListener(this));
		shareIconViews[1].setOnClickListener(new ShareToQqListener(this));
		shareIconViews[2].setOnClickListener(new ShareOtherListener(this));
	}

	/**
	 * Removes the back handler set in onActivityCreated before the views are torn down, so the
	 * activity stops sending back presses to this fragment.
	 */
	@Override
	public final void onDestroyView() {
		((SlideMainActivity) getActivity()).backKeyHandler = null;
		super.onDestroyView();
	}
}
