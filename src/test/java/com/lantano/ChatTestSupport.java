package com.lantano;

import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import com.lantano.server.StubServer;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.StorageUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

/** What the chat tests share: a fresh chat, the other user 蚁中士 (10002) on his own phone, the poll. */
final class ChatTestSupport {

	private ChatTestSupport() {
	}

	/**
	 * Starts the chat as on a newly installed phone: Robolectric closes the databases after each
	 * test, while ChatManager and the messages folder outlive it, and the reseeded server numbers
	 * its messages anew.
	 */
	static void freshChat() throws Exception {
		File file = new File(StorageUtils.messagesPath + "messages");
		if (file.exists()) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			db.execSQL("DELETE FROM messages");
			db.close();
		}
		Field chat = ChatManager.class.getDeclaredField("instance");
		chat.setAccessible(true);
		chat.set(null, null);
		PersistentProperties.open(MessageMenListActivity.localListPath).clear();
		ChatManager.getUnreadStore().clear();
		// Polling and its notice on, as a new install has them (the settings tests turn them off).
		SettingsActivity.setFlag(false, SettingsActivity.noMessageKey);
		SettingsActivity.setFlag(false, SettingsActivity.noMessagePushKey);
	}

	/** Logs 蚁中士 on from his phone; returns his cookies. */
	static String otherLogon() throws Exception {
		return post("/client/logon", "imei=860000000000002&androidid=a0000000000002", "");
	}

	/** 蚁中士 sends the text to 10001 through the server. */
	static void otherSends(String text) throws Exception {
		post("/client/messages/sendto/10001", "content=" + URLEncoder.encode(URLEncoder.encode(text, "UTF-8"), "UTF-8"), otherLogon());
	}

	/**
	 * Posts a form from another phone, over a plain socket so the app's cookie store (the JVM's
	 * CookieHandler) is left alone; returns the answer's cookies, or its body when a cookie was sent.
	 */
	static String post(String path, String form, String cookie) throws Exception {
		URL url = new URL(StubServer.url());
		Socket socket = new Socket(url.getHost(), url.getPort());
		try {
			byte[] body = form.getBytes("UTF-8");
			socket.getOutputStream().write(("POST " + path + " HTTP/1.0\r\nCookie: " + cookie + "\r\nContent-Type: application/x-www-form-urlencoded\r\nContent-Length: "
					+ body.length + "\r\n\r\n" + form).getBytes("UTF-8"));
			String[] answer = new Scanner(socket.getInputStream(), "UTF-8").useDelimiter("\\A").next().split("\r\n\r\n", 2);
			if (!cookie.isEmpty())
				return answer[1];
			StringBuilder cookies = new StringBuilder();
			for (String line : answer[0].split("\r\n"))
				if (line.toLowerCase().startsWith("set-cookie:"))
					cookies.append(line.substring(11).trim().split(";")[0]).append("; ");
			return cookies.toString();
		} finally {
			socket.close();
		}
	}

	/** Opens the main screen, whose account load polls for messages, and waits for the notice of new ones. */
	static SlideMainActivity poll() throws Exception {
		SlideMainActivity main = AppTestSupport.openMain();
		waitFor("the new-message notice", () -> notice() != null);
		return main;
	}

	static Notification notice() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1110);
	}

	/** Opens the conversation list from the hall's chat tile. */
	static MessageMenListActivity openList(SlideMainActivity main) throws Exception {
		main.findViewById(R.id.bottom_btn2).performClick();
		waitFor("the hall", () -> ((ViewGroup) main.findViewById(R.id.navbar)).getChildCount() > 1);
		((ViewGroup) main.findViewById(R.id.navbar)).getChildAt(1).performClick();
		return (MessageMenListActivity) open(nextStarted(main));
	}
}
