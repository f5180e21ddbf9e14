package com.lantano;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.list.MessageAdapter;
import dialog.LoadingDialog;
import com.lantano.widget.PullRefreshLayout;
import com.lantano.model.ExtraHolder;
import com.lantano.model.Review;
import com.lantano.parts.MessageStore;
import com.lantano.parts.ResizeLayout;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * Singleton holding the message cache, the local message store and the chat views. It is obtained
 * through getInstance, bound to a screen by attach and unbound by detach.
 */
final public class ChatManager
{

        /**
         * Set by refresh. With a chat screen attached it is 60 on Wi-Fi and 120 otherwise; with no
         * screen it is 120 on Wi-Fi and 300 otherwise.
         */
        public static int pollDelay = 30;
        private static ChatManager instance = null;
        ListView messageList;
        EditText inputEdit;
        Button sendButton;
        MessageAdapter messageAdapter;
        private RelativeLayout listContainer;
        LoadingDialog dialog;
        Review selectedMessage;
        ListView dialogList;
        MenuAdapter dialogAdapter;
        private ImageView avatarView;
        /**
         * Property file holding unread counts keyed by sender id.
         */
        static String messageFilePath = StorageUtils.messagesPath + "newmessage.xml";
        private ResizeLayout resizeLayout;
        Review pendingMessage;
        /**
         * Kept oldest first: index 0 is the earliest loaded message, and new messages are appended
         * at the end.
         */
        ArrayList    messages;                                               //所有消息缓存
        PullRefreshLayout    					refreshLayout;
        int                   				    pageSize;
        int                   		        	loadSize;
        int                                 	loadState;
        MessageStore database;
        Cursor cursor;
        MessageActivity	activity;
        Handler handler;
        Context context;
        int		headerHeight;
        boolean	skipNextRefresh;
        private boolean initialized;
        
        
        /**
         * -1 means no conversation is selected; any other value filters store queries to that
         * FromID.
         */
        int	        	fromId;
        /**
         * Holds one past the time last passed to saveNewestTime, and is restored from preferences
         * by getInstance.
         */
        long            newestTime;
        /**
         * The bundled database is copied before initDatabase opens that file. loadInitialMessages
         * runs only if opening succeeded, because it dereferences database.
         */
        private ChatManager(Context context)
        {
        	// Nothing in this class sets this back to false, so notifyAdapter acts only while an
        	// activity is attached.
        	initialized = true;
        	
        	instance = this;
        	headerHeight = 0;        		
        	dialog = null;
        	database = null;
            cursor = null;
        	pageSize = 30; 			// 开始读取消息条数
        	loadSize = 40;                 		// 载入更多消息条数
        	loadState = 1;                    // 数据状态 (-1 表示所有数据都读完了，1表示需要加载)
        	activity = null;
        	handler = new Handler();
        	fromId = -1;
        	newestTime = 0;
        	this.context = context;
        	skipNextRefresh = false;
        	
                    this.copyDatabaseFromAssets();
                    this.initDatabase();
            
                if (this.database != null)
                    this.loadInitialMessages();
        }
        
        /**
         * Only visible rows are searched. A row matches when its tag equals the Integer index, and
         * null is returned when that row is off screen.
         */
        ViewGroup findItemView(int index){
        	
        	int count = messageList.getChildCount();
        	for(int i = 0; i < count; i++){
        		
        		Object tag = messageList.getChildAt(i).getTag();
        		if(tag != null && tag.equals(index)){
        			
           			return (ViewGroup) messageList.getChildAt(i);
        		}
        	}
        	
        	return null;
        }
        
        /**
         * A missing key counts as 0, so a stored "3" with count 2 becomes "5".
         */
        static void addUnread(int manId, int count){
        	
        	PersistentProperties store = PersistentProperties.open(messageFilePath);
        	int current = store.get(Integer.toString(manId)) != null ? Integer.parseInt(store.get(Integer.toString(manId)).toString()) : 0;
        	store.setProperty(Integer.toString(manId), Integer.toString(current + count));
        }
        
        /**
         * The conversation filter is applied before the fetch. findPendingMessage refreshes
         * pendingMessage from the cache first, and MessagePollCallback handles the reply.
         */
        final void loadMessages(long time, int direction, int pageSize,
                                int loadState, final PollListener callback){
            if(database == null){
            	
            	return;
            }
            database.setPageSize(this.pageSize);
            this.findPendingMessage();
            if(fromId != -1){
                database.setSelection("FromId = " + fromId);
            }else{

                database.setSelection("");
            }
            ApiClient.fetchMessages(time, direction, pageSize, context, new MessagePollCallback(this, loadState, direction, pageSize, time, callback));
        }
        
        /**
         * Polling entry point. skipNextRefresh is consumed once: attach and onLoadMore set it
         * because they start their own fetch.
         */
        public static void refresh(Context context){

        	ChatManager c = ChatManager.getInstance(context);
        	if (SessionPrefs.isEnabled()) return;
        	if (c.database == null) return;
        	if (c.skipNextRefresh)
        	{
        		c.skipNextRefresh = false;
        		return;
        	}
        	
        	boolean isWifiConnected = AppUtils.isWifiConnected(context);
        	if (c.activity != null){
        	
	        	if (isWifiConnected) ChatManager.pollDelay = 60;
	        	else ChatManager.pollDelay = 120;
	        	
	        	
	        	c.loadFrom(c.newestTime, c.pageSize);
        	}else{
        	
        		// With no screen attached, a fetch happens only while noMessageKey is unset. The
        		// poll interval is lengthened either way.
        		if(!SettingsActivity.isFlagSet(SettingsActivity.noMessageKey)){
        	
        			c.loadFrom(c.newestTime, c.pageSize);
                }
        		
	        	if (isWifiConnected) ChatManager.pollDelay = 120;
	        	else ChatManager.pollDelay = 300;
        	}
        }
        
        /**
         * Stores one past time, so 1000 becomes 1001, both in memory and in the "newestTime"
         * preference that getInstance reads back.
         */
        static void saveNewestTime(ChatManager self, long time){
        	
        	self.newestTime = time + 1L;
        	SessionPrefs.setStringPref(self.context, "newestTime", Long.toString(1L + time));
        }
        
        public static void removeUnread(String manIds){
        	
        	PersistentProperties store = ChatManager.getUnreadStore();
        	store.removeAndSave(manIds);
        }
        
        /**
         * A non-numeric value ends the loop, and the partial sum is returned.
         */
        public static int getUnreadTotal(){
        	
        	int total = 0;
        	PersistentProperties store = ChatManager.getUnreadStore();
        	try{
        	
	        	for(Map.Entry<Object, Object> item : store.entrySet()){
	        		
	        		total += Integer.parseInt(item.getValue().toString());
	        	}
        	}catch(Exception ex){
        		
        	}
        	
        	return total;
        }
        
        /**
         * Each call replaces the singleton's context with the caller's. An empty "newestTime"
         * preference leaves the in-memory value unchanged.
         */
        public static ChatManager getInstance(Context context)
        {
            if (instance == null)
            	instance = new ChatManager(context);
            instance.context = context;

            String newestTime = SessionPrefs.getStringPref(instance.context, "newestTime");
            if (!newestTime.equals("")) instance.newestTime = Long.parseLong(newestTime);
            
            return instance;
        }
        
        public static PersistentProperties getUnreadStore(){
        	
        	return PersistentProperties.open(ChatManager.messageFilePath);
        }
        
        /**
         * The dialog is built once and reused until detach drops it, while mode is applied on
         * every show. The content view's first child is replaced by the menu list.
         */
        void showMenu(int mode){

            if (dialog == null){
                dialog = LoadingDialog.create(activity);
                dialogList = new ListView(activity);
                dialog.setButton("取消", null, true);
    

                dialog.getContentView().removeViewAt(0);
                dialog.getContentView().addView(dialogList);
                dialogAdapter = new MenuAdapter(this);
                MenuAdapter.setMode(dialogAdapter, mode);
                dialogList.setAdapter(dialogAdapter);
                dialogList.setCacheColorHint(0);
                dialogList.setOnItemClickListener(new MenuItemClickListener(this));
            }
            
            MenuAdapter.setMode(dialogAdapter, mode);
            dialogAdapter.notifyDataSetChanged();
            dialog.show();
        }
        
        /**
         * A null argument builds a new message from the input box. A non-null argument resends a
         * cached message, which is moved to the end of the list.
         */
        void sendMessage(Review pending)
        {

        	boolean isNewPending = (pending == null);

        	
        	if (isNewPending){
        		
        		pending = new Review();
        		pending.fromName = SessionPrefs.getUserName(activity);
	            pending.fromId = fromId;
	            // Temporary local id in 0..999999. SendResultCallback may replace it with the id
	            // from the server reply.
	            pending.id = (int)(Math.random() * 1000000);
	            pending.content = inputEdit.getText().toString();
        	}
            pending.timestamp = SessionPrefs.currentTimeMillis();
            pending.deleted = false;
            pending.pinned = true;
            pending.visible = false;
            
            MessageMenListActivity.saveItem(pending.fromId, "", pending.timestamp, false , false);
            
            String content;
            // Whitespace-only text shows a toast and sends nothing.
            if (pending.content.trim().equals("")){
            
                Toast.makeText(context, Html.fromHtml(AppUtils.yellow("发送内容不能为空")), Toast.LENGTH_LONG).show();
            } else
            {
                try
                {
                    // The fallback uses the platform default encoding.
                    content = URLEncoder.encode (pending.content, "utf8");
                } catch (UnsupportedEncodingException ex)
                {
                    content = URLEncoder.encode (pending.content);
                }
                
                // A resend reuses the same object and store row; removing and re-adding it only
                // moves it to the end.
                if(!isNewPending){
                	
                	messages.remove(pending);
                	messages.add(pending);
                	notifyAdapter();
                } else {
                	
                	// The message is stored locally before the request, so a failed send can later
                	// mark that row.
                	database.insertMessage(pending);
	                messages.add(pending);
	                this.notifyAdapter();
	                messageList.setSelectionFromTop(messages.size() - 1, 0);
                }
                  
                inputEdit.setText("");
                ApiClient.sendMessage(activity, pending.fromId + "", content, new SendResultCallback(this, pending));
            }
        }
        
        /**
         * Forward fetch (direction 1) with loadState 0 and no callback.
         */
        public final void loadFrom(long time, int pageSize)
        {
        	
        		this.loadMessages(time, 1, pageSize, 0, null);
        }
        
        
        /**
         * Selects the conversation from SessionPrefs.payload. initDatabase must apply the fromId
         * filter before the cache is cleared and reloaded for it.
         */
        public final void attach (MessageActivity parent)
        {
            String userName = "";
            if (SessionPrefs.payload != null)
            {
                ExtraHolder p = (ExtraHolder)SessionPrefs.payload;
                // The extras must hold an Integer "manid" and a non-null "manname".
                fromId = (Integer)p.extras.get ("manid");
                userName = p.extras.get ("manname").toString();
            }

            activity = parent;    
            // attach fetches through loadFrom below, so the next poll is skipped.
            skipNextRefresh = true;
            
            activity.setContentView (R.layout.activity_message);
            activity.setTopbarTitle ("对话" + (userName.equals("") ? Integer.toString (fromId) : userName) );
            activity.setBackButton ();
            
            context = activity.context;
            resizeLayout = (ResizeLayout)activity.findViewById (R.id.container);
            listContainer = (RelativeLayout)activity.findViewById (R.id.list_container);
            
            View view = activity.findViewById (R.id.view_simple_item);
            avatarView = (ImageView)view.findViewById (R.id.parts_itemtitle_avatar);
            avatarView.setImageResource (R.drawable.ic_launcher);
            view.setVisibility (View.GONE);
            
            inputEdit = (EditText)activity.findViewById (R.id.message_text);
            sendButton = (Button)activity.findViewById (R.id.message_btn);
            
            // The dialog is still shown as before, but the cache reload must precede
            // notifyAdapter, which builds the adapter on messages.
            this.initDatabase();
            if (messages != null) messages.clear();
            this.loadInitialMessages();

            refreshLayout = new PullRefreshLayout(this.activity);
            refreshLayout.setOnRefreshListener(new PullRefreshCallback(this));
            messageList = this.refreshLayout.getRefreshableView();
            messageList.setCacheColorHint(0);

            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            refreshLayout.setLayoutParams(params);
            refreshLayout.setPullLoadEnabled(true);
            refreshLayout.setScrollLoadEnabled(false);
            
            listContainer.addView (refreshLayout);
            notifyAdapter(); 
            messageList.setSelection (messages.size() - 1);
            
            loadFrom (newestTime, pageSize);

            // Listeners are registered last. TouchHideKeyboardListener reads activity in its
            // constructor.
            resizeLayout.setOnResizeListener (new ResizeListener(this));
            inputEdit.addTextChangedListener (new InputTextWatcher(this));
            messageList.setOnTouchListener (new TouchHideKeyboardListener(this));
            sendButton.setOnClickListener (new SendClickListener(this));
        }
        
        public final void setActivity(MessageActivity activity){
        	
        	this.activity = activity;
        }
        
        /**
         * Returns to the unfiltered state: the filter is cleared and the cache reloaded for all
         * conversations. The dialog is discarded because it was built on the departing activity.
         */
        public final void detach ()
        {
                activity = null;
                loadState = 1;
                SessionPrefs.payload = null;
                fromId = -1;
                database.setSelection("");
                if (messages != null) messages.clear();
                this.loadInitialMessages();

                if (dialog != null)
                {
                        dialog.dismiss();
                        dialog = null;
                }
        }
    

        /**
         * Scans from the end for the newest cached message with m set. Without one, a placeholder
         * with c = 0 and f = 0 is used.
         */
        final void findPendingMessage(){
        	
        	for (int i = messages.size() - 1; i > 0; i--)
            {
                Review item = (Review)messages.get (i);
                if (item.visible)
                {
                    pendingMessage = (Review)messages.get (i);
                    break;
                }
            }

            //如果没找到，把时间定在1970年
            if (pendingMessage == null)
            {
                pendingMessage = new Review();
                pendingMessage.id = 0;
                pendingMessage.timestamp = 0;
            }
        	
        }
        
        /**
         * The store is opened only once. On failure database stays null, and callers check for
         * that. The fromId filter is re-applied on every call.
         */
        private void initDatabase() {
            if (database == null) {
                try {
                        database = MessageStore.getInstance().openDatabase(StorageUtils.messagesPath, "messages");
                } catch (Exception ex) {

                }
                if (database == null) return;

                database.setPageSize(pageSize);
                database.setForward();
                database.setTableName("messages");
                // This order fixes the column indexes 0..6 read in readMessageFromCursor.
                database.setColumns(new String[] {"MessageID", "TimePoint", "Content", "FromID", "FromMan", "Loaded", "IsReceive"});
                database.setOrderBy("TimePoint DESC");
            }

            if (fromId != -1)
                database.setSelection("FromID = " + fromId);
        }
        
        /**
         * Loads up to loadSize messages older than messages.get(0), keeping the conversation
         * filter. It does nothing when the cache is empty.
         */
        static void loadEarlierMessages(ChatManager self)
        {
                if (self.messages.size() > 0) {
                        long time = ((Review) self.messages.get(0)).timestamp;
                        self.database.setPageSize(self.loadSize);

                        if (self.fromId != -1) {
                                self.database.setSelection("FromId = " + self.fromId + " AND TimePoint < " + time);
                        } else {
                                self.database.setSelection("TimePoint < " + time);
                        }
                        self.loadMoreMessages();
                }
        }

    private void setupAdapter(){
    	
        if(messageList.getAdapter() == null){
        	
        	messageList.setItemsCanFocus(true);
            messageList.setDivider(null);
            messageList.setAdapter(messageAdapter);
        }
    }
    
    /**
     * A ListView from a later attach receives the existing adapter through setupAdapter.
     */
    final void notifyAdapter(){

    	if(!initialized || activity != null){
    		
        	if(messageAdapter == null){
        		
        		messageAdapter = new MessageAdapter(activity, messages);
        		setupAdapter();
	        	messageAdapter.setMessageActionListener(new MessageSelectListener(this));
        	}else{
        	
        		setupAdapter();
                messageAdapter.notifyDataSetChanged();
        	}
    	}
    }
    
    /**
     * Fills the cache only when it is empty. Rows arrive newest first (TimePoint DESC), so
     * inserting each at index 0 gives oldest first: rows 30, 20, 10 become [10, 20, 30].
     */
    final void loadInitialMessages()
    {

        if (messages == null) messages = new ArrayList<Review>();
        if (messages.size() == 0)
        {
                cursor = database.queryPage();

                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++)
                {
                        Review item;
                        item = this.readMessageFromCursor();
                        messages.add (0, item);
                        cursor.moveToNext();
                }

                cursor.close();               
        }

    }
    
    /**
     * A page shorter than loadSize, for example 25 of 40, means no older messages remain. In that
     * case loadState becomes -1 and pull-to-refresh is disabled.
     */
    final void loadMoreMessages()
    {


        cursor = database.queryPage();
        cursor.moveToFirst();
        int resultSize = cursor.getCount();
        if (resultSize == 0 || resultSize < loadSize){
        	
        	loadState = -1;
            refreshLayout.setPullRefreshEnabled(false);
        }
        
        for (int i = 0; i < resultSize; i++)
        {
            Review one = this.readMessageFromCursor();
            messages.add(0, one);
            cursor.moveToNext();
        }
        
        notifyAdapter();         
        // Selecting resultSize, offset by the header height, keeps the previously first message
        // where it was.
        messageList.setSelectionFromTop(resultSize, headerHeight);
        cursor.close();
    }
    
    /**
     * Loaded and IsReceive are read as text. Anything other than "true", in any case, becomes
     * false.
     */
    final Review readMessageFromCursor()
    {
            Review one = new Review();
            one.id = cursor.getInt (0);
            one.timestamp = cursor.getLong (1);
            one.content = cursor.getString (2);
            one.fromId = cursor.getInt (3);
            one.fromName = cursor.getString (4);
            one.deleted = Boolean.parseBoolean (cursor.getString (5));
            one.visible = Boolean.parseBoolean (cursor.getString (6));

            return one;
    }

        /**
         * Copies only when the file is absent. Exceptions are swallowed, leaving initDatabase to
         * open whatever file exists.
         */
        private void copyDatabaseFromAssets() {
            File destFile = new File(StorageUtils.messagesPath + "messages");
            boolean exists = destFile.exists();
            try {
                    if (!exists) {
                            destFile.createNewFile();
                            InputStream myInput = context.getAssets().open(
                                            "yizumessage.sqlite");
                            OutputStream myOutput = new FileOutputStream(destFile);
                            byte[] buffer = new byte[2048];
                            int length;
                            while ((length = myInput.read(buffer)) != -1) {
                                    myOutput.write(buffer, 0, length);
                            }
                            myInput.close();
                            myOutput.flush();
                            myOutput.close();
                    }
            } catch (Exception e) {

            }
        }

    // 用数据库中的新消息替换最后一条收到的消息之后的内容
    static void mergeNewMessages(ChatManager self)
    {
        // Removes everything after the newest received message, then inserts fetched rows at one
        // fixed index until that message's id appears. Newest-first rows therefore end up oldest
        // first. An empty cache falls through to loadInitialMessages.
        if (self.messages.size() != 0)
        {
            self.cursor = self.database.queryPage();
            self.cursor.moveToFirst();
            int resultSize = self.cursor.getCount();
            self.findPendingMessage();
            if (self.pendingMessage.id != 0)
            {
                int index = self.messages.indexOf(self.pendingMessage);
                for (int i = self.messages.size() - 1; i > index; i--)
                {
                    self.messages.remove(i);
                }
            }
            int lastId = self.pendingMessage.id;
            int size = self.messages.size();
            for (int i = 0; i < resultSize; i++)
            {
                Review one = self.readMessageFromCursor();
                if (one.id == lastId) break;
                self.messages.add(size, one);
                self.cursor.moveToNext();
            }
            self.cursor.close();
            return;
        }
        self.loadInitialMessages();
    }

    static void postUnreadUpdate(ChatManager self)
    {
        // Runs on the thread whose looper created handler.
        self.handler.post(new ResumeMenuRunnable(self));
    }
}
