/*
 * Lists chat conversations from a properties file under messagesPath, keyed by receiver id with
 * values "name@@time@@hidden", merged with unread counts from ChatManager's unread store and
 * sorted by ConversationComparator. saveItem is the static writer; onCreate seeds the fixed
 * entries and loads the list, and later resumes rebuild it.
 */
package com.lantano;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.lantano.utils.PersistentProperties;
import com.lantano.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MessageMenListActivity extends BaseActivity {

	private ListView listView;
	ArrayList<ConversationItem> items;
	ConversationAdapter adapter;
	static String localListPath = StorageUtils.messagesPath + "message_locallist.xml";
	PersistentProperties localProps;
	private EditText searchText;
	
	/**
	 * Appends to items, so callers clear the list first; a name containing "@@" would shift the
	 * split fields and break parsing.
	 */
	private void loadItems() {
		// load local list
		PersistentProperties props = ChatManager.getUnreadStore();
		localProps = PersistentProperties.open(localListPath);
		for (Object key : localProps.keySet()) {
			String item = localProps.getProperty(key.toString());
			ConversationItem conv = new ConversationItem(this, Integer.parseInt(key.toString()),
					item.split("@@")[0],
					Long.parseLong(item.split("@@")[1])
					);
			if (props.get(key) != null) {
				conv.unreadCount = Integer.parseInt(props.get(key).toString());
			}
			items.add(conv);
		}
		
		ConversationComparator comparator = new ConversationComparator(this);
		Collections.sort(items, comparator);
	}
	
	// stored as "name@@time@@hidden"
	public static void saveItem(int receiver, String receiverName, long sendTime, boolean bhide, boolean lock){
		// An existing entry keeps its stored hidden flag and, when receiverName is empty, its
		// stored name; the flag written is hide || bhide, so a hidden entry stays hidden unless
		// lock is true. Example: stored "A@@5@@true", saveItem(3, "", 9, false, false) writes
		// "A@@9@@true"; with lock true it writes "A@@9@@false".
		PersistentProperties props = PersistentProperties.open(localListPath);
		
		// Receiver 0 always gets the fixed name and time 0, whatever the caller passes.
		if(receiver == 0){
			receiverName = "管理员";
			sendTime = 0L;
		}

		boolean hide;
		String localItem = Integer.toString(receiver);
		if(props.get(localItem) != null){
			hide = Boolean.parseBoolean(props.get(localItem).toString().split("@@")[2]);
			if(receiverName.equals("")){
				receiverName = props.get(localItem).toString().split("@@")[0];
			}
		}else{
			hide = bhide;
		}
		
		if(lock){
			hide = bhide;
		}
		
		props.setProperty(localItem, receiverName + "@@" + sendTime + "@@" + (hide || bhide));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagemenlist);
		
		listView = (ListView) findViewById(R.id.listview0);
		searchText = (EditText) findViewById(R.id.list_messagemen_search_text);
		
		setTopbarTitle("聊天");
		setItemTitle("", "终于可以跟兵团成员和管理员聊天了！");
		setBackButton();
		
		PersistentProperties props = PersistentProperties.open(localListPath);
		// The -2 entry is rewritten on every create with lock, so it always ends up unhidden;
		// entry 0 is added only when absent, keeping any stored hidden flag.
		saveItem(-2, "兵团成员", 0L, false, true);
		if(props == null || props.get("0") == null){
			saveItem(0, "管理员", 0L, false, true);
		}
		
		searchText.addTextChangedListener(new SearchWatcher(this));
		
		items = new ArrayList<ConversationItem>();
		loadItems();

		adapter = new ConversationAdapter(this);
		
		listView.setDivider(null);
		listView.setCacheColorHint(0x00000000);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ConversationClickListener(this));
        
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1110);
	}
	
	private boolean resumed = false;
	
	@Override
    public void onResume() {
        super.onResume();
        
        // The first resume follows onCreate, which already loaded the list, so only later resumes
        // reload it.
        if(resumed){
    		items.clear();
    		loadItems();
    		adapter.notifyDataSetChanged();
    	}
        resumed = true;
    }
}
