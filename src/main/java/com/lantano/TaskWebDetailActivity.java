/*
 * Shows the detail screen for one task. onCreate takes the AppItem handed over through
 * SessionPrefs.payload and clears it, binds the views and fills the fixed texts. onResume then
 * calls loadTask, which asks ApiClient for the task detail and passes the result to
 * DetailLoadCallback. The static helpers take the activity explicitly and work on its fields.
 * showTaskInfo builds the screenshot pager and the linked introduction, showTaskSteps builds one
 * row per step, and selectPageDot keeps the pager dots in step with the page.
 */
package com.lantano;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dialog.LoadingDialog;
import com.lantano.model.AppItem;
import com.lantano.offers.TaskStep;
import com.lantano.receiver.CheckAppService;
import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.Utils;

import java.util.ArrayList;

public class TaskWebDetailActivity extends BaseActivity {
	/**
	 * The item being shown, set once in onCreate and read by every helper; showTaskInfo rewrites
	 * its introduction in place.
	 */
	AppItem task;
	TextView infoText;
	Button downloadButton;
	Button moreManButton;
	LinearLayout mainArea;
	LinearLayout taskArea;
	LinearLayout taskAreaList;
	TextView moreManText;
	TextView noteText;
	TextView warningText;
	/**
	 * Reset to zero by loadTask and raised once per step row built in showTaskSteps.
	 */
	int itemCount = 0;
	ViewPager gallery;
	View galleryArea;
	LinearLayout galleryNav;
	/**
	 * When false, the next onResume skips the reload and sets it back to true, so only one resume
	 * is skipped.
	 */
	boolean refreshOnResume = true;
	/**
	 * Built on the first showTextTaskDialog call and reused afterwards, together with
	 * textTaskInput.
	 */
	LoadingDialog textTaskDialog = null;
	EditText textTaskInput = null;

	/**
	 * Clears the row counter before the fetch so each load counts its rows from zero; the loading
	 * indicator stays up until the callback handles the reply.
	 */
	final void loadTask() {
		itemCount = 0;
		showLoading(true);
		ApiClient.fetchTaskDetail(context, this.task.appId, new DetailLoadCallback(this));
	}

	/**
	 * Does nothing for zero or one page, so galleryNav and the page listener are only set up when
	 * there is something to page. Each dot is a square one twenty-sixth of the screen width, e.g.
	 * 27 px on a 720 px screen.
	 */
	private void setupPageDots(int c) {
		if (c > 1) {
			this.galleryNav = (LinearLayout) findViewById(R.id.detail_gallery_nav);
			this.galleryNav.setVisibility(View.VISIBLE);
			for (int i = 0; i < c; i++) {
				LinearLayout dotLayout = new LinearLayout(this.context);
				LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(this.screenWidth / 26, this.screenWidth / 26);
				dotParams.rightMargin = 25;
				dotLayout.setLayoutParams(dotParams);
				dotLayout.setBackgroundResource(R.drawable.parts_pager_dot0);
				this.galleryNav.addView(dotLayout);
				if (i == 0) {
					dotLayout.setBackgroundResource(R.drawable.parts_pager_dot1);
					// selectPageDot finds the current dot by this tag, so exactly one dot must
					// carry it.
					dotLayout.setTag("active");
				}
			}
			this.gallery.setOnPageChangeListener(new DetailPageChangeListener(this));
		}
	}

	/**
	 * When the quota flag is set and Utils.quotaBypass is off, the button gets the quota-full text
	 * and no click listener here; otherwise it becomes the start button with LaunchClickListener.
	 */
	static void setupStartButton(TaskWebDetailActivity activity) {
		if (activity.task.loading && !Utils.quotaBypass) {
			activity.downloadButton.setText("配额已满，暂停任务");
		} else {
			activity.downloadButton.setText("开始任务");
			activity.downloadButton.setOnClickListener(new LaunchClickListener(activity));
		}
	}

	/**
	 * Moves the "active" tag and the filled background from the old dot to the dot at position;
	 * position must lie within the number of dots built by setupPageDots.
	 */
	static void selectPageDot(TaskWebDetailActivity activity, int position) {
		View dot = activity.galleryNav.getChildAt(position);
		View activeDot = activity.galleryNav.findViewWithTag("active");
		activeDot.setTag(null);
		activeDot.setBackgroundResource(R.drawable.parts_pager_dot0);
		dot.setTag("active");
		dot.setBackgroundResource(R.drawable.parts_pager_dot1);
	}

	/**
	 * Only the first call builds the dialog from this step's hint and template. Later calls just
	 * show the existing dialog, so the first step's hint and any text already typed are kept.
	 */
	static void showTextTaskDialog(TaskWebDetailActivity activity, TaskStep step) {
		if (activity.textTaskDialog == null) {
			activity.textTaskDialog = LoadingDialog.create(activity.context);
			activity.textTaskInput = new EditText(activity.context);
			LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			inputParams.setMargins(5, 5, 5, 0);
			activity.textTaskInput.setHint(step.hint);
			// An empty template leaves the field blank so that the hint is visible.
			if (!step.template.equals("")) {
				activity.textTaskInput.setText(step.template);
			}
			activity.textTaskInput.setLayoutParams(inputParams);
			activity.textTaskInput.setMaxLines(10);
			activity.textTaskInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
			activity.textTaskInput.setTextAppearance(activity.context, R.style.text_sm_black);
			// Clears the container first so the input is its only child.
			activity.textTaskDialog.getContainer().removeAllViews();
			activity.textTaskDialog.getContainer().addView(activity.textTaskInput);
			activity.textTaskDialog.setTitle("文本任务");
			activity.textTaskDialog.setPositiveButton("提交", new SubmitDetailListener(activity), false);
			activity.textTaskDialog.setNegativeButton("取消", null, true);
		} else {
			activity.textTaskDialog.show();
		}
	}

	/**
	 * Builds the pager only while it has no children, so repeated loads reuse the existing pages;
	 * with no screenshots the whole gallery area is hidden.
	 */
	static void showTaskInfo(TaskWebDetailActivity activity) {
		if (activity.task.screenshots != null && activity.task.screenshots.length != 0) {
			if (activity.gallery.getChildCount() == 0) {
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity) activity.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// screens wider than 3 inches show four images per page
				int perPage = 800.0F / metrics.xdpi > 3.0F ? 4 : 3;
				ImagePagerAdapter3 adapter = new ImagePagerAdapter3(activity, activity.context, activity.gallery, activity.task.screenshots, perPage, activity.task, activity.handler);
				activity.setupPageDots(adapter.pageCount);
				activity.gallery.setAdapter(adapter);
			}
		} else {
			activity.galleryArea.setVisibility(View.GONE);
			activity.gallery.setVisibility(View.GONE);
		}
		// Html.fromHtml treats raw line breaks as spaces, so they become <br /> tags. The anchor
		// tags are swapped for a marker character that survives parsing as plain text.
		activity.task.introduction = activity.task.introduction.replace("\r\n", "<br />").replace("\n", "<br />").replace("\r", "<br />")
				.replace("<a>", "\u2116").replace("</a>", "\u2116");
		if (activity.task.introduction.contains("\u2116")) {
			// each pair of markers encloses a link; record its range in the text without markers
			Spanned spanned = Html.fromHtml(activity.task.introduction);
			ArrayList<int[]> linkRanges = new ArrayList<int[]>();
			ArrayList<String> links = new ArrayList<String>();
			int linkIndex = 0;
			boolean insideLink = false;
			for (int pos = 0; pos < spanned.length(); pos++) {
				if ('\u2116' == spanned.charAt(pos)) {
					if (!insideLink) {
						int[] range = new int[2];
						// Start and end are positions in the text once the markers are removed, so
						// two characters are subtracted for each earlier link. Example: in
						// "ab№cd№ef№gh№" the first link gives 2..4 and the second 8-2=6 to
						// 11-4+1=8, matching "cd" and "gh" in "abcdefgh".
						range[0] = pos - linkIndex * 2;
						linkRanges.add(range);
						insideLink = true;
					} else {
						linkRanges.get(linkIndex)[1] = pos - (linkIndex + 1) * 2 + 1;
						// The characters between the two markers are passed to TaskLinkSpan as the
						// link value.
						links.add(spanned.subSequence(linkRanges.get(linkIndex)[0] + linkIndex * 2 + 1, pos).toString());
						linkIndex++;
						insideLink = false;
					}
				}
			}
			// Removes the markers and parses again; the ranges above only fit this text if
			// removing the markers is the only shift.
			activity.task.introduction = activity.task.introduction.replace("\u2116", "");
			SpannableString infoSpan = new SpannableString(Html.fromHtml(activity.task.introduction));
			for (int k = 0; k < linkRanges.size(); k++) {
				String link = links.get(k);
				infoSpan.setSpan(new TaskLinkSpan(activity, link), linkRanges.get(k)[0], linkRanges.get(k)[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				infoSpan.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), linkRanges.get(k)[0], linkRanges.get(k)[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			activity.infoText.setText(infoSpan);
			activity.infoText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			activity.infoText.setText(Html.fromHtml(activity.task.introduction));
		}
		ImageLoader.loadBitmap(activity.task.icon, new DetailBitmapCallback(activity));
		// Shows the name with the reward in red, the same header that onCreate sets from the
		// payload.
		activity.setItemTitle(activity.task.name, Html.fromHtml("奖励：<font color=\"#FF0000\">" + activity.task.credit + "蚁币</font>"));
	}

	static void showTaskSteps(TaskWebDetailActivity activity) {
		ArrayList steps = activity.task.tasks;
		// with a text step and an action step both unfinished, the text step gets no input button
		if (steps != null && steps.size() == 2 && !((TaskStep) steps.get(1)).done && !((TaskStep) steps.get(0)).done) {
			if (((TaskStep) steps.get(0)).action == TaskStep.ACTION_BONUS && ((TaskStep) steps.get(1)).action == TaskStep.ACTION_TASK) {
				((TaskStep) steps.get(0)).inWindow = false;
			} else if (((TaskStep) steps.get(1)).action == TaskStep.ACTION_BONUS && ((TaskStep) steps.get(0)).action == TaskStep.ACTION_TASK) {
				((TaskStep) steps.get(1)).inWindow = false;
			}
		}
		// Rebuilds the list from scratch on each call so reloads do not duplicate rows.
		if (steps != null && steps.size() > 0) {
			activity.taskAreaList.removeAllViews();
			for (int i = 0; i < steps.size(); i++) {
				activity.itemCount++;
				LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(activity.context)
						.inflate(R.layout.listitem_task, null);
				TaskStep step = (TaskStep) steps.get(i);
				String title = (i + 1) + " " + step.title;
				String desc = step.description;
				if (step.action == TaskStep.ACTION_SECONDARY) {
					TextView titleView = (TextView) itemLayout.findViewById(R.id.list_item_task_title);
					String guideTitle = title + "  截屏指南";
					SpannableString titleSpan = new SpannableString(guideTitle);
					// The last four characters are exactly the appended guide word, which gets
					// GuildLinkSpan2 and blue colour; changing the suffix length breaks the range.
					titleSpan.setSpan(new GuildLinkSpan2(activity), guideTitle.length() - 4, guideTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					titleSpan.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), guideTitle.length() - 4, guideTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					titleView.setText(titleSpan);
					titleView.setMovementMethod(LinkMovementMethod.getInstance());
				} else if (step.action == TaskStep.ACTION_BONUS) {
					TextView titleView = (TextView) itemLayout.findViewById(R.id.list_item_task_title);
					// The input button only appears while inWindow is set, which the two-step rule
					// above can clear.
					if (step.inWindow) {
						Button inputButton = (Button) itemLayout.findViewById(R.id.btn0);
						inputButton.setVisibility(View.VISIBLE);
						inputButton.setOnClickListener(new TaskItemClickListener(activity, step));
					}
					titleView.setText(title);
				} else {
					((TextView) itemLayout.findViewById(R.id.list_item_task_title)).setText(title);
				}
				// An empty description hides its view instead of leaving a blank line.
				if (desc.equals("")) {
					itemLayout.findViewById(R.id.list_item_task_des).setVisibility(View.GONE);
				} else {
					((TextView) itemLayout.findViewById(R.id.list_item_task_des)).setText(Html.fromHtml(desc));
				}
				String unit;
				// Bonus steps pay per submission, so their unit gets the per-piece suffix.
				if (step.action == TaskStep.ACTION_BONUS) {
					unit = "蚁币" + "/稿";
				} else {
					unit = "蚁币";
				}
				TextView creditView = (TextView) itemLayout.findViewById(R.id.list_item_task_credit);
				// Unfinished steps show plain credit, with a circle when inWindow is set. Finished
				// and paid steps use the done style with a tick, and finished but unpaid steps get
				// a question mark.
				if (!step.done) {
					if (step.inWindow) {
						creditView.setText(Html.fromHtml(Utils.styleCredit("+" + step.credit + unit) + " 〇"));
					} else {
						creditView.setText(Html.fromHtml(Utils.styleCredit("+" + step.credit + unit)));
					}
				} else if (step.paid) {
					creditView.setText(Html.fromHtml(Utils.styleCreditDone("+" + step.credit + unit) + " √"));
				} else {
					creditView.setText(Html.fromHtml(Utils.styleCredit("+" + step.credit + unit) + " ?"));
				}
				activity.taskAreaList.addView(itemLayout);
			}
			// Skips the placeholder below.
			return;
		}
		// Reuses a placeholder TextView left by an earlier call and only replaces the list when
		// its first child is something else.
		if (!(activity.taskAreaList.getChildAt(0) instanceof TextView)) {
			activity.taskAreaList.removeAllViews();
			activity.taskAreaList.addView(new TextView(activity.context));
		}
		((TextView) activity.taskAreaList.getChildAt(0)).setText("暂时没有任务内容");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_taskwebdetail);
		super.onCreate(savedInstanceState);
		// Without a payload there is no task to show, so the screen closes at once.
		if (SessionPrefs.payload == null) {
			((Activity) this.context).finish();
			return;
		}
		this.task = (AppItem) SessionPrefs.payload;
		// Clearing the payload stops a later launch from picking up the same item.
		SessionPrefs.payload = null;
		setTopbarTitle("任务");
		findViewById(R.id.parts_itemtitle_avatar).setVisibility(View.VISIBLE);
		findViewById(R.id.parts_itemtitle_title).setVisibility(View.VISIBLE);
		this.infoText = (TextView) findViewById(R.id.detail_task_info3);
		this.mainArea = (LinearLayout) findViewById(R.id.detail_main_area);
		this.taskArea = (LinearLayout) findViewById(R.id.detail_task_area);
		this.taskAreaList = (LinearLayout) findViewById(R.id.detail_task_area_list0);
		this.downloadButton = (Button) findViewById(R.id.detail_task_btn_download);
		this.moreManButton = (Button) findViewById(R.id.detail_task_btn_moreman);
		this.moreManText = (TextView) findViewById(R.id.detail_task_moremantext);
		this.noteText = (TextView) findViewById(R.id.detail_task_note);
		this.warningText = (TextView) findViewById(R.id.detail_task_warning);
		this.gallery = (ViewPager) findViewById(R.id.detail_gallery);
		this.galleryArea = findViewById(R.id.detail_gallery_area);
		this.noteText.setText(Html.fromHtml("温馨提示：必须按要求操作并完成整个任务过程，否则将不能得到奖励。任务内容需要截屏的请参照任务图片中的截屏范例。汇率：100蚁币=1元人民币"));
		findViewById(R.id.detail_task_btn_banthisapp).setVisibility(View.GONE);
		findViewById(R.id.detail_task_checkbox_timerarea).setVisibility(View.GONE);
		this.moreManButton.setOnClickListener(new CloseClickListener(this));
		ImageLoader.loadBitmap(this.task.icon, new BitmapCallback(this));
		setItemTitle(this.task.name, Html.fromHtml("奖励：<font color=\"#FF0000\">" + this.task.credit + "蚁币</font>"));
		((RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.parts_itemtitle_text)).getLayoutParams()).bottomMargin = 5;
		String moremanText = "小蚁兵团是由用户和官方共同经营的大型兼职创业平台，用户通过分享小蚁兵团组建自己的兵团，分享兵团成员带来的收益，相当于创业当老板，兵团成员越多，收益越高。此外，兵团层级越多，兵团规模及收益的增长越快。 点击这里了解更多";
		SpannableString groupText = new SpannableString(moremanText);
		// The last eight characters are the "learn more" phrase and get MoreManSpan and blue
		// colour; the phrase must stay at the end with that length.
		groupText.setSpan(new MoreManSpan(this), moremanText.length() - 8, moremanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		groupText.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), moremanText.length() - 8, moremanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.moreManText.setText(groupText);
		this.moreManText.setMovementMethod(LinkMovementMethod.getInstance());
		// Starts CheckAppService only when it is not already running.
		if (!CheckAppService.isServiceRunning(this.context)) {
			CheckAppService.start(this.context);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one after onCreate, unless one skip was
		// requested.
		if (this.refreshOnResume) {
			loadTask();
		} else {
			this.refreshOnResume = true;
		}
	}
}
