package app.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of the list adapters. It keeps the context and a handler made on the creating (UI) thread,
 * which image and download callbacks post to, and reports every bound row to the ItemViewListener.
 */
public abstract class ListAdapterBase extends BaseAdapter {
	protected Context context;
	protected Handler handler;
	ItemViewListener listener;
	/**
	 * Rows at the top that show a header rather than items; 1 once a header row has been bound.
	 */
	int headerCount = 0;

	public ListAdapterBase(Context context, ItemViewListener listener) {
		this.context = context;
		this.listener = listener;
		this.handler = new Handler();
	}

	/**
	 * Subclasses call this after binding a row, so the listener sees its position and view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		listener.onItemView(position, convertView);
		return convertView;
	}

	/**
	 * Called when the header row is bound. The row count depends on headerCount, so the list is
	 * told of the change the first time.
	 */
	final void bindHeader() {
		if (headerCount != 1) {
			headerCount = 1;
			notifyDataSetChanged();
		}
	}
}
