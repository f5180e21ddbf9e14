package dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lantano.utils.SessionPrefs;

/**
 * The debug menu the menu key opens on the main screen: SessionPrefs.popupEntries listed in a
 * popup at the bottom of the screen. One instance is kept; a touch outside closes it.
 */
public class MenuPopup {
	public static MenuPopup instance;
	public Context context;
	public PopupWindow popupWindow;
	public View contentView;

	public MenuPopup(Context context) {
		this.context = context;
	}

	public void show() {
		if (popupWindow == null) {
			ListView list = new ListView(context);
			list.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1,
					SessionPrefs.popupEntries));
			contentView = list;
			popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			popupWindow.setOutsideTouchable(true);
		}
		if (!popupWindow.isShowing())
			popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
