/*
 * Shows a task's web page in a WebView, lets the user collect screenshot pieces and review them in
 * a pager dialog, and submits them as one watermarked JPEG. onCreate takes the task from
 * SessionPrefs.payload, records the first unfinished timed step in pendingIndex and wires the
 * buttons to listener objects built with this activity. Static helpers that take the activity as
 * an argument give package code access to its private methods and fields. Pieces are tracked as
 * TouchState sizes in pieces, with their images stored on disk as pic<index>.jpg, and shotCount
 * says how many are in use. mergeAndSubmit stitches them left to right, adds the watermark, writes
 * the result to shotFile(14) and uploads it on a separate thread; the dialogs are built on first
 * use and kept in fields.
 */
package com.lantano;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantano.offers.TaskStep;
import com.lantano.receiver.PkgState;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;
import com.lantano.floatwindow.FloatManager;
import com.lantano.widget.FloatTimerTask;
import dialog.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TaskWebActivity extends BaseActivity {
    /**
     * Extra watermark text rows. addLabel skips duplicates, and the insertion order sets the row
     * drawn at y = 80 + i*18.
     */
    ArrayList labels;
    WebView webView;
    Button backButton;
    Button forwardButton;
    Button cutButton;
    private Button noteButton;
    private Button imgButton;
    ProgressBar progressBar;
    /**
     * Task taken from SessionPrefs.payload in onCreate. Its name and appId go into the watermark,
     * and appId also goes into the submit URL.
     */
    com.lantano.model.AppItem taskInfo;
    /**
     * TouchState entries whose width and height size the merged image. Entry i describes the image
     * stored in shotFile(i).
     */
    ArrayList pieces;
    EditText inputText;
    LinearLayout dotContainer;
    FloatManager taskService;
    /**
     * Built in initButtons, which adds at most one step: the first unfinished ACTION_SECONDARY
     * step.
     */
    ArrayList pendingTasks;
    /**
     * -1 means no unfinished step with a positive duration was found. watchPendingStep reads tasks
     * at this index, so it needs a real index whenever that method runs.
     */
    int pendingIndex = -1;
    boolean reviewed = false;
    int maxPieces = 5;
    /**
     * Number of pieces in use. mergeAndSubmit reads pieces and shotFile(i) for i from 0 to
     * shotCount-1.
     */
    int shotCount = 0;

    int pageIndex = 0;
    int counter = 0;
    boolean enabled = true;
    /**
     * Pixel gap left between neighbouring pieces in the merged image. A red seam line is drawn at
     * the left edge of each gap.
     */
    int overlap = 1;
    Bitmap bitmap;
    /**
     * Length of the double-press window in onKeyUp. RefreshTimerTask is scheduled after this many
     * milliseconds.
     */
    private int backPressDelay = 800; //0.8秒
    /**
     * While true, the next back key-up is passed on to super.onKeyUp instead of being held.
     */
    boolean exitPending = false;
    ImageView tipButton;
    ViewPager viewPager;
    /**
     * The three dialogs are created on the first call to their show method and reused after that,
     * so their content keeps the settings from that first call.
     */
    LoadingDialog shotDialog;
    LoadingDialog textDialog = null;
    LoadingDialog inputDialog;
    EditText textInput = null;

    /**
     * 读取图片文件
     */
    public static Bitmap loadBitmap(File file) {
        Bitmap bitmap = null;

        // RGB_565 stores 2 bytes per pixel instead of 4, halving decode memory. The purgeable and
        // shareable flags are legacy memory hints.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.RGB_565;

        options.inPurgeable = true;

        options.inInputShareable = true;

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (FileNotFoundException e) {
            // A missing file gives null. decodeStream also returns null for data it cannot decode,
            // so callers get null in both cases.
            return null;
        } finally {
            // The stream is closed even when decoding throws, and an error on close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return bitmap;
    }

    private View createDots(ViewGroup parent) {
        // Exactly one piece means no dots and no view added. Zero pieces still builds the
        // container but leaves it hidden.
        if (pieces.size() == 1) {
            //只有一张图片，不显示序号
            return null;
        }
        // Each call creates a new container, adds it to the parent and replaces the dotContainer
        // reference that selectDot uses.
        dotContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
        dotContainer.setLayoutParams(params);
        dotContainer.setBackgroundColor(Color.argb(100, 0, 0, 0));
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER);

        if (pieces.size() == 0) {
            dotContainer.setVisibility(View.GONE);
        }
        int pieceCount = pieces.size();
        for (int i = 0; i < pieceCount; i++) {
            LinearLayout dot = new LinearLayout(context);
            // Dots are square, screenWidth/26 per side with integer division. For example, 1080
            // gives 41 px dots.
            LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(screenWidth / 26, screenWidth / 26);
            dp.rightMargin = 25;
            dot.setLayoutParams(dp);
            dot.setBackgroundResource(R.drawable.parts_pager_dot0);
            dotContainer.addView(dot);
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.parts_pager_dot1);
                // The "active" tag is how selectDot later finds the current dot without storing
                // its index.
                dot.setTag("active");
            }
        }
        parent.addView(dotContainer);
        return dotContainer;
    }

    /**
     * Static bridge so other classes in the package can call the private createDots.
     */
    static View attachDots(TaskWebActivity activity, ViewGroup parent) {
        return activity.createDots(parent);
    }

    static File getShotFile(int pieceIndex) {
        return shotFile(pieceIndex);
    }

    static void doNothing() {
    }

    /**
     * 在截图上绘制水印：用户、任务信息、时间和屏幕尺寸
     */
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    private void drawWatermark(Canvas canvas) {
        // All positions are taken from the canvas size, which is the size of the merged bitmap,
        // not the screen.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.argb(200, 0, 0, 0));
        paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));

        // Bottom strip covering the last height/13 pixels. For height 1920, 1920/13 = 147, so it
        // spans y 1773 to 1920 and holds the two text lines drawn at the end.
        canvas.drawRect(new Rect(0, height - 1 * height / 13, width, height), paint);
        // The launcher icon is scaled to a square half the canvas width and centred at half
        // opacity. For width 1440, bar is 720, drawn at x 360.
        int bar = width / 2;
        int shift = width / 3;
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.RGB_565;

        options.inPurgeable = true;

        options.inInputShareable = true;
        Bitmap logo = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.ic_launcher), null, options);
        Bitmap bmapTemp = Bitmap.createScaledBitmap(logo, bar, bar, true);
        paint.setAlpha(128);
        canvas.drawBitmap(bmapTemp, (width - bar) / 2, (height - bar) / 2, paint);
        // Closed rectangle path forming a 50 px band across the top, filled in translucent orange
        // below the user id.
        Path path = new Path();
        path.moveTo(0, 50);
        path.lineTo(width, 50);
        path.lineTo(width, 0);
        path.lineTo(0, 0);
        path.lineTo(0, 50);
        paint.setARGB(128, 244, 156, 32);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
        paint.setTextSize(25);
        paint.setARGB(255, 255, 255, 255);
        // The user id is drawn twice, offset by one pixel, white first then blue, which gives it a
        // drop shadow.
        canvas.drawText(com.lantano.utils.SessionPrefs.getUserId(this.context), 51, 31, paint);
        paint.setARGB(255, 0, 80, 255);
        canvas.drawText(com.lantano.utils.SessionPrefs.getUserId(this.context), 50, 30, paint);
        // Triangle in the top-right corner whose two legs are each width/3 long.
        Path path2 = new Path();
        path2.moveTo(width - shift, 0);
        path2.lineTo(width, shift);
        path2.lineTo(width, 0);
        path2.lineTo(width - shift, 0);
        paint.setARGB(128, 244, 156, 32);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path2, paint);
        paint.setTextSize(16);
        // Each label is also drawn twice with a one-pixel shadow. Rows start at y 80 and step 18,
        // so the third label sits at y 116.
        for (int i = 0; i < labels.size(); i++) {
            paint.setARGB(255, 0, 0, 0);
            canvas.drawText((String) labels.get(i), 21, 81 + i * 18, paint);
            paint.setARGB(255, 85, 85, 85);
            canvas.drawText((String) labels.get(i), 20, 80 + i * 18, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(16);
        String param1 = taskInfo.name;
        String param2 = taskInfo.appId;
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String shotTime = format.format(date);
        // These local screenWidth and screenHeight values shadow the activity field. They describe
        // the device display, not the canvas.
        WindowManager _winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = _winManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int realWidth = 0;
        // 未取到宽度时改从 Display 读取
        if (screenWidth == 0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point point = new Point();
                display.getSize(point);
                realWidth = point.x;
            } else {
                realWidth = display.getWidth();
            }
            screenWidth = realWidth;
        }
        // The height from the metrics is replaced by a value read through reflection. The method
        // name depends on the SDK level, and any exception keeps the metrics height.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Method method = display.getClass().getMethod("getRawHeight");
                screenHeight = (Integer) method.invoke(display);
            } catch (Exception e) {

            }
        } else if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Method method = display.getClass().getMethod("getRealHeight");
                screenHeight = (Integer) method.invoke(display);
            } catch (Exception e) {

            }
        }
        // The time and the name/appId/user/size line sit inside the bottom strip at height/30 and
        // height/15 below its top. For height 1920, that is y 1837 and y 1901.
        canvas.drawText(shotTime, 20, height - 1 * height / 13 + height / 30, paint);
        canvas.drawText(param1 + "/" + param2 + "/" + com.lantano.utils.SessionPrefs.getUserId(this.context) + "/" + screenWidth + "x" + screenHeight, 20, height - 1 * height / 13 + height / 15, paint);

    }

    /**
     * 将所有截图横向拼接、加水印后保存并提交
     */
    static void mergeAndSubmit(TaskWebActivity activity, EditText text) {
        // The width is the sum of the piece widths plus one overlap per seam, and the height is
        // the tallest piece. Widths 720, 720 and 720 with overlap 1 give 2162, with pieces drawn
        // at x 0, 721 and 1442.
        int maxHeight = 0;
        int totalWidth = 0;
        for (int i = 0; i < activity.shotCount; i++) {
            totalWidth += ((TouchState) activity.pieces.get(i)).width;
            if (maxHeight < ((TouchState) activity.pieces.get(i)).height) {
                maxHeight = ((TouchState) activity.pieces.get(i)).height;
            }
        }
        // shotCount must be at least 1. With zero pieces the width works out to -overlap, which
        // createBitmap rejects.
        Bitmap merged = Bitmap.createBitmap(activity.overlap * (activity.shotCount - 1) + totalWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        int left = 0;
        for (int i = 0; i < activity.shotCount; i++) {
            Bitmap piece = loadBitmap(shotFile(i));
            // At every seam after the first, a red line as tall as the previous piece is drawn,
            // then left skips the overlap gap before the next piece is drawn.
            if (i != 0) {
                canvas.drawLine(left, 0, left, ((TouchState) activity.pieces.get(i - 1)).height, paint);
                left += activity.overlap;
            }
            canvas.drawBitmap(piece, left, 0, null);
            left = ((TouchState) activity.pieces.get(i)).width + left;
            // Each piece is recycled right after it is drawn, so only one piece bitmap is held in
            // memory alongside the merged one.
            piece.recycle();
        }
        activity.drawWatermark(canvas);
        // The merged image goes to shotFile(14), separate from the piece files read above. A
        // failure to recreate it is ignored, and saveJpeg still tries to write it.
        if (shotFile(14).exists()) {
            shotFile(14).delete();
        }
        try {
            shotFile(14).createNewFile();
        } catch (IOException e) {
        }
        // Quality 100 is used for the merged upload, while single pieces use saveShot's 80.
        saveJpeg(merged, shotFile(14), 100);
        activity.showLoading(true);
        SubmitCallback callback = new SubmitCallback(activity);
        File file = shotFile(14);
        // For appId "42", the URL is apiBaseUrl + "/client/tasks/42/submit".
        String url = ApiClient.apiBaseUrl + "/client/tasks/" + activity.taskInfo.appId + "/submit";
        // The upload runs on its own thread, after the loading state is shown. SubmitCallback
        // receives the outcome.
        new Thread(new ScreenshotUploadTask(activity, text, url, file, callback)).start();
    }

    static void showInputDialog(TaskWebActivity activity, TaskStep step) {
        // The first call only builds the dialog, so its show() branch runs on later calls. The
        // hint and template always come from the step passed on that first call.
        if (activity.inputDialog == null) {
            activity.inputDialog = LoadingDialog.create(activity.context);
            activity.inputText = new EditText(activity.context);
            activity.inputDialog.setTitle("请按要求输入");
            activity.inputDialog.getContentLayout().removeAllViews();
            activity.inputDialog.getContentLayout().addView(activity.inputText);
            activity.inputDialog.setPositiveButton("提交", new SubmitInputListener(activity), false);
            activity.inputDialog.setNegativeButton("取消", null, true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 0);
            activity.inputText.setLayoutParams(params);
            activity.inputText.setHint(step.hint);
            activity.inputText.setMaxLines(10);
            activity.inputText.setTextAppearance(activity.context, R.style.text_sm_black);
            // The "next" action; the text dialog uses the "done" action.
            activity.inputText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // A non-empty template is filled in as starting text; an empty one leaves just the
            // hint.
            if (!step.template.equals("")) {
                activity.inputText.setText(step.template);
            }
        } else {
            activity.inputDialog.show();
        }
    }

    /**
     * 不重复地添加一行水印文字
     */
    static void addLabel(TaskWebActivity activity, String label) {
        // Linear scan with equals, so a label already present is not added a second time.
        boolean absent = true;
        for (int i = 0; i < activity.labels.size(); i++) {
            if (((String) activity.labels.get(i)).equals(label)) {
                absent = false;
                break;
            }
        }
        if (absent) {
            activity.labels.add(label);
        }
    }

    static boolean saveShot(Bitmap bitmap, File file) {
        // Single pieces are saved at JPEG quality 80.
        return saveJpeg(bitmap, file, 80);
    }

    /**
     * 以指定质量将Bitmap保存为JPEG文件
     *
     * @param size JPEG 压缩质量
     */
    private static boolean saveJpeg(Bitmap bitmap, File file, int size) {
        // The image is first compressed into memory, then copied to the file in 1024-byte chunks.
        // Any exception returns false.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, size, baos);
            ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
            DataInputStream in = new DataInputStream(is);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    private void initButtons() {
        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        //查看缩略图
        if (null == taskInfo.screenshots || 0 == taskInfo.screenshots.length) {
            imgButton.setEnabled(false);
        } else {
            imgButton.setOnClickListener(new GalleryClickListener2(this));
        }
        noteButton.setOnClickListener(new ShowDescriptionClickListener(this));
        int i = 0;
        boolean allSystem = true;
        // Stops at the first step that is not done and uses ACTION_SECONDARY. allSystem stays true
        // only when no such step exists.
        while (taskInfo.tasks != null && i < taskInfo.tasks.size()) {
            if (!((TaskStep) taskInfo.tasks.get(i)).done && ((TaskStep) taskInfo.tasks.get(i)).action == TaskStep.ACTION_SECONDARY) {
                allSystem = false;
                if (pendingTasks == null) {
                    pendingTasks = new ArrayList();
                }
                pendingTasks.add((TaskStep) taskInfo.tasks.get(i));
                break;
            }
            i++;
        }
        // The cut button starts disabled in both branches. Only the second branch attaches a
        // listener, for use once it is enabled.
        if (allSystem) {
            cutButton.setEnabled(false);
        } else {
            cutButton.setOnClickListener(new ToggleClickListener(this));
            cutButton.setEnabled(false);
        }
    }

    private void selectDot(int selectIndex) {
        if (dotContainer != null) {
            // getChildAt returns null for an index out of range. The swap then does nothing, as it
            // also does when no dot carries the "active" tag.
            View select = dotContainer.getChildAt(selectIndex);
            View unselect = dotContainer.findViewWithTag("active");
            if (select != null && unselect != null) {
                unselect.setTag(null);
                unselect.setBackgroundResource(R.drawable.parts_pager_dot0);
                select.setTag("active");
                select.setBackgroundResource(R.drawable.parts_pager_dot1);
            }
        }
    }

    static void showTextDialog(TaskWebActivity activity, TaskStep step) {
        // Same lazy build as showInputDialog: the first call builds the dialog, and show() runs on
        // later calls. The keyboard action here is "done".
        if (activity.textDialog == null) {
            activity.textDialog = LoadingDialog.create(activity.context);
            activity.textInput = new EditText(activity.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 0);
            activity.textInput.setHint(step.hint);
            if (!step.template.equals("")) {
                activity.textInput.setText(step.template);
            }
            activity.textInput.setLayoutParams(params);
            activity.textInput.setMaxLines(10);
            activity.textInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            activity.textInput.setTextAppearance(activity.context, R.style.text_sm_black);
            activity.textDialog.getContentLayout().removeAllViews();
            activity.textDialog.getContentLayout().addView(activity.textInput);
            activity.textDialog.setTitle("文本任务");
            activity.textDialog.setPositiveButton("提交", new SubmitTextListener(activity), false);
            activity.textDialog.setNegativeButton("取消", null, true);
        } else {
            activity.textDialog.show();
        }
    }

    private static File shotFile(int pieceIndex) {
        // Path is uploadPath + "pic" + index + ".jpg", so index 2 gives pic2.jpg. uploadPath is
        // concatenated directly and must end with a separator.
        return new File(StorageUtils.uploadPath + "pic"
                + pieceIndex + ".jpg");
    }

    static void moveDot(TaskWebActivity activity, int selectIndex) {
        activity.selectDot(selectIndex);
    }

    static void showShotDialog(TaskWebActivity activity) {
        // When reopened, the pager is refreshed, a fresh dot row is added to the content child
        // tagged Integer 0, and the last piece is shown without animation, with its dot selected.
        if (activity.shotDialog != null) {
            activity.shotDialog.show();
            activity.viewPager.getAdapter().notifyDataSetChanged();
            activity.createDots((ViewGroup) activity.shotDialog.getContentLayout().findViewWithTag(Integer.valueOf(0)));
            activity.viewPager.setCurrentItem(activity.shotCount - 1, false);
            activity.selectDot(activity.shotCount - 1);
            if (activity.shotCount > 0) {
                activity.tipButton.setVisibility(View.VISIBLE);
            }
            if (activity.shotCount > 0) {
                // Once a piece exists, the "no image" hint with id text2 is removed, because it
                // was only added when the dialog was first built with zero pieces.
                View emptyHint = activity.shotDialog.findViewById(R.id.text2);
                if (emptyHint != null) {
                    ((ViewGroup) emptyHint.getParent()).removeView(emptyHint);
                }
                if (activity.dotContainer != null) {
                    activity.dotContainer.setVisibility(View.VISIBLE);
                }
            } else {
                activity.dotContainer.setVisibility(View.GONE);
            }
        } else {
            // First build: the empty hint is added only when shotCount is 0. The pager is set up
            // by ViewPagerSetupRunnable, posted 20 ms later.
            activity.shotDialog = LoadingDialog.create(activity.context);
            LinearLayout content = activity.shotDialog.getContentLayout();
            RelativeLayout pagerLayout = new RelativeLayout(activity.context);
            if (activity.shotCount == 0) {
                TextView emptyHint = new TextView(activity.context);
                emptyHint.setText("一个图片也没有，请添加截屏");
                emptyHint.setTextColor(Color.BLACK);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                emptyHint.setLayoutParams(params);
                emptyHint.setId(R.id.text2);
                pagerLayout.addView(emptyHint);
            }
            pagerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.handler.postDelayed(new ViewPagerSetupRunnable(activity, content, pagerLayout), 20L);
            activity.shotDialog.setPositiveButton("提交", new ImageCheckListener(activity), false);
            // The negative button is reused as "add screenshot" through PageCaptureListener, and
            // the neutral button closes the dialog.
            activity.shotDialog.setNegativeButton("添加截屏", new PageCaptureListener(activity), false);
            activity.shotDialog.setNeutralButton("关闭", null);
            activity.shotDialog.setOnDismissListener(new CaptureDismissListener(activity));
        }
    }

    static void startFloatTimer(TaskWebActivity activity, int duration) {
        // The float timer starts only once per activity, while taskService is null. Any other
        // showing float is hidden first, then this one becomes AppUtils.config.
        if (activity.taskService == null) {
            if (AppUtils.config != null && AppUtils.config.showing) {
                AppUtils.config.hide();
            }
            activity.taskService = new FloatManager(activity.context);
            // The flags only decide this first show call. The showing check below still calls
            // show() whenever showing reads false.
            if (AppUtils.floatEnabled && AppUtils.floatAllowed) {
                activity.taskService.show();
            }
            AppUtils.config = activity.taskService;
            FloatManager manager = activity.taskService;
            manager.listener = new RefreshCallback(activity);
            manager.counting = true;
            if (!manager.showing) {
                manager.show();
            }
            // A timer thread is started only when the manager has none, running FloatTimerTask
            // with the given duration.
            if (manager.timerThread == null) {
                manager.timerThread = new Thread(new FloatTimerTask(manager, duration));
                manager.timerThread.start();
            }
        }
    }

    static void bindTipButton(TaskWebActivity activity) {
        activity.tipButton.setOnClickListener(new RemovePageClickListener(activity));
    }

    static void clearTaskService(TaskWebActivity activity) {
        activity.taskService = null;
    }

    static void markReviewed(TaskWebActivity activity) {
        activity.reviewed = true;
    }

    /**
     * Puts back the "no pending timed step" value that onCreate starts from.
     */
    static void resetPendingIndex(TaskWebActivity activity) {
        activity.pendingIndex = -1;
    }

    static void watchPendingStep(TaskWebActivity activity) {
        // This check applies only to tasks with exactly two steps. Each unfinished ACTION_BONUS
        // step among them gets an ItemClickRunnable posted with its index.
        if (activity.taskInfo.tasks.size() == 2) {
            for (int i = 0; i < 2; i++) {
                if (((TaskStep) activity.taskInfo.tasks.get(i)).action == TaskStep.ACTION_BONUS
                        && !((TaskStep) activity.taskInfo.tasks.get(i)).done) {
                    activity.handler.post(new ItemClickRunnable(activity, i));
                }
            }
        }
        // The watched duration comes from the step at pendingIndex, so this call needs
        // pendingIndex to be a valid step index.
        PkgState.watch(activity.taskInfo, ((TaskStep) activity.taskInfo.tasks.get(activity.pendingIndex)).duration,
                new CreditRewardCallback(activity));
    }

    static void clearExitPending(TaskWebActivity activity) {
        activity.exitPending = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The task is handed over through SessionPrefs.payload rather than the intent, so it has
        // to be set before this activity starts.
        taskInfo = (com.lantano.model.AppItem) SessionPrefs.payload;
        if (null != taskInfo.tasks) {
            // pendingIndex becomes the first step with a positive duration that is not done. If
            // there is none, it stays -1.
            for (int i = 0; i < taskInfo.tasks.size(); i++) {
                if (((TaskStep) taskInfo.tasks.get(i)).duration > 0 && !((TaskStep) taskInfo.tasks.get(i)).done) {
                    pendingIndex = i;
                    break;
                }
            }
        }
        // labels is created before anything that can draw a watermark.
        labels = new ArrayList();
        setContentView(R.layout.activity_taskweb);
        setTopbarTitle(taskInfo.name);
        setBackButton();
        super.setLeftButton(-1, new FinishConfirmClickListener(this));
        //右上角刷新按钮
        ReloadClickListener reloadListener = new ReloadClickListener(this);
        // The top bar's right button becomes an icon-only reload control: text cleared, width set
        // to wrap content, rotate drawable.
        final View topbarRight = this.findViewById(R.id.topbar_area_right);
        topbarRight.setVisibility(View.VISIBLE);
        final Button rightBtn = (Button) this.findViewById(R.id.topbar_area_right_btn);
        rightBtn.setText("");
        rightBtn.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightBtn.setBackgroundResource(R.drawable.rotate);
        rightBtn.setOnClickListener(reloadListener);

        webView = (WebView) this.findViewById(R.id.webview);
        backButton = (Button) this.findViewById(R.id.webview_btn_back);
        forwardButton = (Button) this.findViewById(R.id.webview_btn_forward);
        cutButton = (Button) this.findViewById(R.id.webview_btn_cut);
        noteButton = (Button) this.findViewById(R.id.webview_btn_note);
        imgButton = (Button) this.findViewById(R.id.webview_btn_img);
        progressBar = (ProgressBar) this.findViewById(R.id.webview_progress);

        // Back starts disabled because the WebView has no history yet.
        backButton.setEnabled(false);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists from API 11. It hides the on-screen zoom buttons while
        // pinch zoom stays on.
        if (com.lantano.utils.AppUtils.sdkVersion >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.loadUrl(taskInfo.url);

        // initButtons runs only after every button field above has been looked up, since it sets
        // their listeners and enabled state.
        initButtons();

        pieces = new ArrayList();
    }

    @Override
    public void onDestroy() {
        // If a float timer was started, it shows its time toast before the reference is dropped.
        if (null != taskService) {
            taskService.showTimeShortToast();
            taskService = null;
        }


        // The WebView is destroyed before super.onDestroy, while the activity still owns it.
        webView.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // First back press: the toast is shown, the key is held by returning false, and
            // RefreshTimerTask is scheduled after backPressDelay. A second press while exitPending
            // is still true goes to the default handling.
            if (!this.exitPending) {
                AppUtils.runLater(new RefreshTimerTask(this), backPressDelay);

                this.exitPending = true;

                Toast.makeText(context, Html.fromHtml(AppUtils.yellow("再按一次返回键结束任务")), Toast.LENGTH_SHORT).show();

                return false;

            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
