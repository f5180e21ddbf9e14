/*
 * Shows the game-guild info screen: a fixed image, a description whose last phrase is a clickable
 * blue link, and a close button. Its input arrives through the static SessionPrefs.payload, which
 * is read once and cleared; the optional "sectitle" extra only decides whether the simple-item
 * view is shown. The layout listener, link span and close listener are each given this activity.
 */
package com.lantano;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.model.ExtraHolder;
import com.lantano.utils.SessionPrefs;

public class GameGuildActivity extends BaseActivity {

	private String sectionTitle;
	ImageView guildImage;
	TextView descText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gameguild);
        setTopbarTitle("游戏公会");
        setBackButton();
        
        // Clearing the payload right after reading keeps a later screen from seeing this hand-off;
        // a missing payload or extras leaves sectionTitle null, which hides the item view.
        ExtraHolder param = (ExtraHolder) SessionPrefs.payload;
        SessionPrefs.payload = null;
        if(param != null && param.extras != null){
        	sectionTitle = param.extras.get("sectitle") != null ? param.extras.get("sectitle").toString() : null;
        }
        
        guildImage = (ImageView) findViewById(R.id.img);
        guildImage.setImageResource(R.drawable.gameguildimg);
        guildImage.getViewTreeObserver().addOnGlobalLayoutListener(new GameGuildLayoutListener(this));
        
        descText = (TextView) findViewById(R.id.text);
        
        SpannableString span = new SpannableString("小蚁兵团游戏公会怎么玩？\n\n" +
				"● 参加：安装图标上有小蚁标记的公会游戏\n" + 
				"● 充值：充值或购买道具即送5%返现礼包\n" +
				"● 分享：分享公会游戏，蚁兵充值即可获得分成\n\n" +
				"特别提示：蚁兵每次充值都会为您带来分成，玩公会游戏并充值的蚁兵越多，分成越丰厚！"+
				" 点击这里了解更多");
        // the trailing "点击这里了解更多" becomes a blue link
        span.setSpan(new GuildLinkSpan(this), span.length() - 8, span.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans use the same range counted back from the string length, so the link phrase
        // must stay last and exactly eight characters long or the link and colour land on the
        // wrong text.
        span.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), span.length() - 8, span.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descText.setText(span);
        // Without LinkMovementMethod, taps on the clickable span would not reach it.
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        
        Button btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new GameGuildCloseListener(this));
        
        if(sectionTitle != null){
        	findViewById(R.id.view_simple_item).setVisibility(View.VISIBLE);
        } else {
        	findViewById(R.id.view_simple_item).setVisibility(View.GONE);
        }
	}
}
