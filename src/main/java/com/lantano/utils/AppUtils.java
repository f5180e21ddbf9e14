package com.lantano.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.webkit.WebView;
import android.widget.Toast;

import com.lantano.MessageActivity;
import com.lantano.model.ExtraHolder;
import com.lantano.model.LinkTarget;
import com.lantano.model.UserAccount;
import com.lantano.floatwindow.FloatManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

// 应用程序工具类
public final class AppUtils {

	public static UserAccount session = null;

	// 当前应用程序的上下文
	public static Context appContext = null;

	public static int sdkVersion = Build.VERSION.SDK_INT;

	public static boolean debugMode = true;

	/** Debug build switches of the main screen: the menu key toggles showing activity names. */
	public static boolean debugEnabled = false;
	public static boolean showActivityName = false;
	public static boolean traceActivityName = false;
	/** The main screen's top bar in plain green, without logo and divider. */
	public static boolean greenTopbar = false;

	/** Set once the splash has started the app in this process. */
	public static boolean appLaunched = false;

	/** Settings: soldierMode adds the P-picture row; fakePicEnabled caches that row's flag. */
	public static boolean soldierMode = false;
	public static boolean fakePicEnabled = false;
	/** Forces starter mode whatever the logon reply says (UserSession). */
	public static boolean forceStarter = false;

	/** Runs task once after delay ms on a timer of its own, whose thread ends with the task. */
	public static void runLater(final Runnable task, long delay) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, delay);
	}

	/**
	 * A web page's link: one to the app's own site or API host loads in the same WebView, any other
	 * is handed to an outside app. Returns true, the link being handled here.
	 */
	public static boolean openLink(WebView view, String url) {
		String host = Uri.parse(url).getHost();
		if (host != null && (host.equalsIgnoreCase(Uri.parse(ApiClient.siteBaseUrl).getHost())
				|| host.equalsIgnoreCase(Uri.parse(ApiClient.apiBaseUrl).getHost()))) {
			view.loadUrl(url);
		} else {
			try {
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// no app can open this link
			}
		}
		return true;
	}

	/**
	 * 尚未启用时,以管理员作为对象打开消息界面
	 * 
	 * @param context
	 * @return 是否打开了消息界面
	 */
	public static boolean loginAsAdminIfNeeded(Context context) {
		// The target id 0 and name 管理员 travel through SessionPrefs.payload, not as intent extras.
		// Returns false and opens nothing when SessionPrefs is enabled.
		if (!SessionPrefs.isEnabled()) {
			Intent intent = new Intent(context, MessageActivity.class);
			ExtraHolder contentHolder = new ExtraHolder();
			contentHolder.putExtra("manid", 0);
			contentHolder.putExtra("manname", "管理员");
			SessionPrefs.payload = contentHolder;
			context.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * 将title文本格式化为红色字体
	 * 
	 * @param title
	 *            要格式化的标题
	 * @return 格式化后的字符串
	 */
	public static String red(String title) {
		return "<font color=\"#FF0000\">" + title + "</font>";
	}

	/**
	 * 将title文本格式化为黑色字体
	 * 
	 * @param title
	 *            要格式化的标题
	 * @return 格式化后的字符串
	 */
	public static String black(String title) {
		return "<font color=\"#000000\">" + title + "</font>";
	}

	/**
	 * 将title文本格式化为绿色字体
	 * 
	 * @param title
	 *            要格式化的标题
	 * @return 格式化后的字符串
	 */
	public static String green(String title) {
		return "<font color=\"#00FF00\">" + title + "</font>";
	}

	/**
	 * 将title文本格式化为黄色字体
	 * 
	 * @param title
	 *            要格式化的标题
	 * @return 格式化后的字符串
	 */
	public static String yellow(String title) {
		return "<font color=\"#FFFF50\">" + title + "</font>";
	}

	/**
	 * 获得signature的摘要字符串
	 * 
	 * @param signatures
	 *            程序的signatures
	 * @return 第一个signature的摘要
	 */
	public static String getSignatureString(Signature[] signatures) {
		// Only the first signature is hashed. An empty array throws
		// ArrayIndexOutOfBoundsException.
		Signature firstSignature = signatures[0];
		byte[] hexBytes = firstSignature.toByteArray();
		Sha1Digest sha1Digester = new Sha1Digest();
		return sha1Digester.digestHex(hexBytes);
	}

	/**
	 * Returns null when pkg is not installed. Otherwise it returns a map of strings: mSn is "true"
	 * only when the SHA-1 of the first signature equals SessionPrefs.BUILD_HASH, plus pkg,
	 * versionCode and sign. The scan stops at the first match.
	 */
	public static HashMap getPackageInfoMap(Context context, String pkg) {
		HashMap map = null;
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_SIGNATURES);
		for (PackageInfo packageInfo : packages) {
			if (pkg.equals(packageInfo.packageName)) {
				map = new HashMap();
				String signString = getSignatureString(packageInfo.signatures);
				if (!signString.equals(SessionPrefs.BUILD_HASH)) {
					// 签名与预期不同
					map.put("mSn", "false");
				} else {
					map.put("mSn", "true");
				}
				map.put("pkg", packageInfo.packageName);
				map.put("versionCode", packageInfo.versionCode + "");
				map.put("sign", signString);
				break;
			}
		}
		return map;
	}

	public static boolean optionFlag = false;
	public static boolean statusFlag = false;
	public static boolean modeFlag = false;
	public static boolean markFlag = false;
	public static boolean switchFlag = false;
	public static boolean toggleFlag = false;
	/** Task screens: whether the float timer window may show, and whether a downloaded apk is
	 * installed through the system installer; the debug avatar tap may delete the download. */
	public static boolean floatEnabled = false;
	public static boolean floatAllowed = false;
	public static boolean installByIntent = true;
	public static boolean allowDeleteDownload = false;
	/** Hides the bottom tab bar (BottomBarView); marks emptied task rows red (SimpleListAdapter2). */
	public static boolean hideBottomBar = false;
	public static boolean highlightEmpty = false;

	private static boolean rootChecked = false;
	private static boolean rooted = false;
	public static FloatManager config;
	/** App detail: a click on the icon puts the app in a notification (NotifyClickListener). */
	public static boolean imagePreviewEnabled = true;
	/** App detail: a downloaded apk is installed when the download ends or its button is pressed. */
	public static boolean autoInstallEnabled = true;
	private static int counter = 0;
	private static List cachedList = null;

	public static void noOp() {
	};

	public static void showNotice(Context context) {
		Toast.makeText(context, Html.fromHtml(yellow(Messages.notice)),
				Toast.LENGTH_SHORT).show();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWifi.isConnected();
	}

	public static LinkTarget parseLink(String link) {
		LinkTarget linkTarget = new LinkTarget();
		if (link.startsWith("com.lantano://")) {
			link = link.replace("com.lantano://", "");
			// Home App WebTask AndroidTask Feedback
			String[] splits = link.split("[?]");
			linkTarget.activityName = splits[0];
			if (splits.length > 1) {
				String[] subsplits = splits[1].split("&");
				for (int i = 0; i < subsplits.length; i++) {
					if (subsplits[i].contains("id=")) {
						linkTarget.target = subsplits[i].replace("id=", "");
					}
				}
			}
			if (linkTarget.activityName.equals("Home")) {
				linkTarget.type = LinkTarget.HOME;
			} else if (linkTarget.activityName.equals("AndroidTask")) {
				linkTarget.type = LinkTarget.ANDROID_TASK;
			} else if (linkTarget.activityName.equals("WebTask")) {
				linkTarget.type = LinkTarget.WEB_TASK;
			} else if (linkTarget.activityName.equals("App")) {
				linkTarget.type = LinkTarget.APP;
			} else if (linkTarget.activityName.equals("Feedback")) {
				linkTarget.type = LinkTarget.FEEDBACK;
			} else {
				linkTarget.type = LinkTarget.OTHER;
			}
		} else if (link.startsWith("http://") || link.startsWith("https://")) {
			linkTarget.type = LinkTarget.HTTP;
		} else if (link.contains("://")) {
			linkTarget.type = LinkTarget.SCHEME;
			String[] splits = link.split("://");
			linkTarget.target = splits[0];
			if (splits.length > 1)
				linkTarget.activityName = splits[1];
		}
		return linkTarget;
	}

	public static boolean isRooted() {
		// The first result is cached for the life of the process, so a later change in root state
		// is not seen.
		if (rootChecked)
			return rooted;
		rootChecked = true;
		rooted = detectRoot();
		return rooted;
	}

	// 通过id命令的uid以及常见目录下是否存在su来判断是否root
	private static boolean detectRoot() {
		// Entry 0 is run as a command; every other entry is a directory probed for an su binary.
		String[] checkRoot = { "id", "sbin", "system/bin", "system/xbin",
				"data/local/xbin", "data/local/bin", "system/sd/xbin",
				"system/bin/failsafe", "data/local" };
		Runtime runtime = Runtime.getRuntime();
		BufferedReader is = null;
		InputStream stream = null;
		for (int i = 0; i < checkRoot.length; i++) {
			// A failing command only skips that entry. The finally block closes and nulls both
			// streams, so the next entry starts with fresh ones.
			try {
				// The device counts as rooted when any space-separated token of a line of the id
				// output contains uid=0.
				if (i == 0) {
					stream = runtime.exec(checkRoot[i]).getInputStream();
					is = new BufferedReader(new InputStreamReader(stream));
					String currentReadedLine;
					while ((currentReadedLine = is.readLine()) != null) {
						HashSet<String> set = new HashSet<String>(
								Arrays.asList(currentReadedLine.split(" ")));
						for (String str : set) {
							if (str.toLowerCase(Locale.US).contains("uid=0")) {
								if (is != null)
									is.close();
								if (stream != null)
									stream.close();
								return true;
							}
						}
					}
					continue;
				}
				// For example, system/xbin becomes /system/xbin/su. ls prints that path on
				// standard output only when the file exists.
				String checkTarget = "/" + checkRoot[i] + "/su";
				stream = runtime.exec("ls " + checkTarget).getInputStream();
				is = new BufferedReader(new InputStreamReader(stream));
				String currentIsLine;
				while ((currentIsLine = is.readLine()) != null) {
					if (currentIsLine.trim().equals(checkTarget)) {
						if (is != null)
							is.close();
						if (stream != null)
							stream.close();
						return true;
					}
				}
			} catch (Exception e) {
			} finally {
				try {
					if (is != null) {
						is.close();
						is = null;
					}

				} catch (Exception e) {
				}
				try {
					if (stream != null) {
						stream.close();
						stream = null;
					}
				} catch (Exception e) {
				}
			}
		}
		// Reached when no check matches, including when every command fails.
		return false;
	}

}
