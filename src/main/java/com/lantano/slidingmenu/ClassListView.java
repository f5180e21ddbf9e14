/*
 * A scrolling list of category rows built from a server response. The constructor attaches the
 * view to the given layout and posts the URL; ClassListLoadCallback and ParseClassListTask later
 * fill classes and call addClassRows on the Handler's thread. Each row shows a title, an optional
 * banner loaded through ImageLoader, and one square icon per top app. The icon views are kept in
 * iconViews, with the icon value as their tag, and are then handed to a background
 * ImageLoadRunnable.
 */
package com.lantano.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.Announcement;
import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public final class ClassListView extends ScrollView {

	/**
	 * Parsed category entries, assigned by ParseClassListTask before addClassRows reads them.
	 */
	ArrayList classes;
	
	/**
	 * Every top-app ImageView created by createClassRow, across all rows, in creation order.
	 */
	ArrayList iconViews;
	
	Context context;
	
	Handler handler;
	
	LinearLayout listLayout;
	
    private String titleText = "";

    /**
     * Stays false after getTitleType has added the separator once, so " > " is never added twice.
     */
    private boolean titleFirst = true;

    private String url = "";

    /**
     * Side length in pixels of each top-app icon; addClassRows sets it before any row is built.
     */
    int iconSize = 0;

    boolean loading = false;

    int pageSize = 100;

    int columnCount = 3;
    
	public ClassListView(final Context context, String url,
			LinearLayout llmain) {
		super(context);
        this.url = url;

        // get data
        this.context = context;
        // A Handler created with no arguments is bound to the Looper of the thread that runs this
        // constructor, so posted tasks run there.
        this.handler = new Handler();
        this.iconViews = new ArrayList();

        // The request starts before this view is laid out; its result arrives later through
        // ClassListLoadCallback.
        ApiClient.postForm(this.context, url, "POST", (HashMap) null,
                new ClassListLoadCallback(this));

        llmain.addView(this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        // A ScrollView may hold only one direct child, so all rows go into this single vertical
        // LinearLayout.
        this.listLayout = new LinearLayout(this.context);
        FrameLayout.LayoutParams llParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        this.listLayout.setLayoutParams(llParam);
        this.listLayout.setOrientation(LinearLayout.VERTICAL);
        addView(this.listLayout);
	}
	
	/**
	 * Inflates one row, wires the row-level click to ClassItemClickListener, and adds a fixed-size
	 * icon for each top app with margins 6, 6, 6 and 16 (left, top, right, bottom).
	 */
	private LinearLayout createClassRow(final Announcement classTag)
	{
	    // row
	    LinearLayout llRow = (LinearLayout) LayoutInflater.from(this.context)
	            .inflate(R.layout.listitem_classlist, null);
	    View mainLayout = llRow.findViewById(R.id.lsititem_classes_main);
	    TextView tvTitle = (TextView) llRow.findViewById(R.id.title);	    
	    LinearLayout llIcons = (LinearLayout) llRow
	            .findViewById(R.id.lsititem_classes_iconlist);

	    // handler
	    mainLayout.setOnClickListener(new ClassItemClickListener(this, classTag));
	    
	    // assign data

	    tvTitle.setText(classTag.name);

	    // The banner image is requested only when the banner name is non-empty; its URL combines
	    // the tag id and the banner name.
	    if (!classTag.banner.equals(""))
	    {
	        ImageView ivMain = (ImageView) llRow.findViewById(R.id.img);
	        ImageLoader.loadBitmap(ApiClient.apiBaseUrl + "/images/tags/"  + classTag.id +  "/" + classTag.banner, new TagIconLoadCallback(this, ivMain));            
	    }

	    // icons
        if (classTag.topApps != null)
        {
            // A null topApps list leaves the icon strip empty; each entry gets its own ImageView
            // and ClassAppClickListener.
            for (int k = 0; k < classTag.topApps.size(); k++)
            {
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                llParams.setMargins(6, 6, 6, 16);
                
                ImageView iamgView = new ImageView(this.context);                
                llIcons.addView(iamgView);                    
                iamgView.setLayoutParams(llParams);
                iconViews.add(iamgView);

                // The icon value is kept as the view's tag so the later image load can find which
                // picture belongs to this view.
                iamgView.setTag(((Announcement) classTag.topApps.get(k)).icon);
                iamgView.setOnClickListener(new ClassAppClickListener(this, (Announcement) classTag.topApps.get(k)));
            }
        }

	    return llRow;
	}

	// Adds one row per loaded class tag to the list layout.
	static void addClassRows(final ClassListView listView) {
		// Each row is wrapped in its own full-width vertical LinearLayout before it is appended to
		// listLayout.
		for (int i = 0; i < listView.classes.size(); i++) {
            final Announcement classTag = (Announcement) listView.classes.get(i);
            // The icon size comes from the current width: a 720-pixel view gives 720 / 7 - 2 =
            // 100. A view with no width yet gives -2, which LayoutParams reads as WRAP_CONTENT.
            listView.iconSize = listView.getWidth() / 7 - 2;
            final LinearLayout rowItem = new LinearLayout(listView.context);
            final LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowItem.setLayoutParams(llParams);
            rowItem.setOrientation(LinearLayout.VERTICAL);
            rowItem.addView(listView.createClassRow(classTag));
            listView.listLayout.addView(rowItem); 
        }
	}
	
	/**
	 * Returns the title followed by " > " for a non-empty title. The suffix is added to the stored
	 * text on the first call only, and an empty title is returned unchanged.
	 */
	final String getTitleType()
	{
	    if (!this.titleText.equals("") && this.titleFirst)
	    {
	        this.titleFirst = false;
	        this.titleText = this.titleText + " > ";
	    }

	    return titleText;
	}

	/**
	 * Returns this so calls can be chained. A title set after getTitleType has run gets no
	 * separator, because titleFirst is already false.
	 */
	public final ClassListView setTitle(String value) {
        this.titleText = value;
        return this;
    }	
	
}
