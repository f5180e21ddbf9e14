package com.lantano;

import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.lantano.utils.ApiClient;
import com.lantano.utils.DeviceInfo;
import com.lantano.utils.SessionPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadImgActivityTest {

	/** The screen's static flag would keep the next start of the app (in this JVM) from logging on. */
	@After
	public void uploadingDone() {
		UploadImgActivity.uploading = false;
	}

	/** The gallery shares a picture, as the phone sends it: the screen is the one that takes it. */
	static UploadImgActivity share() throws Exception {
		File png = File.createTempFile("shot", ".png");
		Bitmap shot = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xff20a040);
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return share(png);
	}

	static UploadImgActivity share(File png) throws Exception {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));
		// The phone offers the app's screens that take a shared picture: this one.
		List<ResolveInfo> takers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		assertEquals(1, takers.size());
		intent.setClassName(RuntimeEnvironment.getApplication(), takers.get(0).activityInfo.name);
		// Nothing is handed over in the app: the picture comes with the intent alone.
		SessionPrefs.payload = null;
		return (UploadImgActivity) AppTestSupport.open(intent);
	}

	/** Taps upload and waits for the dialog listing the apps with a screenshot to upload. */
	static void openAppList(final UploadImgActivity upload) throws Exception {
		upload.findViewById(R.id.btn).performClick();
		waitFor("the apps with a screenshot to upload", new Callable<Boolean>() {
			public Boolean call() {
				return upload.appListView != null && upload.appDialog.isShowing();
			}
		});
	}

	@Test
	public void picksTheAppOfTheScreenshotAndUploadsIt() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("upload-img-1");
		final int user = Integer.parseInt(SessionPrefs.getUserId(RuntimeEnvironment.getApplication()));
		final UploadImgActivity upload = share();
		assertEquals(360, upload.processedBitmap.getWidth());

		openAppList(upload);
		ListView apps = upload.appListView;
		assertEquals(1, apps.getAdapter().getCount());
		assertTrue(AppTestSupport.texts(upload.appDialog.getWindow().getDecorView()).contains("[这个截屏来自][关注活动页]"));

		apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
		waitFor("the server's answer", new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("截屏上传成功！请等待审核");
			}
		});
		JSONObject sent = serverList("uploads").getJSONObject(0);
		assertEquals(user, sent.getInt("user"));
		assertEquals(201, sent.getInt("task"));
		assertEquals(2012, sent.getInt("step"));
		assertEquals("screenshot_201.jpg", sent.getString("file"));
		assertTrue(sent.getInt("size") > 1000);
		assertEquals(15, AppTestSupport.serverUser(user).getInt("coins"));

		AppTestSupport.clickDialogButton("确定");
		assertTrue(upload.isFinishing());
	}

	@Test
	public void aSharedPictureIsOfferedOnlyForScreenshotStepsNotForFees() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("upload-img-2");
		// Both installed apps have fee tasks; the notes app has a screenshot step too.
		AppTestSupport.installPackage("com.example.notes", 21);
		AppTestSupport.installPackage("com.example.racer", 52);
		final UploadImgActivity upload = share();
		openAppList(upload);
		assertEquals(1, upload.appList.size());
		assertEquals("201", upload.appList.get(0).appId);
	}

	@Test
	public void aSharedFileThatIsNoPictureClosesTheScreen() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("upload-img-3");
		File text = File.createTempFile("notes", ".png");
		Files.write(text.toPath(), "no picture".getBytes("UTF-8"));
		assertTrue(share(text).isFinishing());
	}

	@Test
	public void aLogonThatFailsWhileUploadingIsShown() throws Exception {
		AppTestSupport.freshServer();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000077");
		AppTestSupport.deviceLogon("upload-img-4");
		final UploadImgActivity upload = share();
		openAppList(upload);
		// The session ends and the phone is flashed anew: the logon that the upload retries with asks to rebind.
		((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "upload-img-5");
		DeviceInfo.collect(app);
		ListView apps = upload.appListView;
		apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
		waitFor("the error", new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals(ApiClient.networkErrorMessage);
			}
		});
		assertEquals(0, serverList("uploads").length());
	}
}
