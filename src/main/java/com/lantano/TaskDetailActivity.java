/*
 * Shows one app-trial task and drives its download, install and reward flow. onCreate takes the
 * AppItem handed over in SessionPrefs.payload and binds the views, and each onResume reloads the
 * task through ApiClient with a TaskLoadCallback. The static helpers take the activity as an
 * argument so that the separate callback and listener classes can reach its fields. refreshState
 * turns installed-package info, the APK file and saved downloads into item.state and apkFile, and
 * handleButtonClick acts on those values, so refreshState must run first. showSteps counts rows in
 * updateTimes, which updateTask resets and showFees uses to number fee titles, so showSteps must
 * run before showFees.
 */
package com.lantano;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dialog.LoadingDialog;
import com.lantano.floatwindow.FloatManager;
import com.lantano.mode.AppMode;
import com.lantano.guide.GuideOverlay;
import com.lantano.model.AppItem;
import com.lantano.model.AppInfo;
import com.lantano.model.DownloadState;
import com.lantano.offers.OfferManager;
import com.lantano.offers.TaskInfo;
import com.lantano.offers.TaskStep;
import com.lantano.parts.AnimationEndListener;
import com.lantano.parts.EggType;
import com.lantano.parts.EggView;
import com.lantano.receiver.CheckAppService;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppActions;
import com.lantano.utils.AppUtils;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.Downloader;
import com.lantano.utils.ImageLoader;
import com.lantano.utils.SessionPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class TaskDetailActivity extends BaseActivity {

	/**
	 * The running download. downloadTask sets it, or refreshState reattaches it from Downloader's
	 * active tasks. handleButtonClick checks isRunning() on it to decide whether to resume or
	 * start over.
	 */
	Downloader downLoadTask;
	LinearLayout ll_galleryNav;
	/**
	 * A snapshot of item.state taken at the end of refreshState. It is not updated when
	 * refreshState returns early for STATE_WRONGSN.
	 */
	DownloadState lastState;
	View v_currentStep;
	/**
	 * Created only in guide mode, so showGuide needs guide mode to be on.
	 */
	AppMode a_mode;
	/**
	 * The downloaded package file, or null. refreshState refreshes it on every call, and runTask
	 * installs from it.
	 */
	File apkFile;
	ProgressBar pb_progress;
	ViewPager vp_gallery;
	View v_galleryArea;
	AppItem item;
	FloatManager floatManager;
	TextView tv_info;
	TextView tv_moremantext;
	LinearLayout ll_mainArea;
	LinearLayout ll_taskArea;
	LinearLayout ll_moneyArea;
	LinearLayout ll_grabArea;
	LinearLayout ll_task;
	LinearLayout ll_fee;
	EggView v_eag;
	TextView tv_note;
	TextView tv_warning;
	View v_solve_paywall_bottom;
	Button b_download;
	Button b_moreman;
	Button b_titleButton;
	Button b_grab;
	Button b_solve_paywall;
	/**
	 * Counts the step rows that showSteps has drawn since updateTask last reset it to 0. showFees
	 * numbers its fee titles from this count.
	 */
	int updateTimes = 0;
	/**
	 * When this is false, onResume skips one reload and sets it back to true, so a caller can
	 * suppress a single refresh.
	 */
	boolean refreshTaskData = true;
	boolean boolPause = false;
	/**
	 * Cleared the first time refreshState finds a downloaded file, so the install prompt is built
	 * at most once per activity.
	 */
	boolean showDownloadPrompt = true;
	boolean scheduleReloadTask = true;
	/**
	 * Read from BanListActivity in onCreate. It picks the label of the block/unblock button.
	 */
	boolean banned = false;
	/**
	 * Makes showGuide show its overlay only once.
	 */
	boolean showHint = true;
	/**
	 * The index of the step picked by the last successful findNextStep, or -1 if no step has been
	 * picked. A call that returns null leaves this value and waitDays as they were.
	 */
	int nextStepIndex = -1;
	int waitDays = 0;
	/**
	 * Built on first use by showInputDialog and reused afterwards, together with e_editText.
	 */
	LoadingDialog dialog = null;
	EditText e_editText = null;

	// Finds the next step that can be done and records its index and the days to wait for it
	private TaskStep findNextStep(int start, ArrayList steps, int end) {
		TaskStep step;
		while (start < end) {
			step = (TaskStep) steps.get(start);
			// Finished steps never count as the next step.
			if (step.done) {
				start++;
				continue;
			}
			// Secondary steps have no day window. They count only while inWindow is true, and then
			// they can be done at once.
			if (step.action == TaskStep.ACTION_SECONDARY) {
				if (!step.inWindow) {
					start++;
					continue;
				}
				nextStepIndex = start;
				waitDays = 0;
			} else if (step.before > item.elapsed && step.after <= item.elapsed) {
				nextStepIndex = start;
				waitDays = 0;
			} else {
				// The window is already over (elapsed >= before), so the step is skipped.
				// Otherwise it lies ahead: with after=3 and elapsed=1, waitDays becomes 2.
				if (step.after <= item.elapsed) {
					start++;
					continue;
				}
				nextStepIndex = start;
				waitDays = step.after - item.elapsed;
			}
			return step;
		}
		// Returns null when every remaining step is done, has passed, or is a secondary step
		// outside its window.
		return null;
	}

	/**
	 * Wraps the reward arguments in a RewardCallback. Note that RewardCallback takes the flag
	 * before the type.
	 */
	static AnimationEndListener newEggCallback(TaskDetailActivity activity, EggType type, boolean flag, int value) {
		return new RewardCallback(activity, flag, type, value);
	}

	/**
	 * Resets the step counter before reloading, so a fresh showSteps/showFees pass numbers rows
	 * from 1 again.
	 */
	final void updateTask() {
		updateTimes = 0;
		showLoading(true);
		ApiClient.fetchTaskDetail(context, item.appId, new TaskLoadCallback(this));
	}

	private void setUpGallery(int count) {
		// A single page needs no indicator dots.
		if (count <= 1) {
			return;
		}
		ll_galleryNav = (LinearLayout) findViewById(R.id.detail_gallery_nav);
		ll_galleryNav.setVisibility(View.VISIBLE);

		for (int i = 0; i < count; i++) {
			LinearLayout l = new LinearLayout(context);
			// Each dot is a square one twenty-sixth of the screen width, so 27 px on a 720 px wide
			// screen.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					screenWidth / 26, screenWidth / 26);
			p.rightMargin = 25;
			l.setLayoutParams(p);
			l.setBackgroundResource(R.drawable.parts_pager_dot0);
			ll_galleryNav.addView(l);
			if (i == 0) {
				l.setBackgroundResource(R.drawable.parts_pager_dot1);
				// The "active" tag marks the selected dot; selectGalleryDot finds it by this tag
				// to switch highlights.
				l.setTag("active");
			}
		}

		vp_gallery.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Does nothing while item.loading is set (quota full) or when the item is this app's own
	 * package. In STATE_NONE, or in STATE_INSTALLED_OLD with which == 1, it starts a download,
	 * asking first on mobile data. With which == 0, STATE_INSTALLED_OLD, STATE_INSTALLED and
	 * STATE_INSTALLED_OLD_DOWNLOADED launch the app. STATE_DOWNLOADED, or
	 * STATE_INSTALLED_OLD_DOWNLOADED with which == 1, opens the installer. While downloading,
	 * which == 0 asks to stop outside guide mode. A stopped download resumes.
	 */
	static void handleButtonClick(TaskDetailActivity activity, int which) {
		if (!activity.item.loading && !activity.item.packageName.equals("com.lantano")) {
			if (activity.item.state != DownloadState.STATE_NONE
					&& (activity.item.state != DownloadState.STATE_INSTALLED_OLD || which != 1)) {
				if (activity.item.state == DownloadState.STATE_INSTALLED_OLD && which == 0) {
					activity.installTask();
				} else if (activity.item.state != DownloadState.STATE_INSTALLED
						&& (activity.item.state != DownloadState.STATE_INSTALLED_OLD_DOWNLOADED || which != 0)) {
					if (activity.item.state != DownloadState.STATE_DOWNLOADED
							&& (activity.item.state != DownloadState.STATE_INSTALLED_OLD_DOWNLOADED || which != 1)) {
						if (activity.item.state != DownloadState.STATE_WRONGSN) {
							if (activity.item.state == DownloadState.STATE_DOWNLOADING) {
								if (which == 0 && !AppMode.isGuideMode()) {
									LoadingDialog.confirm(activity.context, "要停止下载吗？",
											new LoadAdDialogCallback(activity));
								}
							} else if (activity.item.state == DownloadState.STATE_DOWNLOADING_STOP) {
								activity.b_download.setText("暂停下载");
								// A downloader that is still alive is reused, so resuming never
								// starts a second download of the same file.
								if (activity.downLoadTask != null && activity.downLoadTask.isRunning()) {
									activity.item.state = DownloadState.STATE_DOWNLOADING;
								} else {
									activity.downloadTask();
									activity.item.state = DownloadState.STATE_DOWNLOADING;
								}
							}
						}
					} else {
						activity.runTask(true);
					}
				} else {
					activity.installTask();
				}
			} else if (!AppUtils.isWifiConnected(activity.context)) {
				LoadingDialog.ask(activity.context,
						"似乎没有连接WIFI，下载该产品将产生约" + activity.item.size + "的2G/3G流量，继续下载吗？",
						new StartDownloadCallback(activity), new ResumeDownloadCallback(activity));
			} else {
				// State is set to DOWNLOADING right away, so a second click before the download
				// reports back falls into the stop-download branch instead of starting another
				// download.
				activity.b_download.setText("等待下载开始...");
				activity.downloadTask();
				activity.item.state = DownloadState.STATE_DOWNLOADING;
				DownloadState state = activity.item.state;
				DownloadState oldState = DownloadState.STATE_INSTALLED_OLD;
			}
		}
	}

	/**
	 * Needs the app installed (item.position > 0). The dialog and its EditText are built once
	 * and kept, so the hint comes from the first step passed in. Later calls only show the
	 * existing dialog.
	 */
	static void showInputDialog(TaskDetailActivity activity, TaskStep step) {
		// position holds the installed versionCode that refreshState writes, so 0 or less means no
		// installed package was found.
		if (activity.item.position <= 0) {
			LoadingDialog.alert(activity.context, "请先安装此软件");
		} else if (activity.dialog == null) {
			activity.dialog = LoadingDialog.create(activity.context);
			activity.e_editText = new EditText(activity.context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 5, 5, 0);
			activity.e_editText.setHint(step.hint);
			activity.e_editText.setLayoutParams(params);
			activity.e_editText.setMaxLines(10);
			activity.e_editText.setTextAppearance(activity.context, R.style.text_sm_black);
			activity.e_editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			// The content area is cleared so the EditText is its only child.
			activity.dialog.getContentLayout().removeAllViews();
			activity.dialog.getContentLayout().addView(activity.e_editText);
			activity.dialog.setTitle("请按要求输入");
			activity.dialog.setPositiveButton("提交", new FeedbackSubmitCallback(activity), false);
			activity.dialog.setNegativeButton("取消", null, true);
		} else {
			activity.dialog.show();
		}
	}

	static void showRightMenu(TaskDetailActivity activity, String text, int imageId) {
		activity.setRightmenu(text, imageId);
	}

	/**
	 * Adds the claimable egg view only once. Later calls leave the first egg and its type in
	 * place. The view is 300 x 300 px, centred in the container.
	 */
	private void setEAG(EggType type) {
		if (v_eag == null) {
			RelativeLayout c = (RelativeLayout) findViewById(R.id.container);

			v_eag = new EggView(context, type, new RewardClaimCallback(this, type));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					300, 300);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			v_eag.setLayoutParams(params);

			c.addView(v_eag);
		}
	}

	private void setRightmenu(String text, int imageId) {
		ImageView img = (ImageView) findViewById(R.id.parts_itemtitle_rightImg);
		TextView menu_tv_num = (TextView) findViewById(R.id.parts_itemtitle_rightNum);
		// An empty or "0" text hides the count badge, and any other text is shown as the badge.
		// text must not be null.
		if (text.equals("") || text.equals("0")) {
			menu_tv_num.setVisibility(View.GONE);
		} else {
			if (!menu_tv_num.isShown()) {
				menu_tv_num.setVisibility(View.VISIBLE);
			}
			menu_tv_num.setText(text);
		}

		img.setVisibility(View.VISIBLE);
		img.setImageResource(imageId);
		// The click listener is replaced on each call, so the last egg shown decides what a tap
		// does.
		img.setOnClickListener(new ExperienceClickListener(this));
	}

	/**
	 * Keeps the returned Downloader so that later clicks and refreshState can see whether it is
	 * still running.
	 */
	final void downloadTask() {
		downLoadTask = AppActions.startDownload(context, item, "tasks", getDownloadListener());
	}

	/**
	 * Decides item.state in order: an installed package comes first, then a downloaded APK, and
	 * then active or saved downloads. Next it applies the quota and availability overrides. Last
	 * it sets the two buttons' labels, visibility and click listeners from the final state.
	 */
	static void refreshState(TaskDetailActivity activity) {
		HashMap map = AppUtils.getPackageInfoMap(activity.context, activity.item.packageName);
		activity.apkFile = AppActions.getApkFile(activity.item);
		if (map != null) {
			boolean checked = activity.item.installed;
			// The quota is treated as full when the installed "mSn" flag is "true" for type 1,
			// or not "true" for type 2.
			if (((String) map.get("mSn")).equals("true")) {
				if (activity.item.type == 1) {
					activity.item.loading = true;
				}
			} else if (activity.item.type == 2) {
				activity.item.loading = true;
			}
			// The installed version is compared with the offered one. Installed 5 against offered
			// 7 gives STATE_INSTALLED_OLD, and 7 against 7 gives STATE_INSTALLED.
			activity.item.position = Integer.parseInt((String) map.get("versionCode"));
			activity.item.sign = (String) map.get("sign");
			if (activity.item.position < activity.item.versionCode) {
				activity.item.state = DownloadState.STATE_INSTALLED_OLD;
			} else {
				activity.item.state = DownloadState.STATE_INSTALLED;
			}
		} else if (activity.apkFile == null) {
			activity.item.state = DownloadState.STATE_NONE;
			if (Downloader.activeTasks != null) {
				activity.downLoadTask = Downloader.findActiveTask(AppActions.getApkFileName(activity.item));
				if (activity.downLoadTask != null) {
					// Moves progress reporting of the existing download to this activity's
					// listener.
					activity.downLoadTask.setPrimaryListener(activity.getDownloadListener());
					activity.item.state = DownloadState.STATE_DOWNLOADING;
				}
			}
			// A saved entry for the same package is checked after the active-task lookup, so it
			// overrides DOWNLOADING with DOWNLOADING_STOP and restores the progress bar from its
			// rank.
			ArrayList list = Downloader.loadAllTaskInfos();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					if (((AppInfo) list.get(i)).packageName.equals(activity.item.packageName)) {
						activity.item.state = DownloadState.STATE_DOWNLOADING_STOP;
						activity.pb_progress.setProgress(((AppInfo) list.get(i)).rank);
						break;
					}
				}
				list.clear();
			}
		} else {
			activity.item.state = DownloadState.STATE_DOWNLOADED;
			if (activity.showDownloadPrompt && !AppMode.isGuideMode()) {
				LoadingDialog prompt = LoadingDialog.create(activity.context);
				prompt.setMessage("《" + activity.item.name + "》已下载完成，是否安装？");
				prompt.setPositiveButton("是", new RefreshDismissCallback(activity), true);
				prompt.setNegativeButton("删除", new DeleteFileDialogCallback(activity), true);
				prompt.setNeutralButton("否", null);
			}
			activity.showDownloadPrompt = false;
		}
		if (activity.item.warning) {
			activity.tv_warning.setVisibility(View.VISIBLE);
		}
		// When the item is neither downloadable nor active, a missing app becomes
		// STATE_DOWNLOADBANNED, and an outdated install is treated as current so no update is
		// offered.
		if (!activity.item.downloadable && !activity.item.active) {
			if (activity.item.state == DownloadState.STATE_NONE) {
				activity.item.state = DownloadState.STATE_DOWNLOADBANNED;
			} else if (activity.item.state == DownloadState.STATE_INSTALLED_OLD) {
				activity.item.state = DownloadState.STATE_INSTALLED;
			}
		}
		if (activity.item.state == DownloadState.STATE_NONE) {
			activity.b_download.setText("下载安装");
		} else if (activity.item.state == DownloadState.STATE_INSTALLED_OLD) {
			activity.b_download.setText("继续体验");
			activity.b_titleButton.setVisibility(View.VISIBLE);
			activity.b_titleButton.setText("下载更新");
		} else if (activity.item.state == DownloadState.STATE_INSTALLED_OLD_DOWNLOADED) {
			activity.b_download.setText("继续体验");
			activity.b_titleButton.setVisibility(View.VISIBLE);
			activity.b_titleButton.setText("安装新版");
		} else if (activity.item.state == DownloadState.STATE_INSTALLED) {
			activity.b_download.setText("继续体验");
			activity.b_titleButton.setVisibility(View.INVISIBLE);
		} else if (activity.item.state == DownloadState.STATE_DOWNLOADED) {
			activity.b_download.setText("继续体验");
			activity.b_titleButton.setVisibility(View.INVISIBLE);
		} else if (activity.item.state == DownloadState.STATE_DOWNLOADING) {
			activity.b_download.setText("下载安装");
			activity.b_titleButton.setVisibility(View.VISIBLE);
		} else if (activity.item.state == DownloadState.STATE_DOWNLOADING_STOP) {
			activity.b_download.setText("继续下载");
			activity.b_titleButton.setVisibility(View.INVISIBLE);
		} else if (activity.item.state == DownloadState.STATE_DOWNLOADBANNED) {
			activity.b_download.setText("配额已满，暂停提供下载");
			activity.b_titleButton.setVisibility(View.INVISIBLE);
		} else if (activity.item.state == DownloadState.STATE_WRONGSN) {
			// The download button is hidden and the method returns here, so no click listeners are
			// attached and lastState is not updated.
			activity.b_download.setVisibility(View.GONE);
			return;
		}
		// A full quota overrides whatever label the state chose and hides the title button.
		if (activity.item.loading) {
			activity.b_titleButton.setVisibility(View.GONE);
			activity.b_download.setText("配额已满，暂停提供下载");
		}
		activity.lastState = activity.item.state;
		activity.b_download.setOnClickListener(new RetryClickListener(activity));
		activity.b_titleButton.setOnClickListener(new HideViewClickListener(activity));
		if (AppMode.isGuideMode()) {
			// In guide mode a RefreshRunnable2 is posted 300 ms later on the shared handler.
			activity.handler.postDelayed(new RefreshRunnable2(activity), 300L);
		}
	}

	/**
	 * Needs setUpGallery to have run with more than one page; otherwise ll_galleryNav or the
	 * active dot is missing.
	 */
	static void selectGalleryDot(TaskDetailActivity activity, int position) {
		View selected = activity.ll_galleryNav.getChildAt(position);
		View active = activity.ll_galleryNav.findViewWithTag("active");
		active.setTag(null);
		active.setBackgroundResource(R.drawable.parts_pager_dot0);
		selected.setTag("active");
		selected.setBackgroundResource(R.drawable.parts_pager_dot1);
	}

	/**
	 * With true, it opens the installer through an intent, and only when AppUtils.installByIntent
	 * is set. With false, it hands the package to AppActions.installApk, which reports back
	 * through InstallStateCallback.
	 */
	private void runTask(boolean canceled) {
		if (canceled) {
			if (AppUtils.installByIntent) {
				startActivity(AppActions.createInstallIntent(apkFile));
			}
		} else {
			AppActions.installApk(true, this.context, handler,
					PackageTask.fromAppInfo(item, true), apkFile,
					new InstallStateCallback(this));
		}
	}

	static void showAppInfo(TaskDetailActivity activity) {
		if (activity.item.screenshots != null && activity.item.screenshots.length != 0) {
			// The pager is filled only while it has no children, so repeated calls do not build
			// the adapter or the dots twice.
			if (activity.vp_gallery.getChildCount() == 0) {
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity) activity.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Narrow-density screens get 4 columns: 800/xdpi > 3 holds when xdpi is below
				// about 267. xdpi 160 gives 5.0, so 4 columns; xdpi 320 gives 2.5, so 3.
				int columns = 800.0F / metrics.xdpi > 3.0F ? 4 : 3;
				ImagePagerAdapter adapter = new ImagePagerAdapter(activity, activity.context, activity.vp_gallery,
						activity.item.screenshots, columns, activity.item, activity.handler);
				activity.setUpGallery(adapter.pageCount);
				activity.vp_gallery.setAdapter(adapter);
			}
		} else {
			activity.v_galleryArea.setVisibility(View.GONE);
			activity.vp_gallery.setVisibility(View.GONE);
		}
		activity.tv_info.setText(activity.item.introduction);
		ImageLoader.loadBitmap(activity.item.icon, new ImageLoadCallback2(activity));
		activity.setItemTitle(activity.item.name,
				Html.fromHtml("大小：" + activity.item.size + " 奖励：<font color=\"#FF0000\">"
						+ activity.item.credit + "蚁币</font>"));
		activity.findViewById(R.id.parts_itemtitle_title).setVisibility(View.VISIBLE);
	}

	/**
	 * Launches the installed app through AppActions.launchApp; it does not install anything.
	 */
	final void installTask() {
		AppActions.launchApp(context, item);
	}

	/**
	 * Rebuilds one row per step: its 1-based number and title, a description, and a credit line
	 * marked by state. An unfinished step in its window gets a red circle, and the first such row
	 * is kept in v_currentStep. Outside its window it gets plain red. A done and paid step gets a
	 * green check, and a done but unpaid step gets a red question mark.
	 */
	static void showSteps(TaskDetailActivity activity) {
		ArrayList steps = activity.item.tasks;
		if (steps != null && steps.size() > 0) {
			activity.ll_task.removeAllViews();
			for (int i = 0; i < steps.size(); i++) {
				// Each drawn step increments the counter that showFees later uses for its
				// numbering.
				activity.updateTimes++;
				LinearLayout layout = (LinearLayout) LayoutInflater.from(activity.context)
						.inflate(R.layout.listitem_task, null);
				TaskStep step = (TaskStep) steps.get(i);
				String title = (Integer.toString(i + 1) + " " + step.title)
						.replace("{after}", AppItem.toChineseNumber(step.after));
				String des = step.description;
				if (step.action == TaskStep.ACTION_SECONDARY) {
					TextView view = (TextView) layout.findViewById(R.id.list_item_task_title);
					String guideText = title + "  截屏指南";
					SpannableString string = new SpannableString(guideText);
					// The span covers the last 4 characters, which are exactly the appended
					// four-character screenshot-guide label, so only that label is clickable.
					string.setSpan(new ImgGuildLinkSpan(activity), guideText.length() - 4, guideText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					string.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), guideText.length() - 4,
							guideText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					view.setText(string);
					view.setMovementMethod(LinkMovementMethod.getInstance());
				} else if (step.action == TaskStep.ACTION_BONUS) {
					TextView view = (TextView) layout.findViewById(R.id.list_item_task_title);
					// The bonus button appears only while the step is unfinished, and
					// ItemDetailClickListener receives that step.
					if (!step.done) {
						Button button = (Button) layout.findViewById(R.id.btn0);
						button.setVisibility(View.VISIBLE);
						button.setOnClickListener(new ItemDetailClickListener(activity, step));
					}
					view.setText(title);
				} else {
					((TextView) layout.findViewById(R.id.list_item_task_title)).setText(title);
				}
				// description must not be null. An empty one hides the description view.
				if (des.equals("")) {
					layout.findViewById(R.id.list_item_task_des).setVisibility(View.GONE);
				} else {
					((TextView) layout.findViewById(R.id.list_item_task_des)).setText(Html.fromHtml(des));
				}
				String unit;
				if (step.action == TaskStep.ACTION_BONUS) {
					unit = "蚁币/稿";
				} else {
					unit = "蚁币";
				}
				TextView creditView = (TextView) layout.findViewById(R.id.list_item_task_credit);
				if (!step.done) {
					if (step.inWindow) {
						if (activity.v_currentStep == null) {
							activity.v_currentStep = layout;
						}
						creditView.setText(Html.fromHtml(AppUtils.red("+" + step.credit + unit) + " 〇"));
					} else {
						creditView.setText(Html.fromHtml(AppUtils.red("+" + step.credit + unit)));
					}
				} else if (step.paid) {
					creditView.setText(Html.fromHtml(AppUtils.green("+" + step.credit + unit) + " √"));
				} else {
					creditView.setText(Html.fromHtml(AppUtils.red("+" + step.credit + unit) + " ?"));
				}
				activity.ll_task.addView(layout);
			}
		} else {
			((TextView) activity.ll_task.getChildAt(0)).setText("暂时没有体验内容");
		}
		// When rank is 0 or more, the background checking service's idle timer is reset and its
		// foreground notice names this app.
		if (activity.item.rank >= 0) {
			if (CheckAppService.instance != null)
				CheckAppService.instance.resetIdle();
			CheckAppService.updateForeground(true, "正在体验《" + activity.item.name + "》");
		}
	}

	/**
	 * A new listener is created on each call; each one is bound to this activity.
	 */
	final DownloadListener getDownloadListener() {
		return new TaskDownloadListener(this);
	}

	static void updateTimer(TaskDetailActivity activity) {
		ArrayList steps = activity.item.tasks;
		// When the last step is done, the task's reminder entry is removed.
		if (steps.size() > 0 && ((TaskStep) steps.get(steps.size() - 1)).done) {
			TimerListActivity.removeTask(activity.item.appId);
		} else if (SettingsActivity.isAppNoticeEnabled()) {
			int debug;
			// Debug mode with the detail flag forces the check and shows the result dialog even
			// when nothing has changed.
			if (AppUtils.debugMode && SettingsActivity.isFlagSet(SettingsActivity.appNoticeDetailKey)) {
				debug = 1;
			} else {
				debug = 0;
			}
			// Reminders apply only to installed apps (position > 0), unless debug is forced.
			if (activity.item.position > 0 || debug != 0) {
				if (steps.size() <= 0 || !((TaskStep) steps.get(steps.size() - 1)).done) {
					// "1" marks a finished step, otherwise "0" followed by its time window
					String[] states = new String[steps.size()];
					for (int i = 0; i < steps.size(); i++) {
						if (((TaskStep) steps.get(i)).done) {
							states[i] = "1";
						} else {
							states[i] = "0" + ((TaskStep) steps.get(i)).after + " " + ((TaskStep) steps.get(i)).before;
						}
					}
					// For example, a done step followed by one with after=1 and before=3 gives
					// states ["1", "01 3"]. needsUpdate compares these with what was saved.
					boolean changed = TimerListActivity.needsUpdate(activity.item.appId, states);
					if (debug == 0 && !changed) {
						return;
					}
					TaskStep next = activity.findNextStep(0, steps, steps.size());
					String message;
					if (next != null) {
						// The reminder is saved with the current time and waitDays from
						// findNextStep, so the timer list can count down the days to the next
						// available step.
						TimerListActivity.saveTask(activity.item.appId, activity.item.packageName, activity.item.icon,
								activity.item.name, System.currentTimeMillis(), activity.waitDays, states);
						message = activity.nextStepIndex >= 0
								? "which=" + activity.nextStepIndex + "   before=" + next.before + "   after=" + next.after
										+ "   ela=" + activity.item.elapsed + "   等待days=" + activity.waitDays
								: "which=正在做了   ela=" + activity.item.elapsed + "   等待days=" + activity.waitDays;
					} else {
						message = "似乎没得再做了";
					}
					if (activity.nextStepIndex != -1 && changed) {
						TimerListActivity.saveTask(activity.item.appId, activity.item.packageName, activity.item.icon,
								activity.item.name, System.currentTimeMillis(), activity.waitDays, states);
					}
					if (debug != 0) {
						LoadingDialog.confirm(activity.context, message, new OpenTimerListListener(activity));
					}
					return;
				}
				TimerListActivity.removeTask(activity.item.appId);
			}
		}
	}

	/**
	 * A non-zero bonus means the gold egg was already claimed. It is then shown as a "+amount"
	 * badge. Otherwise a toast appears along with a claimable egg view.
	 */
	static void showGoldEgg(TaskDetailActivity activity) {
		if (activity.item.luckyCBonus != 0) {
			activity.setRightmenu("+" + activity.item.luckyCBonus, R.drawable.goldegg);
		} else {
			Toast.makeText(activity.context,
					Html.fromHtml(AppUtils.yellow("恭喜！您已获得一枚金蛋！请点击领取奖励")),
					Toast.LENGTH_LONG).show();
			activity.setEAG(EggType.GOLD);
		}
	}

	/**
	 * The silver badge shows both the B and the A bonus, joined with "+".
	 */
	static void showSilverEgg(TaskDetailActivity activity) {
		if (activity.item.luckyBBonus != 0) {
			activity.setRightmenu("+" + activity.item.luckyBBonus + "+" + activity.item.luckyABonus, R.drawable.silveregg);
		} else {
			Toast.makeText(activity.context,
					Html.fromHtml(AppUtils.yellow("恭喜！您已获得一枚银蛋！请点击领取奖励")),
					Toast.LENGTH_LONG).show();
			activity.setEAG(EggType.SILVER);
		}
	}

	static void showAntEgg(TaskDetailActivity activity) {
		if (activity.item.luckyABonus != 0) {
			activity.setRightmenu("+" + activity.item.luckyABonus, R.drawable.whiteegg);
		} else {
			Toast.makeText(activity.context,
					Html.fromHtml(AppUtils.yellow("恭喜！您已获得一枚蚁蛋！请点击领取奖励")),
					Toast.LENGTH_LONG).show();
			activity.setEAG(EggType.WHITE);
		}
	}

	/**
	 * Nothing is done while the quota is full. The money area is hidden only when there are no fee
	 * tasks. A single fee that needs verification leaves the area as it was.
	 */
	static void showFees(TaskDetailActivity activity) {
		if (!activity.item.loading) {
			ArrayList fees = activity.item.feeTasks;
			if (fees != null && fees.size() > 0) {
				if (fees.size() != 1 || !((TaskInfo) fees.get(0)).verifyRequired) {
					activity.ll_moneyArea.setVisibility(View.VISIBLE);
					// The first fee decides the layout. If any fee is done, the grab button is
					// hidden. Otherwise the grab button is shown, the fee list stays hidden, and
					// the button goes through RootCheckClickListener.
					if (((TaskInfo) fees.get(0)).anyDone) {
						activity.ll_grabArea.setVisibility(View.GONE);
					} else {
						activity.ll_grabArea.setVisibility(View.VISIBLE);
						activity.ll_fee.setVisibility(View.GONE);
						activity.b_grab.setOnClickListener(new RootCheckClickListener(activity));
					}
					activity.ll_fee.removeAllViews();
					int maxCredit = 0;
					for (int i = 0; i < fees.size(); i++) {
						if (!((TaskInfo) fees.get(i)).verifyRequired) {
							LinearLayout layout = (LinearLayout) LayoutInflater.from(activity.context)
									.inflate(R.layout.listitem_fee, null);
							TaskInfo fee = (TaskInfo) fees.get(i);
							// The highest credit is taken over every fee that needs no
							// verification, including fees whose rows are not drawn. Credits "200"
							// and "500" give 500. A non-numeric credit makes parseInt throw.
							maxCredit = maxCredit < Integer.parseInt(fee.credit) ? Integer.parseInt(fee.credit) : maxCredit;
							// Rows are drawn only for fees that have something open, done or paid.
							if (fee.anyOpen || fee.anyDone || fee.anyPaid) {
								String feeTitle = fee.title;
								String feeDes = fee.description;
								Button button = (Button) layout.findViewById(R.id.list_item_fee_button);
								TextView title = (TextView) layout.findViewById(R.id.list_item_fee_title);
								TextView des = (TextView) layout.findViewById(R.id.list_item_fee_des);
								TextView creditView = (TextView) layout.findViewById(R.id.list_item_fee_credit);
								// Once a fee is paid, only the paid fee gets a row, because
								// continue skips the others before they are added. The paid fee's
								// title gets a screenshot-guide link, and if it is not uploaded
								// yet, it is passed to OfferManager.obtainOffer.
								if (fee.anyPaid) {
									if (!fee.paid) {
										continue;
									}
									button.setVisibility(View.GONE);
									des.setText(Html.fromHtml(feeDes));
									String s = Integer.toString(activity.updateTimes + 1) + " " + feeTitle + "  截屏指南";
									SpannableString string = new SpannableString(s);
									string.setSpan(new ImgGuildHintSpan(activity), s.length() - 4, s.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									string.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), s.length() - 4,
											s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									title.setText(string);
									title.setMovementMethod(LinkMovementMethod.getInstance());
									des.setText(Html.fromHtml(feeDes));
									if (!fee.uploaded) {
										OfferManager.obtainOffer(activity.item.name, fee, activity.context);
									}
								} else if (fee.anyDone) {
									if (fee.done) {
										button.setVisibility(View.GONE);
										String s = Integer.toString(activity.updateTimes + 1) + " " + feeTitle + "  截屏指南";
										SpannableString string = new SpannableString(s);
										string.setSpan(new ImgGuildTipSpan(activity), s.length() - 4, s.length(),
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										string.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), s.length() - 4,
												s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										title.setText(string);
										title.setMovementMethod(LinkMovementMethod.getInstance());
										des.setText(Html.fromHtml(feeDes));
										if (!fee.uploaded) {
											OfferManager.obtainOffer(activity.item.name, fee, activity.context);
										}
									} else {
										button.setVisibility(View.GONE);
										title.setText(feeTitle);
										des.setText(Html.fromHtml(feeDes));
									}
								} else {
									button.setText(feeTitle);
									title.setVisibility(View.GONE);
								}
								if (feeDes.equals("")) {
									des.setVisibility(View.GONE);
								} else {
									des.setText(Html.fromHtml(feeDes));
								}
								// The credit marker follows a fixed order: paid gives a green
								// check, uploaded gives a red question mark, and done or open
								// gives a red circle.
								if (fee.paid) {
									creditView.setText(Html.fromHtml(AppUtils.green("+" + fee.credit + "蚁币") + " √"));
								} else if (fee.uploaded) {
									creditView.setText(Html.fromHtml(AppUtils.red("+" + fee.credit + "蚁币 ") + " ?"));
								} else if (fee.anyDone && fee.done) {
									creditView.setText(Html.fromHtml(AppUtils.red("+" + fee.credit + "蚁币 ") + "〇"));
								} else if (fee.anyDone && !fee.done) {
									layout.setVisibility(View.GONE);
								} else {
									creditView.setText(Html.fromHtml(AppUtils.red("+" + fee.credit + "蚁币 ") + "〇"));
								}
								button.setOnClickListener(new ApplyConfirmClickListener(activity, fee));
								activity.ll_fee.addView(layout);
							}
						}
					}
					TextView notice = new TextView(activity);
					notice.setTextColor(Color.rgb(238, 0, 0));
					notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
					notice.setText("请注意！充值前请认真阅读充值要求，并看清楚软件图片中的充值范例，验证图片必须通过ROOT截屏方式上传（需要ROOT权限），如不按要求操作将不能获得蚁币。最终解释权归星河联盟所有。");
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(5, 5, 5, 0);
					notice.setLayoutParams(params);
					activity.ll_fee.addView(notice);
					// The first fee's open flag alone decides whether the grab button is enabled.
					// Its label shows maxCredit, for example 500.
					if (!((TaskInfo) fees.get(0)).open) {
						activity.b_grab.setEnabled(false);
						activity.b_grab.setText("免费充值名额已满！");
					} else {
						activity.b_grab.setEnabled(true);
						activity.b_grab.setText("抢" + maxCredit + "+蚁币免费充值！");
					}
					// The header reward is item credit plus maxCredit, shown as two numbers joined
					// by "+".
					activity.setItemTitle(activity.item.name,
							Html.fromHtml("大小：" + activity.item.size
									+ " 奖励：<font color=\"#FF0000\">" + activity.item.credit + "+" + maxCredit
									+ "蚁币</font>"));
					return;
				}
			} else {
				activity.ll_moneyArea.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shown once, in guide mode only, because a_mode exists only then. It highlights the bottom
	 * bar and places a hint image above it.
	 */
	static void showGuide(TaskDetailActivity activity) {
		if (activity.showHint) {
			activity.showHint = false;
			View view = activity.findViewById(R.id.detail_task_bottom);
			GuideOverlay overlay = activity.a_mode.createOverlay();
			overlay.highlight(view);
			ImageView image = overlay.getImageView();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
			image.setImageResource(R.drawable.pop_text_detail);
			// The image keeps its 649:806 aspect ratio at 649/720 of the screen width. On a 720 px
			// screen it is 649 x 806 and centred with (720-649)/2 = 35 px on each side, and its
			// bottom sits 20 px above the highlighted view.
			layoutParams.width = activity.screenWidth * 649 / 720;
			layoutParams.height = layoutParams.width * 806 / 649;
			layoutParams.leftMargin = overlay.anchor.left + (activity.screenWidth - layoutParams.width) / 2;
			layoutParams.topMargin = overlay.anchor.top - layoutParams.height - 20;
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			overlay.maskView.setOnClickListener(new DownloadPopupClickListener(activity, view, overlay));
		}
	}

	static void startInstall(TaskDetailActivity activity) {
		activity.runTask(false);
	}

	/**
	 * The gold message takes priority over silver, and either takes priority over the ant-egg
	 * message and its upgrade rules.
	 */
	static void showEggInfo(TaskDetailActivity activity) {
		if (activity.item.luckyC) {
			LoadingDialog.alert(activity.context, "您好，我是一枚金蛋，霸气侧漏！");
		} else if (activity.item.luckyB) {
			LoadingDialog.alert(activity.context,
					"您好，我是一枚银蛋，请继续体验更多软件，拥有更多银蛋是获得金蛋的节奏！");
		} else {
			LoadingDialog.alertHtml(activity.context,
					Html.fromHtml("您好，我是一枚蚁蛋，请继续体验《" + activity.item.name + "》把我升级成银蛋吧！<br /><br />"
							+ AppUtils.red("蚁蛋升级银蛋要求：<br /><br />一、完成所有体验内容<br />二、不卸载软件<br />三、经常打开软件<br /><br />银蛋有几率被炼成金蛋中大奖！")));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_taskdetail);
		super.onCreate(savedInstanceState);

		// The activity can only be opened after a caller stores an AppItem in
		// SessionPrefs.payload. Because the payload is cleared below, an activity recreated later
		// finishes here.
		if (SessionPrefs.payload == null) {
			((Activity) context).finish();
			return;
		}

		item = (AppItem) SessionPrefs.payload;
		SessionPrefs.payload = null;

		setTopbarTitle("软件体验");
		setBackButton();
		setItemTitleWithAvatar("", "", R.drawable.imgnotfound);
		findViewById(R.id.parts_itemtitle_avatar).setVisibility(View.VISIBLE);
		findViewById(R.id.parts_itemtitle_title).setVisibility(View.VISIBLE);
		b_titleButton = (Button) findViewById(R.id.parts_itemtitle_btn);

		tv_info = (TextView) findViewById(R.id.detail_task_info3);
		ll_mainArea = (LinearLayout) findViewById(R.id.detail_main_area);
		ll_taskArea = (LinearLayout) findViewById(R.id.detail_task_area);

		ll_moneyArea = (LinearLayout) findViewById(R.id.detail_money_area);
		ll_grabArea = (LinearLayout) findViewById(R.id.detail_grab_area);
		b_grab = (Button) findViewById(R.id.detail_task_btn_grab);

		ll_task = (LinearLayout) findViewById(R.id.detail_task_area_list0);
		ll_fee = (LinearLayout) findViewById(R.id.detail_task_area_list1);

		b_solve_paywall = (Button) findViewById(R.id.detail_task_btn_banthisapp);
		v_solve_paywall_bottom = findViewById(R.id.detail_task_bottom);

		b_download = (Button) findViewById(R.id.detail_task_btn_download);
		b_moreman = (Button) findViewById(R.id.detail_task_btn_moreman);
		tv_moremantext = (TextView) findViewById(R.id.detail_task_moremantext);
		pb_progress = (ProgressBar) findViewById(R.id.detail_task_progress);

		tv_note = (TextView) findViewById(R.id.detail_task_note);
		tv_warning = (TextView) findViewById(R.id.detail_task_warning);

		vp_gallery = (ViewPager) findViewById(R.id.detail_gallery);
		v_galleryArea = findViewById(R.id.detail_gallery_area);

		tv_note.setText(Html.fromHtml("温馨提示：除特别要求，只需打开软件"
				+ AppUtils.red("超过一分钟") + "（以屏幕倒计时为准）即可获得体验奖励的蚁币。"
				+ "请完成所有体验后再卸载软件，否则很有可能拿不到奖励。"
				+ "体验内容需要截屏的请参照软件图片中的截屏范例。"
				+ "软件体验有效期为一个月，逾期后软件将不再出现。"
				+ "汇率：100蚁币=1元人民币"));

		findViewById(R.id.parts_itemtitle_avatar).setOnClickListener(new DeleteDownloadClickListener(this));

		b_moreman.setOnClickListener(new ExitClickListener(this));

		// banned sets only the label here. The toggle itself is done in BlockToggleClickListener.
		banned = BanListActivity.isBanned(item.appId);
		if (banned) {
			b_solve_paywall.setText("取消屏蔽这个软件");
		} else {
			b_solve_paywall.setText("屏蔽这个软件");
		}

		b_solve_paywall.setOnClickListener(new BlockToggleClickListener(this));

		ImageLoader.loadBitmap(item.icon, new TaskImageCallback(this));

		setItemTitle(item.name, Html.fromHtml("大小：" + item.size + " 奖励：" + "<font color=\"#FF0000\">" + item.credit + "蚁币</font>"));
		((RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.parts_itemtitle_text)).getLayoutParams()).bottomMargin = 5;
		SpannableString ss = new SpannableString("星河联盟是由用户和官方共同经营的大型兼职创业平台，用户通过分享星河联盟组建自己的兵团，分享兵团成员带来的收益，相当于创业当老板，兵团成员越多，收益越高。此外，兵团层级越多，兵团规模及收益的增长越快。 点击这里了解更多");
		// The link covers the last 8 characters, which are exactly the trailing "click here"
		// phrase of the promotional text.
		ss.setSpan(new GuideLinkSpan(this), ss.length() - 8, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan span = new ForegroundColorSpan(
				Color.rgb(0, 0, 255));
		ss.setSpan(span, ss.length() - 8, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_moremantext.setText(ss);
		tv_moremantext.setMovementMethod(LinkMovementMethod.getInstance());

		// Any floating window left by an earlier screen is removed before this screen's
		// FloatManager replaces AppUtils.config.
		if (AppUtils.config != null)
			if (AppUtils.config.started) {
				AppUtils.config.removeView();
			}

		floatManager = new FloatManager(context);
		if (AppUtils.debugMode && AppUtils.floatEnabled) {
			floatManager.showView();
		}
		AppUtils.config = floatManager;

		if (AppMode.isGuideMode()) {
			a_mode = AppMode.create(context);
		}

		// Makes sure the checking service runs; showSteps later updates its foreground notice.
		if (!CheckAppService.isServiceRunning(context)) {
			CheckAppService.start(context);
		}
	}

	@Override
	public void onDestroy() {
		// item is null when onCreate finished early, so this check keeps the cleanup from failing.
		if (item != null) {
			PkgState.removePending(item.packageName);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// When the main screen is not active, back opens it, closes this screen without an
		// animation, and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && !SlideMainActivity.active) {
			startActivity(new Intent(context, SlideMainActivity.class));
			finish();
			overridePendingTransition(0, 0);
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		boolPause = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		boolPause = false;
		// Every return to this screen reloads the task, unless refreshTaskData was cleared to skip
		// this one reload.
		if (refreshTaskData) {
			updateTask();
		} else {
			refreshTaskData = true;
		}
	}
}
