/*
 * Title row with a title, body text and avatar, inflated from layout_itemtitle into itself.
 * Instances come only from create, which also adds the view to the given parent. bind fills in the
 * texts, hiding the title when it is empty, and always shows the launcher icon as the avatar.
 */
package com.lantano.parts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantano.R;

public final class ItemTitleView extends LinearLayout {

	public TextView titleView;
	public TextView contentView;
	public ImageView avatarView;
	private Context context;

	private ItemTitleView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's views to it and returns this
		// view, so the lookups below search its children.
		View ret = inflater.inflate(R.layout.layout_itemtitle, this);
		titleView = (TextView) ret.findViewById(R.id.parts_itemtitle_title);
		contentView = (TextView) ret.findViewById(R.id.parts_itemtitle_text);
		avatarView = (ImageView) ret.findViewById(R.id.parts_itemtitle_avatar);
	}

	public final void bind(String title, CharSequence body) {
		titleView.setText(title);
		// Only an empty title hides the title view; the body is set either way.
		if (title.equals(""))
			titleView.setVisibility(GONE);
		contentView.setText(body);
		avatarView.setImageResource(R.drawable.ic_launcher);
	}

	public static ItemTitleView create(Context context, ViewGroup parent) {
		ItemTitleView title = new ItemTitleView(context);
		parent.addView(title);
		return title;
	}
}
