/*
 * Builds AppItem records from server JSON responses whose payload sits under a "Data" key.
 * fromJson reads one object through parseBasic, parseDetailed runs fillFromJson and then
 * fillDetails on one object, and parseList and parseTimeline turn each element of Data.rows into
 * an item. Each key is read in its own try block, so a missing or mistyped key leaves that field
 * at the constructor default and parsing moves on. Malformed input gives a default item from the
 * single-item parsers and an empty or partial list from the list parsers. Marks are a lazily
 * created, duplicate-free list shared by getMarks and addMark.
 */
package com.lantano.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

import com.lantano.offers.TaskInfo;
import com.lantano.offers.TaskStep;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppItem extends ExtraHolder implements Cloneable
{
	/**
	 * Default for kind, set in the constructor.
	 */
	public static int ZERO = 0;
	public static int ONE = 1;
	public static String[] numerals = { "〇", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	/**
	 * Stays null unless the banners array has at least one element, because it is allocated inside
	 * the loop.
	 */
	public String[] banners;
	public String[] screenshots;
	/**
	 * Like banners, an empty tags array leaves this null rather than zero-length.
	 */
	public int[] tags;
	public String url;
	/**
	 * Filled by fillDetails from the comma-separated "atc" string; each of the three lists stays
	 * null until an entry of its kind appears.
	 */
	public ArrayList normalAtc;
	public ArrayList starredAtc;
	public ArrayList excludedAtc;
	/**
	 * fillDetails sets this from TaskStep.parseSteps, or to an empty list when that fails.
	 */
	public ArrayList tasks;
	/**
	 * Paid tasks from "feetasks", with the rebate task appended after them when "rebatetask" is
	 * present.
	 */
	public ArrayList feeTasks;
	/**
	 * Created on first use by getMarks or addMark.
	 */
	ArrayList marks;
	public DownloadState state;
	public AppInfo extra;
	public String appId;
	public String name;
	public String introduction;
	public String icon;
	public long updateTime;
	public int downloads;
	public int rating;
	public boolean rebate;
	public int feeCredit;
	/**
	 * Kept as text; parsers store "0" when the key is null or absent.
	 */
	public String credit;
	public boolean todo;
	public boolean ready;
	public int type;
	public int position;
	public int versionCode;
	public boolean downloadable;
	public boolean active;
	public int earned;
	/** Tasks the app still offers; the app chooser (SimpleListAdapter2) can mark those with none. */
	public int remaining;
	public boolean hidden;
	public boolean sponsored;
	public String reason;
	public boolean installed;
	public boolean stuff;
	public boolean web;
	public boolean pinned;
	public String packageName;
	public String process;
	public String versionName;
	public String home;
	/**
	 * -1 means the response carried no "elapsed" value.
	 */
	public int elapsed;
	public String updateLog;
	public boolean desktop;
	public boolean warning;
	public int luckyABonus;
	public int luckyBBonus;
	public int luckyCBonus;
	public boolean luckyA;
	public boolean luckyB;
	public boolean luckyC;
	public String category;
	public String developer;
	public String size;
	public String author;
	public int rank;
	public String platform;
	public boolean screenshotFlag;
	public boolean fee;
	public int sortOrder;
	public String badge;
	public Bitmap bitmap;
	public boolean visible;
	public boolean loading;
	/** Signature digest of the installed copy, set by the task screen. */
	public String sign;
	/** Row index the list adapter last bound this item to. */
	public int listPosition;
	/** Marks the banner placeholder the list loaders put at index 0; the adapters show it as a header row. */
	public boolean bannerHeader;

	/**
	 * Every field gets a non-null default, so the parsers can skip absent keys and later code such
	 * as platform.equals still works; note type starts at 1, position and rank at -1, and
	 * downloadable and enabled2 at true.
	 */
	public AppItem()
	{
		kind = ZERO;
		state = DownloadState.STATE_NOTINIT;
		extra = null;
		appId = "";
		name = "";
		introduction = "";
		icon = "";
		updateTime = 0;
		downloads = 0;
		rating = 0;
		rebate = false;
		feeCredit = 0;
		credit = "";
		todo = false;
		ready = false;
		type = 1;
		position = -1;
		versionCode = 0;
		downloadable = true;
		active = false;
		earned = 0;
		hidden = false;
		sponsored = false;
		reason = "";
		installed = false;
		stuff = false;
		web = false;
		pinned = false;
		packageName = "";
		process = "";
		versionName = "";
		home = "";
		elapsed = -1;
		updateLog = "";
		desktop = false;
		warning = false;
		luckyABonus = 0;
		luckyBBonus = 0;
		luckyCBonus = 0;
		luckyA = false;
		luckyB = false;
		luckyC = false;
		category = "";
		developer = "";
		size = "";
		author = "";
		rank = -1;
		selected = false;
		timepoint = 0;
		action = 0;
		enabled2 = true;
		paid = false;
		platform = "";
		screenshotFlag = false;
		fee = false;
		sortOrder = 0;
		badge = "";
		bitmap = null;
		visible = false;
		loading = false;
	}

	public int kind;
	/**
	 * Returns a default item rather than null when the text is not JSON or has no "Data" object.
	 */
	public static AppItem fromJson(String json)
	{
		AppItem result = null;
		try
		{
			JSONObject o = new JSONObject(json);
			result = parseBasic(o.getJSONObject("Data"));
		}
		catch (JSONException e)
		{
		}
		return result == null ? new AppItem() : result;
	}
	
	/**
	 * Reads the smaller key set; unlike fillFromJson it does not read type, credit, banners or
	 * platform.
	 */
	private static AppItem parseBasic(JSONObject obj)
	{
		AppItem i = new AppItem();
		try
		{
			i.appId = obj.getString("id");
		}
		catch (Exception e1)
		{
		}
		try
		{
			i.name = obj.getString("name");
		}
		catch (Exception e1)
		{
		}
		try
		{
			i.icon = obj.getString("icon");
		}
		catch (Exception e1)
		{
		}
		try
		{
			i.introduction = obj.getString("introduction");
		}
		catch (Exception e1)
		{
		}
		try
		{
			// isNull is true for an absent key as well as an explicit null, so both give an empty
			// string.
			i.updateLog = obj.isNull("updateLog") ? "" : obj.getString("updateLog");
		}
		catch (Exception e1)
		{
		}
		try
		{
			i.rebate = obj.isNull("rebate") ? false : obj.getBoolean("rebate");
		}
		catch (Exception e1)
		{
		}
		try
		{
			// replace strips every "B", so "12.5MB" is stored as "12.5M".
			i.size = obj.getString("size").replace("B", "");
		}
		catch (Exception e1)
		{
		}
		try
		{
			i.home = obj.getString("home");
		}
		catch (Exception e1)
		{
		}
		try
		{
			i.versionName = obj.getString("vn");
		}
		catch (Exception e)
		{
		}
		try
		{
			// String concatenation accepts a numeric "pn" as well as a string.
			i.packageName = obj.isNull("pn") ? "" : "" + obj.get("pn");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.versionCode = obj.getInt("vc");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.rating = obj.getInt("rating");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.downloads = obj.getInt("download");
		}
		catch (Exception e1)
		{
		}
		try
		{
			JSONArray o = obj.getJSONArray("screenshots");
			// Allocated before the loop, so an empty array gives a zero-length array; if an
			// element read fails, the rest of the array stays null.
			i.screenshots = new String[o.length()];
			for (int k = 0; k < o.length(); k++)
				i.screenshots[k] = o.getString(k);
		}
		catch (Exception e1)
		{
		}

		try
		{
			if (!obj.isNull("tags"))
			{
				JSONArray o = obj.getJSONArray("tags");
				for (int k = 0; k < o.length(); k++)
				{
					if (i.tags == null)
						i.tags = new int[o.length()];
					i.tags[k] = o.getInt(k);
				}
			}
		}
		catch (Exception e1)
		{
		}
		return i;
	}
	
	/** 将 number+1 转换为中文数字表示（100 及以上仍用阿拉伯数字） */
	public static String toChineseNumber(int number)
	{
		if (number < 0)
			return "";

		String o = "";
		// Shifts by one so that input 0 prints as "一"; for example, 14 becomes 15.
		number = number + 1;
		if (number < 10)
			o = numerals[number];
		else if (number < 100)
		{
			int ones = number % 10;
			// A tens digit of 1 is dropped, so 15 gives "十五", not "一十五".
			int tens = number / 10 == 1 ? 0 : number / 10;
			// For 23, ones 3 and tens 2 give "二十三"; for 20, ones 0 give "二十". Input 99 becomes 100
			// and goes to the Arabic branch as "100".
			o = (tens == 0 ? "" : numerals[tens]) + "十" + (ones == 0 ? "" : numerals[ones]);
		}
		else
			o = Integer.toString(number);
		return o;
	}

	/**
	 * Shared by parseList for each row and by parseDetailed before fillDetails; it fills only the
	 * fields that list rows carry.
	 */
	private static void fillFromJson(AppItem i,JSONObject obj)
	{
		try
		{
			i.appId = "" + obj.get("id");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.name = "" + obj.get("name");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.icon = "" + obj.get("icon");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.introduction = "" + obj.get("introduction");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.updateTime = obj.isNull("updateUT") ? 0 : obj.getInt("updateUT");
		}
		catch (Exception e1)
		{
		}

		try
		{
			i.size = obj.getString("size").replace("B", "");
		}
		catch (Exception e1)
		{
		}
		try
		{
			i.rebate = obj.isNull("rebate") ? false : obj.getBoolean("rebate");
		}
		catch (Exception e1)
		{
		}
		try
		{
			// Both an absent key and a JSON null give "0".
			i.credit = obj.isNull("credit") ? "0" : obj.getString("credit");
		}
		catch (Exception e1)
		{
		}
		try
		{
			i.feeCredit = obj.getInt("feecredit");
		}
		catch (Exception e1)
		{
		}

		try
		{
			i.packageName = obj.isNull("pn") ? "" : obj.getString("pn");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.versionCode = obj.getInt("vc");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.rating = obj.getInt("rating");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.versionName = obj.getString("vn");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.type = obj.getInt("type");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.downloadable = obj.getBoolean("downloadable");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.earned = obj.getInt("earned");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.installed = obj.getBoolean("installed");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.stuff = obj.getBoolean("stuff");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.todo = obj.getBoolean("todo");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.fee = obj.getBoolean("fee");
		}
		catch (Exception e)
		{
		}
		try
		{
			i.screenshotFlag = obj.getBoolean("screenshot");
		}
		catch (Exception e)
		{
		}
		try
		{
			if (!obj.isNull("banners"))
			{
				JSONArray o = obj.getJSONArray("banners");
				for (int k = 0; k < o.length(); k++)
				{
					if (i.banners == null)
						i.banners = new String[o.length()];
					i.banners[k] = o.getString(k);
				}
			}
		}
		catch (Exception e1)
		{
		}

		try
		{
			if (!obj.isNull("tags"))
			{
				JSONArray o = obj.getJSONArray("tags");
				for (int k = 0; k < o.length(); k++)
				{
					if (i.tags == null)
						i.tags = new int[o.length()];
					i.tags[k] = o.getInt(k);
				}
			}
		}
		catch (Exception e1)
		{
		}
		
		try
		{
			i.platform = obj.isNull("platform") ? "" : obj.getString("platform");
		}
		catch (Exception e)
		{
		}
		// platform is never null here, because the constructor sets it to "" and the read above
		// either assigns a string or throws. web is only ever set to true, never cleared.
		if (i.platform.equals("web"))
			i.web = true;
	}
	
	/**
	 * fillDetails runs second, so for keys read by both, such as name, pn, vn, vc, credit and
	 * installed, its values win. A missing "Data" object returns a default item.
	 */
	public static AppItem parseDetailed(String str)
	{
		AppItem item = null;
		try
		{
			JSONObject json = new JSONObject(str);
			JSONObject objApp = json.getJSONObject("Data");
			item = new AppItem();
			fillFromJson(item, objApp);
			fillDetails(item, objApp);
		}
		catch (JSONException e)
		{
		}
		return item == null ? new AppItem() : item;
	}
	
	/**
	 * Expects fillFromJson to have run on the same object already, since the process/package rule
	 * below and the rebate task use fields set earlier.
	 */
	private static void fillDetails(AppItem item,JSONObject objApp)
	{
		try
		{
			item.name = objApp.get("name").toString();
		}
		catch (Exception e)
		{
		}
		try
		{
			item.home = objApp.get("home").toString();
		}
		catch (Exception e)
		{
		}
		try
		{
			item.credit = objApp.isNull("credit") ? "0" : objApp.getString("credit");
		}
		catch (Exception e1)
		{
		}

		try
		{
			item.packageName = objApp.isNull("pn") ? "" : objApp.getString("pn");
		}
		catch (Exception e)
		{
		}
		try
		{
			item.versionName = objApp.getString("vn");
		}
		catch (Exception e1)
		{
		}
		try
		{
			item.versionCode = objApp.getInt("vc");
		}
		catch (Exception e1)
		{
		}
		try
		{
			item.desktop = objApp.getBoolean("desktop");
		}
		catch (Exception e1)
		{
		}
		try
		{
			item.process = objApp.isNull("process") ? "" : objApp.getString("process");
		}
		catch (Exception e1)
		{
		}
		
		// 非空进程名保持不变，空进程名以非空的包名为准；包名为空时取进程名
		if (item.packageName != null && !item.packageName.equals(""))
		{
			// The literal text "null" counts as empty here.
			if (item.process.equals("") || item.process.equals("null"))
				item.process = item.packageName;
		}
		else
			item.packageName = item.process;
		
		try
		{
			item.warning = objApp.getBoolean("warning");
		}
		catch (Exception e1)
		{
		}
		
		try
		{
			// Each level is read only when the one above is true, and one throw ends the chain;
			// for example, luckyA true with no "luckyB" key leaves luckyB false and luckyABonus 0,
			// because getBoolean throws before the bonus is read.
			item.luckyA = objApp.getBoolean("luckyA");
			if (item.luckyA)
			{
				item.luckyB = objApp.getBoolean("luckyB");
				item.luckyABonus = objApp.getInt("luckyABonus");
				if (item.luckyB)
				{
					item.luckyC = objApp.getBoolean("luckyC");
					item.luckyBBonus = objApp.getInt("luckyBBonus");
					item.luckyCBonus = objApp.getInt("luckyCBonus");
				}
			}
		}
		catch (Exception e1)
		{
		}

		try
		{
			// For "a,!b,*c" the result is normalAtc [a], excludedAtc [b] and starredAtc [c].
			// Entries are not trimmed one by one, so "a, b" stores " b" as a normal entry, and
			// replace removes every "!" or "*" in the entry, not just the leading one.
			String atc = objApp.getString("atc");
			atc = atc.trim();
			if (atc.equals("") || atc.equals("null"))
			{
			}
			else
			{
				String[] atcArray = atc.split(",");
				for (int atci = 0; atci < atcArray.length; atci++)
				{
					if (atcArray[atci].startsWith("!"))// 以"!"开头的为排除项
					{
						if (item.excludedAtc == null)
							item.excludedAtc = new ArrayList();

						item.excludedAtc.add(atcArray[atci].replace("!", ""));
					}
					else if (atcArray[atci].startsWith("*"))
					{
						if (item.starredAtc == null)
							item.starredAtc = new ArrayList();

						item.starredAtc.add(atcArray[atci].replace("*", ""));
					}
					else
					{
						if (item.normalAtc == null)
							item.normalAtc = new ArrayList();

						if (atcArray[atci].contains("&"))
						{

						}
						item.normalAtc.add(atcArray[atci]);

					}
				}
			}
		}
		catch (Exception e1)
		{
		}
		
		try
		{
			item.installed = objApp.getBoolean("installed");
		}
		catch (Exception e1)
		{
		}
		try
		{
			item.url = objApp.getString("url");
		}
		catch (Exception e1)
		{
		}

		try
		{
			item.elapsed = objApp.getInt("elapsed");
		}
		catch (Exception e1)
		{
		}

		// 提取screenshots数据
		try
		{
			JSONArray argArry = objApp.getJSONArray("screenshots");
			item.screenshots = new String[argArry.length()];
			for (int atci = 0; atci < argArry.length(); atci++)
			{
				item.screenshots[atci] = argArry.getString(atci);
			}

		}
		catch (Exception e1)
		{
		}

		try
		{
			// A missing "tasks" key or a value that is not an array lands in the catch, so tasks
			// ends up as an empty list.
			item.tasks = TaskStep.parseSteps(item, (JSONArray) objApp.get("tasks"));
		}
		catch (Exception e)
		{
			item.tasks = new ArrayList();
		}

		try
		{
			item.feeTasks = TaskInfo.parseTasks(item, (JSONArray) objApp.get("feetasks"));
		}
		catch (Exception e)
		{
			item.feeTasks = new ArrayList();
		}

		try
		{
			// When "done" is true, the paid tasks are cleared and the rebate task is still added.
			// If "title" or "description" is missing, the throw comes after the clear, so feeTasks
			// is left empty with no rebate task.
			JSONObject rebateTaskObj = objApp.isNull("rebatetask") ? null : objApp.getJSONObject("rebatetask");
			if (rebateTaskObj != null)
			{
				if (!rebateTaskObj.isNull("done") && rebateTaskObj.getBoolean("done"))
					item.feeTasks.clear();

				TaskInfo ti = new TaskInfo();
				ti.campaign = item;
				ti.packageName = item.packageName;
				ti.appLabel = item.appId;
				ti.credit = "1";
				ti.anyOpen = true;
				ti.verifyRequired = true;
				ti.title = rebateTaskObj.get("title").toString();
				ti.description = rebateTaskObj.get("description").toString();
				ti.hint = rebateTaskObj.isNull("hint") ? "" : rebateTaskObj.getString("hint");
				// An empty or null hint falls back to the title.
				if (ti.hint.equals(""))
					ti.hint = ti.title;
				ti.template = rebateTaskObj.isNull("template") ? "" : rebateTaskObj.getString("template");
				ti.psEnabled = rebateTaskObj.isNull("ps") ? false : rebateTaskObj.getBoolean("ps");
				item.feeTasks.add(ti);
			}
		}
		catch (Exception e1)
		{
		}
	}
	
	/**
	 * selected, timepoint, action, enabled2 and paid are timeline and selection fields;
	 * parseTimeline maps "enabled" to enabled2 and "paid" to paid.
	 */
	public boolean selected;
	public int timepoint;
	public int action;
	public boolean enabled2;
	public boolean paid;

	/**
	 * Each row gets only id, name, icon, timepoint, action, income (stored in credit), enabled,
	 * paid and platform. A row that is not an object throws out of the loop, so the rows read
	 * before it are returned.
	 */
	public static ArrayList parseTimeline(String str)
	{
		ArrayList items = new ArrayList();
		try
		{
			JSONObject json = new JSONObject(str);
			JSONObject jsonObj = json.getJSONObject("Data");
			JSONArray jArray = jsonObj.getJSONArray("rows");
			for (int i = 0; i < jArray.length(); i++)
			{
				JSONObject obj = jArray.getJSONObject(i);
				AppItem item = new AppItem();
				try
				{
					item.appId = "" + obj.get("id");
				}
				catch (Exception e)
				{
				}
				try
				{
					item.name = "" + obj.get("name");
				}
				catch (Exception e)
				{
				}
				try
				{
					item.icon = "" + obj.get("icon");
				}
				catch (Exception e)
				{
				}

				try
				{
					item.timepoint = obj.getInt("timepoint");
				}
				catch (Exception e1)
				{
				}

				try
				{
					item.action = obj.getInt("action");
				}
				catch (Exception e1)
				{
				}

				try
				{
					item.credit = obj.isNull("income") ? "0" : obj.getString("income");
				}
				catch (Exception e1)
				{
				}

				try
				{
					item.enabled2 = obj.getBoolean("enabled");
				}
				catch (Exception e1)
				{
				}

				try
				{
					item.paid = obj.getBoolean("paid");
				}
				catch (Exception e1)
				{
				}
				
				try
				{
					item.platform = obj.isNull("platform") ? "" : obj.getString("platform");
				}
				catch (Exception e)
				{
				}
				
				items.add(item);
			}
		}
		catch (JSONException e)
		{
		}
		return items;
	}

	/**
	 * Same row handling as parseTimeline, but each row goes through fillFromJson; any JSON failure
	 * returns the items built so far.
	 */
	public static ArrayList parseList(String str)
	{
		ArrayList items = new ArrayList();
		try
		{
			JSONObject json = new JSONObject(str);
			JSONObject jsonObj = json.getJSONObject("Data");
			JSONArray jArray = jsonObj.getJSONArray("rows");
			for (int i = 0; i < jArray.length(); i++)
			{
				JSONObject obj = jArray.getJSONObject(i);
				AppItem item = new AppItem();
				fillFromJson(item, obj);
				items.add(item);
			}
		}
		catch (JSONException e)
		{
		}
		return items;
	}

	/**
	 * Never returns null, and the caller gets the stored list itself, so changes to it change the
	 * item.
	 */
	public final ArrayList getMarks()
	{
		if (marks == null)
			marks = new ArrayList();

		return marks;
	}

	/**
	 * Delegates to the superclass clone; if that throws CloneNotSupportedException, the caller
	 * gets null.
	 */
	@Override
	public final Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	/**
	 * Checks for a duplicate by string equality in a linear scan, so calling addMark("a") twice
	 * leaves a single "a".
	 */
	public final void addMark(String mark)
	{
		if (marks == null)
			marks = new ArrayList();

		boolean exists = false;
		for (int i = 0; i < marks.size(); i++)
		{
			if (((String) marks.get(i)).equals(mark))
			{
				exists = true;
				break;
			}
		}

		if (!exists)
			marks.add(mark);
	}
}
