/*
 * Screen that takes one screenshot, stamps it and uploads it for a reward task. onCreate takes the
 * bitmap either from a BitmapHolder left in SessionPrefs.payload or from a stream shared through
 * the intent, then shows a preview. prepareUpload resolves OfferManager.lastOffer. It then either
 * opens a text-input dialog or watermarks the image, writes it as JPEG to screenshotFile and calls
 * submitScreenshot, which uploads on a background thread. loadAppList/showAppDialog and
 * loadTaskList/showTaskDialog fetch and list the app and task choices. lastOffer is static state
 * shared by these steps: onCreate clears it, prepareUpload sets it, and submitScreenshot and
 * drawWatermark read it.
 */
package com.lantano;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.list.SimpleListAdapter;
import app.list.SimpleListAdapter2;
import dialog.LoadingDialog;
import com.lantano.model.AppItem;
import com.lantano.offers.ActiveOffer;
import com.lantano.offers.OfferManager;
import com.lantano.offers.TaskInfo;
import com.lantano.offers.TaskStep;
import com.lantano.receiver.CheckAppService;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UploadImgActivity extends BaseActivity {

	public static boolean uploading = false;
	/**
	 * Path the stamped JPEG is written to and then uploaded from; onCreate deletes any existing
	 * file at this path.
	 */
	File screenshotFile;
	String taskId = "";
	/**
	 * True only when the bitmap came through SessionPrefs.payload; it turns on the extra icon,
	 * banner and user-id overlay in drawWatermark.
	 */
	boolean fromShare = false;
	/**
	 * Copied from the holder's fromCache flag; stays false for images shared through the intent.
	 */
	boolean hasSection = false;
	EditText inputEdit;
	ImageView previewImage;
	private Button submitButton;
	ListView appListView = null;
	ListView taskListView = null;
	LoadingDialog appDialog = null;
	LoadingDialog taskDialog = null;
	LoadingDialog inputDialog = null;

	ArrayList<AppItem> appList;
	ArrayList<TaskStep> taskList;
	/**
	 * Key passed to fetchTaskDetail; submitScreenshot resets it to "" when no offer exists.
	 */
	String uploadKey = "";
	String tag = "";
	boolean compressEnabled = true;
	boolean enabled = true;
	/**
	 * The decoded bitmap this activity owns: recycled when replaced and again in onDestroy.
	 */
	Bitmap originBitmap = null;
	/**
	 * Starts as the same object as originBitmap; drawWatermark returns a new bitmap, so replacing
	 * this field never touches the original.
	 */
	Bitmap processedBitmap = null;

	/**
	 * Copies seven fields into a fresh AppItem; any field not listed here keeps its AppItem
	 * default.
	 */
	AppItem copyAppItem(AppItem source) {
		AppItem copy = new AppItem();
		((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryInfo(new ActivityManager.MemoryInfo());
		copy.packageName = source.packageName;
		copy.screenshotFlag = source.screenshotFlag;
		copy.icon = source.icon;
		copy.credit = source.credit;
		copy.name = source.name;
		copy.url = source.url;
		copy.appId = source.appId;
		return copy;
	}

	void submitScreenshot(EditText tagEdit) {
		showLoading(true);
		UploadCallback callback = new UploadCallback(this);
		File origFile = screenshotFile;
		ActiveOffer offer = OfferManager.lastOffer;
		// Without an offer there is no task to submit to, so the loading state is dropped and the
		// key cleared so the next choice starts fresh.
		if (offer == null) {
			showLoading(false);
			LoadingDialog.showMessage(context, "该应用没有截屏任务，请重新选择");
			uploadKey = "";
			return;
		}

		final String api = ApiClient.apiBaseUrl + "/client/tasks/" + offer.appLabel
				+ "/submit";
		// For example, appLabel "abc" and taskId "7" give base + "/client/tasks/abc/submit?tid=7";
		// an active offer drops the tid query.
		String url = api + "?tid=" + taskId;
		if (offer.active) {
			url = api;
		}

		final String fUrl = url;
		final UploadCallback fCallback = callback;
		final ActiveOffer fOffer = offer;
		final String fileName = "screenshot_" + offer.appLabel + ".jpg";
		final File fOrigFile = origFile;

		// The upload runs off the main thread; results come back through the callback. The name
		// becomes e.g. "screenshot_abc.jpg".
		new Thread(new UploadScreenshotRunnable(this, tagEdit, fOffer, fUrl,
				fOrigFile, fileName, fCallback)).start();
	}

	void loadTaskList() {
		showLoading(true);
		// Cleared before the fetch so an earlier task choice is not sent with the new key.
		taskId = "";
		ApiClient.fetchTaskDetail(context, uploadKey, new UploadImgListCallback(this));
	}

	/**
	 * With a chosen task the offer comes from obtainOffer and the image is saved at JPEG quality
	 * 80; otherwise createOffer runs and quality is 30. The lines after read
	 * OfferManager.lastOffer, so it must be non-null at that point.
	 */
	void prepareUpload(AppItem app, TaskInfo task) {
		int quality;
		if (task != null) {
			OfferManager.lastOffer = OfferManager.obtainOffer(app.name, task, context);
			quality = 80;
		} else {
			OfferManager.createOffer(app.name, app.tasks, context);
			quality = 30;
		}
		// The offer's appName is overwritten with the app's process value.
		OfferManager.lastOffer.appName = app.process;
		// Offers that need typed input show the input dialog instead of saving now; the other
		// branch watermarks, saves and submits at once with no tag text.
		if (OfferManager.lastOffer.psEnabled) {
			showLoading(false);
			// The dialog and its EditText are built only once; later calls only show it again,
			// keeping the earlier text.
			if (inputDialog == null) {
				inputDialog = LoadingDialog.create(context);
				inputEdit = new EditText(context);
				inputDialog.setTitle("请按要求输入");
				inputDialog.getContentLayout().removeAllViews();
				inputDialog.getContentLayout().addView(inputEdit);
				inputDialog.setLeftButton("提交", new UploadConfirmListener(this), false);
				inputDialog.setRightButton("取消", new UploadImgCancelListener(this), true);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(5, 5, 5, 0);
				inputEdit.setLayoutParams(params);
				inputEdit.setHint(OfferManager.lastOffer.hint);
				inputEdit.setMaxLines(10);
				inputEdit.setTextAppearance(context, R.style.text_sm_black);
				inputEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				// A non-empty template pre-fills the field; otherwise only the hint shows.
				if (!OfferManager.lastOffer.template.equals("")) {
					inputEdit.setText(OfferManager.lastOffer.template);
				}
			} else {
				inputDialog.show();
			}
		} else {
			// Offers for package "com.yizu1" are saved without the watermark.
			if (!OfferManager.lastOffer.packageName.equals("com.yizu1")) {
				processedBitmap = drawWatermark(processedBitmap);
			}
			saveJpeg(processedBitmap, screenshotFile, quality);
			submitScreenshot(null);
		}
	}

	/**
	 * Copies the source into a new ARGB_8888 bitmap and stamps it, leaving the source untouched. A
	 * black band at alpha 200 covers the bottom thirteenth. For h = 1300 the band runs from y =
	 * 1200 to 1300. Text size is h/50 = 26, and the two text lines sit at 1200 + 43 and 1200 + 86.
	 * For shared images it also adds a faint centred launcher icon, a 50-px orange strip with the
	 * user id, and an orange triangle in the top-right corner.
	 */
	@SuppressLint({ "SimpleDateFormat", "NewApi" })
	Bitmap drawWatermark(Bitmap src) {
		// 得到画布
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);// 创建画布
		canvas.drawBitmap(src, 0, 0, null);
		Paint p = new Paint();
		int color = Color.argb(200, 0, 0, 0);
		int lineWidth = h * 1 / 13;
		int left = 0;
		int top = h - lineWidth;
		p.setColor(color);
		Typeface font = Typeface.create("宋体", Typeface.NORMAL);
		p.setTypeface(font);
		canvas.drawRect(new Rect(left, top, w, h), p);

		if (fromShare) {
			int iwidth = w / 2;
			int swidth = w / 3;

			// Alpha 80 applies to the icon draw only; the later setARGB calls replace it.
			p.setAlpha(80);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap iconImg = BitmapFactory.decodeStream(context.getResources()
					.openRawResource(R.drawable.ic_launcher),
					null, options);
			iconImg = Bitmap
					.createScaledBitmap(iconImg, iwidth, iwidth, true);
			// The icon is scaled to a square half the image width and centred, e.g. w = 720 gives
			// 360 px at (180, (h-360)/2).
			canvas.drawBitmap(iconImg, (w - iwidth) / 2, (h - iwidth) / 2, p);

			Path linePath = new Path();
			linePath.moveTo(0, 50);
			linePath.lineTo(w, 50);
			linePath.lineTo(w, 0);
			linePath.lineTo(0, 0);
			linePath.lineTo(0, 50);
			p.setARGB(128, 244, 156, 32);
			p.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawPath(linePath, p);

			p.setTextSize(25);
			p.setARGB(255, 255, 255, 255);
			// The id is drawn twice, white then blue one pixel up-left, giving a shadow effect.
			canvas.drawText(SessionPrefs.getUserId(context), 50 + 1, 30 + 1, p);
			p.setARGB(255, 0, 80, 255);
			canvas.drawText(SessionPrefs.getUserId(context), 50, 30, p);

			Path polyPath = new Path();
			// Triangle with both legs w/3 long in the top-right corner, e.g. 240 px for w = 720.
			polyPath.moveTo(w - swidth, 0);
			polyPath.lineTo(w, swidth);
			polyPath.lineTo(w, 0);
			polyPath.lineTo(w - swidth, 0);
			p.setARGB(128, 244, 156, 32);
			p.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawPath(polyPath, p);
		}
		
		p.setColor(Color.WHITE);
		p.setTextSize(h / 50);
		// Both stay empty when no offer is set, leaving "//user/WxH" on the second line.
		String source = "", appName = "";
		if (OfferManager.lastOffer != null) {
			source = OfferManager.lastOffer.source;
			appName = OfferManager.lastOffer.appLabel;
		}
		Date curDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s = formatter.format(curDate);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		// When the display metrics report zero width, the width is read from the Display itself,
		// using getSize where available.
		if (widthPixels == 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point size = new Point();
				display.getSize(size);
				widthPixels = size.x;
			} else
				widthPixels = display.getWidth();
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				// 通过隐藏接口取得包含系统栏在内的屏幕高度
				Method mt = display.getClass().getMethod("getRawHeight");
				heightPixels = (Integer) mt.invoke(display);
			} catch (Exception e) {
			}
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				Method mt = display.getClass().getMethod("getRealHeight");
				heightPixels = (Integer) mt.invoke(display);
			} catch (Exception e) {
			}
		}

		canvas.drawText(s, 20, top + h / 30, p);
		// Second line reads source/appLabel/userId/widthxheight of the device screen, not of the
		// image.
		canvas.drawText(source + "/" + appName + "/" + SessionPrefs.getUserId(context)
				+ "/" + widthPixels + "x"
				+ heightPixels, 20, top + h / 15, p);
		return b;
	}

	/**
	 * The dialog is built only on the first call, and its click listener stays bound to the app
	 * given then; later calls ignore app, re-show the dialog and ask the adapter to refresh from
	 * taskList.
	 */
	void showTaskDialog(AppItem app) {
		if (taskDialog == null) {
			taskDialog = new LoadingDialog(context, LoadingDialog.listStyle);
			taskDialog.show();
			taskDialog.setTitle("请选择任务：");
			taskDialog.getContentLayout().removeViewAt(0);
			taskDialog.setLeftButton("取消", new UploadImgResetListener(this), true);
			taskListView = new ListView(context);
			taskListView.setCacheColorHint(0);
			taskDialog.getContentLayout().addView(taskListView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			taskListView.setPadding(10, 5, 10, 5);
			taskListView.setLayoutParams(params);
			taskListView.setAdapter(new SimpleListAdapter(context, taskList));
			taskListView.setOnItemClickListener(new UploadImgAlbumClickListener(this, app));
		} else {
			taskDialog.show();
			((BaseAdapter) taskListView.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Compresses the bitmap to JPEG in memory, then copies the bytes to the file in 1 KB chunks.
	 * Returns true on success and false if any step throws; an existing file is overwritten.
	 */
	static boolean saveJpeg(Bitmap bit, File file, int quality) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// 把位图压缩为 JPEG 数据
			bit.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			byte[] byteArray = bos.toByteArray();

			ByteArrayInputStream in = new ByteArrayInputStream(byteArray);
			DataInputStream din = new DataInputStream(in);

			FileOutputStream fout = new FileOutputStream(file);

			int c;
			byte buffer[] = new byte[1024];
			while ((c = din.read(buffer)) != -1) {
				fout.write(buffer, 0, c);
			}
			din.close();
			fout.close();

			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Builds a new dialog on every call; a null or empty appList shows a message instead.
	 */
	void showAppDialog() {
		if (appList != null && appList.size() != 0) {
			appDialog = new LoadingDialog(context, LoadingDialog.listStyle);
			appListView = new ListView(context);
			appListView.setCacheColorHint(0);
			if (appList.size() < 0) {
				appListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			} else {
				// List height is the display height minus 260 px, e.g. 1280 gives 1020.
				appListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						getWindowManager().getDefaultDisplay().getHeight() - 260));
			}
			appListView.setAdapter(new SimpleListAdapter2(context, appList));
			appDialog.show();
			appDialog.setTitle("这个截屏来自");
			appDialog.setRightButton("取消", null, true);
			appDialog.getContentLayout().removeViewAt(0);
			appDialog.getContentLayout().addView(appListView);
			appListView.setOnItemClickListener(new UploadImgItemClickListener(this));
		} else {
			LoadingDialog.showMessage(context, "暂时没有需要上传截屏的应用");
		}
	}

	void loadAppList() {
		showLoading(true);
		// The fetch result goes to UploadImgLoadCallback, which is handed this activity.
		ApiClient.fetchScreenshotTasks(context, new UploadImgLoadCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadimg);

		setBackButton();
		setTopbarTitle("截屏上传");
		previewImage = (ImageView) findViewById(R.id.img);
		submitButton = (Button) findViewById(R.id.btn);

		setItemTitleWithAvatar("截屏上传", "请上传截屏，审核后将获得奖励！", R.drawable.ic_launcher);
		fromShare = false;

		if (!CheckAppService.isServiceRunning(context)) {
			// Starts CheckAppService only if it is not already running, so reopening this screen
			// does not start it twice.
			CheckAppService.start(context);
		}
		
		// Cleared so an offer from an earlier upload is not reused before the user picks a new
		// one.
		OfferManager.lastOffer = null;

		Intent intent = getIntent();
		Bitmap bitmap = null;
		if (originBitmap != null) {
			bitmap = originBitmap;
		}
		// A pending payload takes priority over intent extras and is consumed: it is nulled so it
		// is not used again later.
		if (SessionPrefs.payload == null) {
			try {
				if (intent.getExtras() != null) {
					fromShare = false;
					Uri uri = (Uri) intent.getExtras().getParcelable(
							Intent.EXTRA_STREAM);
					// Only the EXTRA_STREAM extra is read; a stream that does not decode leaves
					// bitmap null and the screen finishes.
					if (uri != null && this.getContentResolver() != null) {
						InputStream stream = this.getContentResolver()
								.openInputStream(uri);
						bitmap = BitmapFactory
								.decodeStream(new BufferedInputStream(stream));
						if (originBitmap != null) {
							originBitmap.recycle();
						}
						originBitmap = bitmap;
					}
				}
			} catch (FileNotFoundException e) {
			}
		} else {
			BitmapHolder holder = (BitmapHolder) SessionPrefs.payload;
			bitmap = holder.bitmap;
			hasSection = holder.fromCache;
			SessionPrefs.payload = null;
			if (originBitmap != null) {
				originBitmap.recycle();
			}
			originBitmap = bitmap;
			fromShare = true;
		}
		// Nothing shared, or a stream that is no picture: there is nothing to upload.
		if (bitmap == null) {
			finish();
			return;
		}

		int width = bitmap.getWidth();

		int height = bitmap.getHeight();

		// The listener gets the bitmap's height and width to size the preview once layout is
		// known.
		previewImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewHeightLayoutListener(this, height, width));

		previewImage.setImageBitmap(bitmap);
		screenshotFile = new File(StorageUtils.uploadPath + "test.png");
		// Any file left at this path is deleted before a new one is written.
		if (screenshotFile.exists()) {
			screenshotFile.delete();
		}
		processedBitmap = bitmap;
		submitButton.setOnClickListener(new UploadImgSubmitClickListener(this));
	}

	@Override
	public void onDestroy() {
		// The view drops the bitmap before it is recycled, so it does not draw a recycled bitmap.
		previewImage.setImageBitmap(null);
		if (originBitmap != null) {
			originBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
