package com.lantano;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lantano.server.StubServer;
import com.lantano.slidingmenu.SlideMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: the server stand-in, the URL setting pointed at it, then the
 * manifest's launcher activity; follows the app from screen to screen, printing each activity it
 * reaches and saving a PNG of it under target/screens. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(AppHost.class);
		if (!result.wasSuccessful())
			System.out.println(result.getFailures());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// As on a device, the app's own package is signed: the installed-apps list reads every signature.
		String self = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(self).signatures =
				new Signature[] {new Signature("0102030405")};
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		Intent intent = launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int screen = 1; intent != null && screen <= 8; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Lets the app's own threads and timers work for a few seconds.
			Intent next = null;
			for (int i = 0; i < 40 && next == null; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
				next = shadowOf(activity).getNextStartedActivity();
			}
			System.out.println("Reached " + type.getName());
			save(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
			if (next == null && activity instanceof GalleryNewActivity) {
				// As a user would: page to the end of the first-run gallery and tap its way in.
				ViewPager pager = (ViewPager) activity.findViewById(R.id.gallery);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				ShadowLooper.idleMainLooper();
				activity.findViewById(R.id.btn0).performClick();
				next = shadowOf(activity).getNextStartedActivity();
			} else if (next == null && activity instanceof SlideMainActivity) {
				// As a user would: tap the hall's 签到, which opens a screen with a back button.
				((ViewGroup) activity.findViewById(R.id.navbar)).getChildAt(0).performClick();
				next = shadowOf(activity).getNextStartedActivity();
			}
			intent = next;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void save(Activity activity, File file) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}
