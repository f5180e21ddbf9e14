/*
 * Keeps software-trial reminders in a properties file at configPath, one entry per appId whose
 * value packs icon, app name, start time in milliseconds, interval in days, comma-joined category
 * names and a link, separated by "@@". saveTask, removeTask and needsUpdate go through
 * ensureConfig, which opens the store only when the shared static configStore is still null, while
 * loadTasks, onCreate and onResume reopen it each time and replace that static. loadTasks returns
 * reminders that are due and prunes long-overdue ones. The activity itself lists every stored
 * entry, reloads on each resume after the first, and opens a task's detail screen from a list
 * click.
 */
package com.lantano;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lantano.model.AppItem;
import com.lantano.model.TimerItem;
import com.lantano.slidingmenu.MenuFragment;
import com.lantano.utils.AppUtils;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import java.util.ArrayList;

public class TimerListActivity extends BaseActivity {
	public static String configPath = StorageUtils.messagesPath + "client_config3.xml";
	/**
	 * Shared by all static helpers and both activity callbacks; whichever call reopened it last
	 * holds the current instance.
	 */
	public static PersistentProperties configStore;
	ListView listView;
	ArrayList<TimerItem> items;
	Button toggleButton;
	/**
	 * False until the first onResume, so the resume that follows onCreate skips the reload
	 * onCreate has just done.
	 */
	boolean resumed = false;

	public static ArrayList<TimerItem> loadTasks() {
		configStore = PersistentProperties.open(configPath);
		ArrayList<TimerItem> result = new ArrayList<TimerItem>();
		long currentTime = System.currentTimeMillis();
		String expired = "";
		for (Object key : configStore.keySet()) {
			String timerTemp = configStore.getProperty(key.toString());
			// Fields 0 to 3 and 5 are read; field 4, the categories, is only read by needsUpdate.
			TimerItem item = new TimerItem(key.toString(),
					timerTemp.split("@@")[0], timerTemp.split("@@")[1],
					Long.parseLong(timerTemp.split("@@")[2]),
					Integer.parseInt(timerTemp.split("@@")[3]),
					timerTemp.split("@@")[5]);
			// An entry is due once now is past its start time plus the interval. Example: days=1
			// and time five days ago gives diffMs of four days, so the entry is returned, and
			// because four days exceed three intervals it is also removed from the store.
			long diffMs = currentTime - item.time - item.days * 3600 * 1000L
					* 24;// 比较提醒时间
			if (diffMs > 0) {
				result.add(item);
				// With days of 0 the limit is zero, so every due entry is removed on the same load
				// that returns it.
				if (diffMs > item.days * 3600 * 1000L * 24 * 3) {
					// 加入过时列表
					expired += item.appId + ",";
				}
			}
		}
		// Removal waits until the key-set loop is over, so the set is not changed while it is
		// being iterated; the trailing comma can leave empty segments, which are skipped.
		if (!expired.equals("")) {
			String[] ex = expired.split(",");
			for (int i = 0; i < ex.length; i++) {
				if (!ex[i].equals("")) {
					configStore.removeAndSave(ex[i]);
				}
			}
		}
		return result;
	}

	// 打开所选提醒对应的任务详情
	void openTaskDetail(int position) {
		// position indexes items, so it must come from the list built by onCreate or onResume; the
		// detail screen receives a minimal AppItem through the static SessionPrefs.payload rather
		// than through Intent extras.
		TimerItem item = items.get(position);
		AppItem task = new AppItem();
		task.appId = item.appId;
		task.name = item.appName;
		task.icon = item.iconUrl;
		SessionPrefs.payload = task;
		startActivity(new Intent(context, TaskDetailActivity.class));
	}

	public static void removeTask(String appId) {
		ensureConfig();
		configStore.removeAndSave(appId);
	}

	public static void saveTask(String appId, String ylink, String img,
			String appname, long time, int days, String[] categoryNames) {
		ensureConfig();
		// Joins categories with commas, e.g. {"a","b"} becomes "a,b", and an empty array becomes
		// an empty string.
		String categoryStr = "";
		for (int i = 0; i < categoryNames.length; i++) {
			if (i != 0) {
				categoryStr += ",";
			}
			categoryStr += categoryNames[i];
		}
		configStore.putAndSave(appId, img + "@@" + appname + "@@" + time + "@@"
				+ days + "@@" + categoryStr + "@@" + ylink);
	}

	/**
	 * Returns true when no entry exists, the entry is empty, or its stored categories differ in
	 * count or at any position; order matters, so {"a","b"} against a stored "b,a" is true. A
	 * stored empty list splits into one empty string, so a zero-length categoryNames also gives
	 * true.
	 */
	public static boolean needsUpdate(String appId, String[] categoryNames) {
		ensureConfig();
		Object existingTask = configStore.get(appId);
		if (existingTask == null) {
			return true;
		} else {
			String cTemp = existingTask.toString();
			if (cTemp.equals("")) {
				return true;
			} else {
				String keywordStr = cTemp.split("@@")[4];
				String[] keywords = keywordStr.split(",");
				if (keywords.length == categoryNames.length) {
					for (int i = 0; i < categoryNames.length; i++) {
						if (!keywords[i].equals(categoryNames[i])) {
							return true;
						}
					}
					return false;
				} else {
					return true;
				}
			}
		}
	}

	/**
	 * Later calls reuse whatever instance the last open produced, including one set by loadTasks
	 * or the activity.
	 */
	private static PersistentProperties ensureConfig() {
		if (configStore == null) {
			configStore = PersistentProperties.open(configPath);
		}
		return configStore;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setTopbarTitle("软件体验自动提醒");
		setBackButton();
		this.setItemTitleWithAvatar("", "预告并通知下一次软件体验的时间！",
				R.drawable.ic_launcher);
		listView = (ListView) this.findViewById(R.id.listview);
		toggleButton = (Button) this.findViewById(R.id.parts_itemtitle_btn);
		toggleButton.setVisibility(View.VISIBLE);
		toggleButton.setTextColor(0xffffffff);
		// The button names the action it would take: 禁用 while notices are enabled, 开启 while they
		// are off.
		if (SettingsActivity.isAppNoticeEnabled()) {
			toggleButton.setText("禁用");
		} else {
			toggleButton.setText("开启");
		}
		toggleButton.setOnClickListener(new ReminderToggleListener(this));
		configStore = PersistentProperties.open(configPath);
		// With no entries, only a toast is shown and items and adapter stay null; onResume checks
		// for both before it reloads.
		if (configStore == null || configStore.keySet() == null
				|| configStore.keySet().size() == 0) {
			Toast.makeText(context,
					Html.fromHtml(AppUtils.yellow("还没有自动提醒的任务")), Toast.LENGTH_LONG)
					.show();
		} else {
			// Unlike loadTasks, every stored entry is listed here, whether due or not, and nothing
			// is pruned.
			items = new ArrayList<TimerItem>();
			for (Object key : configStore.keySet()) {
				String timerTemp = configStore.getProperty(key.toString());
				TimerItem item = new TimerItem(key.toString(),
						timerTemp.split("@@")[0], timerTemp.split("@@")[1],
						Long.parseLong(timerTemp.split("@@")[2]),
						Integer.parseInt(timerTemp.split("@@")[3]),
						timerTemp.split("@@")[5]);
				items.add(item);
			}
			showList();
		}
	}

	/** Gives the list view its adapter over items, which must exist. */
	private void showList() {
		listView.setBackgroundResource(R.color.fragment_left_bg);
		// Reloads in onResume refill this same items list and notify this adapter instead of
		// creating a new one.
		adapter = new TimerListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TimerItemClickListener(this));
		listView.setCacheColorHint(0);
	}

	TimerListAdapter adapter = null;

	@Override
	public void onResume() {
		super.onResume();
		// If the menu reports pending settings, the screen closes instead of refreshing.
		if (MenuFragment.getInstance().hasSettingsPending()) {
			this.finish();
		} else {
			if (resumed) {
				if (items != null) {
					items.clear();
				}
				configStore = PersistentProperties.open(configPath);
				if (configStore == null || configStore.keySet() == null
						|| configStore.keySet().size() == 0) {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					// When onCreate found no entries, the list and adapter are created here first,
					// so the notify call below has an adapter to reach.
					if (items == null) {
						items = new ArrayList<TimerItem>();
						showList();
					}
					for (Object key : configStore.keySet()) {
						String timerTemp = configStore
								.getProperty(key.toString());
						TimerItem item = new TimerItem(key.toString(),
								timerTemp.split("@@")[0],
								timerTemp.split("@@")[1],
								Long.parseLong(timerTemp.split("@@")[2]),
								Integer.parseInt(timerTemp.split("@@")[3]),
								timerTemp.split("@@")[5]);
						items.add(item);
					}
					adapter.notifyDataSetChanged();
				}
			}
			resumed = true;
		}

	}
}
