package com.lantano.model;

/**
 * A link as AppUtils.parseLink reads it. "com.lantano://AndroidTask?id=5" gives type
 * ANDROID_TASK, activityName "AndroidTask" and target "5"; "pkg://pkg.Main" gives type SCHEME,
 * target "pkg" and activityName "pkg.Main".
 */
public final class LinkTarget {
	public static final int NONE = 0;
	public static final int HTTP = 1;
	public static final int HOME = 2;
	public static final int ANDROID_TASK = 3;
	public static final int WEB_TASK = 4;
	public static final int APP = 5;
	public static final int FEEDBACK = 6;
	public static final int OTHER = 7;
	public static final int SCHEME = 8;

	// The same kinds under the names the banner and launch handlers use.
	public static final int WEB = HTTP, TYPE_TASK_WEB = HTTP;
	public static final int REPORT = HOME, TYPE_MENU = HOME;
	public static final int TASK = ANDROID_TASK, TYPE_TASK_DETAIL = ANDROID_TASK;
	public static final int TASK_WEB = WEB_TASK, TYPE_TASK_WEB_DETAIL = WEB_TASK;
	public static final int APP_DETAIL = APP;
	public static final int LOGIN = FEEDBACK, TYPE_REQUIRE_LOGIN = FEEDBACK;
	public static final int TYPE_COMPONENT = OTHER;
	public static final int LAUNCH = SCHEME, TYPE_LAUNCH_APP = SCHEME;

	public int type = NONE;
	/** The id of an app or task, or the package of a SCHEME link. */
	public String target;
	/** The page of an app link, or the activity of a SCHEME link. */
	public String activityName;
}
