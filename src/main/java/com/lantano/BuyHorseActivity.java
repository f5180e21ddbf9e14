/*
 * Builds a recruitment info screen with a header image, fixed explanatory text and a second text
 * whose closing phrase and seven practice lines are clickable spans. Tapping a practice line calls
 * openPracticeTasks, which bumps a per-tag counter in SessionPrefs and opens the task list for
 * that tag. Data passes between screens through the static SessionPrefs.payload: the sender sets
 * it right before starting the activity, and onCreate reads and clears it.
 */
package com.lantano;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.model.ExtraHolder;
import com.lantano.slidingmenu.YizuTaskListActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.util.HashMap;

public class BuyHorseActivity extends BaseActivity {

	ImageView img;

	TextView text;

	TextView text2;
	
	private String sectitle;
	
	/**
	 * Parallel to tabTitles, so entry i of each array describes the same practice line; both must
	 * keep the same length and order.
	 */
	int[] tabIds = { 44, 47, 48, 55, 50, 49, 51};
	
	String[] tabTitles = {"QQ推广", "论坛推广", "问答推广", "文库推广", "微信推广", "微博推广", "贴吧推广"};

	// Increments the stored value for the tab's tag, if any, and opens the task list for that tag
	static void openPracticeTasks(BuyHorseActivity activity, int index) {
		// The index comes from the tapped span. For example, index 1 gives tag 47 and the key
		// "iud47".
		int tagId = activity.tabIds[index];
		String stored = SessionPrefs.getString(activity.context, "iud" + tagId);
		// Only a value that is already stored gets incremented, and a non-numeric value makes
		// parseLong throw.
		if (!stored.equals("")) {
			long next = Long.parseLong(stored) + 1L;
			SessionPrefs.putString(activity.context, "iud" + tagId, String.valueOf(next));
		}
		ExtraHolder holder = new ExtraHolder();
		holder.putExtra("title", activity.tabTitles[index]);
		holder.putExtra("url", ApiClient.apiBaseUrl + "/client/tasks?tagid=" + tagId);
		Intent intent = new Intent(activity.context, YizuTaskListActivity.class);
		// The payload must be set before startActivity so the task list screen can pick it up.
		SessionPrefs.payload = holder;
		activity.context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gameguild);

		this.setTopbarTitle("招兵买马");
		this.setBackButton();
		
        HashMap extras=null;
        ExtraHolder extra=(ExtraHolder) SessionPrefs.payload;
        // Cleared at once so a later screen doesn't read these extras again.
        SessionPrefs.payload=null;
        if(extra!=null && (extras=extra.extras)!=null){
        	sectitle=extras.get("sectitle")==null?null:extras.get("sectitle").toString();
        }

        img = this.findViewById(R.id.img);
	
		img.setImageResource(R.drawable.buyhorse);

		img.getViewTreeObserver().addOnGlobalLayoutListener(new BuyHorseLayoutListener(this));

		text = (TextView) findViewById(R.id.text);
		text2 = (TextView) findViewById(R.id.text2);

		text2.setVisibility(View.VISIBLE);
		
		text.setText("小蚁兵团是由用户和官方共同经营的兼职创业平台，用户通过招兵组建自己的兵团，当老板创业，分享兵团成员带来的收益。\n\n"
				+ "组建兵团您有哪些收益？\n\n"
				+ "● 小蚁兵团用蚁币结算，100蚁币=1元人民币\n"
				+ "● 一级蚁兵首次运行小蚁兵团，奖励20蚁币\n"
				+ "● 一级蚁兵首次完成软件体验，奖励40蚁币\n"
				+ "● 下级蚁兵体验软件，分成50%+\n"
				+ "● 下级蚁兵充值游戏，分成10%+\n"
				+ "● 下级蚁兵兼职任务，分成10%+\n"
				+ "● 下级蚁兵向您贡献分成，逐级减半，无限级\n\n"
				+ "下图仅以三级蚁兵充值游戏为例，说明小蚁兵团强大的盈利能力：");

		String content = "那么问题来了，招兵是怎样进行的？\n\n"
				+ "● 小蚁兵团为您准备了专属的安装包\n"
				+ "● 新用户只要安装这个安装包即为一级蚁兵\n"
				+ "● 一级蚁兵招收的蚁兵即为二级蚁兵，如此类推\n"
				+ "● 安装包配备下载链接、推广链接及二维码\n"
				+ "● 链接及二维码均适用于手机端和电脑端推广\n\n"
				+ "如何提高招兵创业技能？小蚁兵团为您提供免费推广培训，还带奖励！小蚁兵团已把各种推广方式发布成任务，只需按要求完成，不但可以学会小蚁兵团的推广手法，还可以拿到赏金。您还可以把自己的推广链接或二维码放在任务里面，同时发展兵团，一举两得！\n\n"
				+ "● 点击这里实习QQ推广\n"
				+ "● 点击这里实习论坛推广\n"
				+ "● 点击这里实习问答推广\n"
				+ "● 点击这里实习文库推广\n"
				+ "● 点击这里实习微信推广\n"
				+ "● 点击这里实习微博推广\n"
				+ "● 点击这里实习贴吧推广\n\n"
				+ "点击下面按钮立即开始您的小蚁兵团创业之路！点击这里了解更多";

		SpannableString spanableInfo = new SpannableString(content);
		// The final 8 characters of the text, its closing phrase, become a blue clickable link.
		spanableInfo.setSpan(new ArmyLinkSpan(this), content.length()-8, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), content.length()-8, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// Each practice line is 13 characters long; the link starts after the leading "● "
		for(int i=0; i<tabTitles.length; i++){
			// Each span starts 13 characters after the previous one. For i=0 it covers 244 to 255,
			// and for i=1 it covers 257 to 268, so editing the text above shifts every span.
			spanableInfo.setSpan(new BuyHorseTabSpan(this, i), 244+i*13, 242+(i+1)*13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanableInfo.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), 244+i*13, 242+(i+1)*13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		text2.setText(spanableInfo);
		// Without LinkMovementMethod, taps would not reach the clickable spans.
		text2.setMovementMethod(LinkMovementMethod.getInstance());

		Button btn = this.findViewById(R.id.btn);

		btn.setOnClickListener(new BuyHorseCloseListener(this));
		btn.setText("立即组建兵团");
		
        // The simple item view is shown only when the incoming payload carried a sectitle.
        if(sectitle!=null){
            findViewById(R.id.view_simple_item).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_simple_item).setVisibility(View.GONE);
        }
	}

}
