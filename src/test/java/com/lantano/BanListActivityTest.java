package com.lantano;

import static com.lantano.AppInstallTest.rowWith;
import static com.lantano.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.lantano.utils.ApiClient;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BanListActivityTest {

	@Test
	public void listsTheHiddenAppsAndUnblocksOne() throws Exception {
		AppTestSupport.freshServer();
		StorageUtils.createDirectories();
		PersistentProperties.open(BanListActivity.configPath).clear();
		// As a task page's block button leaves them.
		BanListActivity.addBanned("103", "极速赛车", ApiClient.apiBaseUrl + "/images/apps/4/icon.png");
		BanListActivity.addBanned("104", "掌上书城", ApiClient.apiBaseUrl + "/images/apps/5/icon.png");
		BanListActivity banned = (BanListActivity) TimerListActivityTest.openFromSettings(0);
		ListView list = banned.listView;
		assertTrue(texts(list).contains("[极速赛车]"));
		assertTrue(texts(list).contains("[掌上书城]"));
		// A row shows its name between its icon and the red ×, which sits at the row's end.
		View row = rowWith(list, "极速赛车"), name = row.findViewById(R.id.list_item_setting_text);
		View remove = row.findViewById(R.id.list_item_setting_redx);
		assertTrue(name.getWidth() > 0 && remove.getLeft() >= name.getRight());
		assertTrue(remove.getLeft() >= row.findViewById(R.id.list_item_setting_img).getRight());

		rowWith(list, "极速赛车").findViewById(R.id.list_item_setting_redx).performClick();
		AppTestSupport.waitFor("the row to go", () -> rowWith(list, "极速赛车") == null);
		assertFalse(BanListActivity.isBanned("103"));
		assertTrue(BanListActivity.isBanned("104"));
		// The task lists now ask the server to leave out only the app still blocked.
		assertEquals("104", BanListActivity.getBannedString());

		// Opened again, the list holds only that one.
		assertEquals("[掌上书城]", texts(((BanListActivity) TimerListActivityTest.openFromSettings(0)).listView));
	}
}
