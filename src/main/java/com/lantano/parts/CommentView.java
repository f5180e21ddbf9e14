/*
 * Comment panel for one app: it inflates the comment layout, builds a MyScrolLoadListView that
 * pages through the app's comments endpoint with CommentDataSource and CommentAdapter, and hides
 * the comment button when the stored comment history already lists this app. Other package classes
 * work on its package-private fields: CommentDataSource sets the adapter's total, each rating star
 * gets a RatingClickListener, updateRatingStars redraws the stars from rating, and the send
 * dialog's submit button goes to CommentSubmitCallback. The send dialog is built on the first
 * showSendDialog call and reused afterwards.
 */
package com.lantano.parts;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.list.CommentAdapter;
import dialog.LoadingDialog;
import com.lantano.R;
import com.lantano.utils.ApiClient;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.StorageUtils;

import java.util.ArrayList;

public final class CommentView extends LinearLayout {
	Context context;
	Handler handler;
	String appId;
	Button commentButton;
	RelativeLayout listContainer;
	MyScrolLoadListView listView;
	CommentAdapter adapter;
	TextView infoText;
	private LoadingDialog sendDialog;
	ViewGroup ratesContainer;
	EditText commentEdit;

	/**
	 * Used both as the rows value in the list URL and as the list view's page size.
	 */
	int pageSize = 20;
	boolean installed = false;
	/**
	 * -1 leaves every star empty in updateRatingStars.
	 */
	int rating = -1;
	/**
	 * Static, so it is built once from StorageUtils.messagesPath when the class is initialised.
	 */
	static String configPath = StorageUtils.messagesPath + "client_config2.xml";
	LoadingDialog pendingDialog;
	ArrayList comments;

	public CommentView(Context context, String appId) {
		super(context);
		this.appId = appId;
		this.context = context;
		handler = new Handler();
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.layout_comment, this);
		infoText = (TextView) view.findViewById(R.id.comment_info);

		commentButton = (Button) view.findViewById(R.id.comment_btn);
		listContainer = (RelativeLayout) view
				.findViewById(R.id.comment_listcontainer);

		Object history = PersistentProperties.open(configPath).get(
				"commenthistory");
		// The history is matched as a comma-separated list: appId "12" matches ",12," but not
		// ",123,", so the stored value needs a comma on both sides of each id, including the first
		// and last.
		if (history != null && history.toString().contains("," + appId + ","))
			commentButton.setVisibility(View.GONE);

		// With the default page size this gives apiBaseUrl +
		// "/client/apps/<appId>/comments?rows=20".
		String listUrl = ApiClient.apiBaseUrl
				+ ("/client/apps/" + appId + "/comments?rows=" + pageSize);
		infoText.setText("0条评论");
		comments = new ArrayList();
		// The same comments list goes to the list view and to CommentAdapter below, so both work
		// on one list.
		listView = new MyScrolLoadListView(this.context, listContainer, comments, listUrl, "page", pageSize, new CommentDataSource(this));
		listView.setLoadingView(R.layout.parts_listloading);
		listView.setLoadingBottomView(R.layout.parts_listloading_bottom);
		listView.setEmptyInfo("暂时没有评论，快来抢沙发！");
		adapter = new CommentAdapter(this.context, comments, new CommentIndexListener(this));
		listView.setAdapter(adapter);
		listView.setDivider(null);
		// Loaded once the adapter is set: the first page's count goes to it.
		listView.loadFirstPage();

		commentButton.setOnClickListener(new CommentClickListener(this));
	}

	// Fills the stars up to the selected rating, empties the rest
	static void updateRatingStars(CommentView view) {
		// ratesContainer stays null until showSendDialog first builds the dialog; otherwise, e.g.,
		// rating 2 fills stars 0 to 2 and empties stars 3 and 4.
		if (view.ratesContainer != null) {
			for (int i = 0; i < 5; i++) {
				if (i <= view.rating) {
					((ImageView) view.ratesContainer.getChildAt(i)).setImageResource(R.drawable.rate_big_full);
				} else {
					((ImageView) view.ratesContainer.getChildAt(i)).setImageResource(R.drawable.rate_big_empty);
				}
			}
		}
	}

	public final void showSendDialog() {
		// The first call builds and configures the dialog without calling show() here; later calls
		// reuse it, keeping the earlier stars and text field.
		if (sendDialog == null) {
			sendDialog = LoadingDialog.create(context);
			LinearLayout contentLayout = sendDialog.getContentLayout();
			LinearLayout sendView = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.layout_comment_send, null);

			ratesContainer = (ViewGroup) sendView.findViewById(R.id.rates);
			commentEdit = (EditText) sendView.findViewById(R.id.edittext);
			sendView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			contentLayout.removeAllViews();
			contentLayout.addView(sendView);

			// Each of the first five children of the rates layout is tagged with its Integer index
			// 0 to 4, the same index updateRatingStars compares with rating.
			for (int i = 0; i < 5; i++) {
				View v = ratesContainer.getChildAt(i);
				v.setTag(Integer.valueOf(i));
				v.setOnClickListener(new RatingClickListener(this));
			}

			sendDialog.setTitle("打分及评论");
			sendDialog.setPositiveButton("提交", new CommentSubmitCallback(this),
					false);
			sendDialog.setNegativeButton("取消", null,
					true);
		} else {
			sendDialog.show();
		}
	}

	public final void refreshComments() {
		if (listView != null)
			listView.refresh();
	}

	public final void setInstall(boolean installed) {
		this.installed = installed;
	}
}
