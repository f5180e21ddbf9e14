/*
 * Shows exchange records one per row: the date, a title made of the amount and a unit, and a
 * status label. The row's button is always hidden and the status text always shown. Each row's tag
 * holds its position.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.ExchangeRecord;
import com.lantano.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

public final class TaskHistoryAdapter2 extends ListAdapterBase {

	private Context context;
	private ArrayList items;
	/**
	 * Indexed by ExchangeRecord.status, so status must be 0 to 3; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static String[] STATUS_LABELS = {"受理", "完成", "退回", "提交"};
	/**
	 * Units picked by creditType in getView; index 2 is also the fallback for unknown types.
	 */
	static String[] CREDIT_TYPE_LABELS = {"个Q币", "元现金", "元话费", "元支付宝"};

	public TaskHistoryAdapter2(Context context, ArrayList items, ItemViewListener uiview) {
		super(context, uiview);
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listitem_taskhistory, null);
		}
		super.getView(position, convertView, parent);

		ExchangeRecord li = (ExchangeRecord) items.get(position);
		li.position = position;

		convertView.setTag(Integer.valueOf(position));

		TextView date = (TextView) convertView.findViewById(R.id.list_item_taskhistory_text0);
		TextView title = (TextView) convertView.findViewById(R.id.list_item_taskhistory_text2);

		Button btn = (Button) convertView.findViewById(R.id.list_item_taskhistory_btn);
		TextView status = (TextView) convertView.findViewById(R.id.list_item_taskhistory_hidden_text);
		status.setVisibility(View.VISIBLE);
		btn.setVisibility(View.INVISIBLE);

		// time is in seconds. Multiplying by 1000L does the math in long: 1,500,000,000 seconds
		// times 1000 would overflow an int.
		date.setText(DateFormatter.format(new Date(li.time*1000L)));
		date.setTextColor(Color.BLACK);
		String unit;
		// "qb" picks index 0, "cash" 1 and "alipay" 3, and any other value picks 2; a null
		// creditType throws NullPointerException. Example: cash with amount 5 gives "兑换5元现金".
		if(li.creditType.equals("qb")) unit = CREDIT_TYPE_LABELS[0];
		else if(li.creditType.equals("cash")) unit = CREDIT_TYPE_LABELS[1];
		else if(li.creditType.equals("alipay")) unit = CREDIT_TYPE_LABELS[3];
		else unit = CREDIT_TYPE_LABELS[2];
		title.setText("兑换"+li.amount + unit);
		status.setText(STATUS_LABELS[li.status]);

		return convertView;
	}

}
