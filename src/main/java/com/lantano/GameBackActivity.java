/*
 * Shows the recharge-bonus information screen. onCreate takes an ExtraHolder left in
 * SessionPrefs.payload and clears it at once, so a payload is read only once. A "sectitle" extra
 * decides whether the header item is shown, and the banner image gets a GameBackLayoutListener
 * that runs on layout passes. onResume closes the screen whenever MenuFragment reports pending
 * settings.
 */
package com.lantano;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.model.ExtraHolder;
import com.lantano.slidingmenu.MenuFragment;
import com.lantano.utils.SessionPrefs;

import java.util.HashMap;

public class GameBackActivity extends BaseActivity {
    TextView descriptionText;
    ImageView bannerImage;
    private String sectionTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameguild);
        setTopbarTitle("充值赠送");
        setBackButton();
        ExtraHolder payload = (ExtraHolder) SessionPrefs.payload;
        // Cleared right after reading, so if onCreate runs again the payload is null and the
        // header stays hidden.
        SessionPrefs.payload = null;
        if (payload != null && payload.extras != null) {
            HashMap extras = payload.extras;
            // Null when the key is missing, which hides the header item below.
            sectionTitle = extras.get("sectitle") != null ? extras.get("sectitle").toString() : null;
        }
        bannerImage = (ImageView) findViewById(R.id.img);
        bannerImage.setImageResource(R.drawable.gamebackimg);
        // A global layout listener runs after layout passes, when the image has its measured size.
        bannerImage.getViewTreeObserver().addOnGlobalLayoutListener(new GameBackLayoutListener(this));
        descriptionText = (TextView) findViewById(R.id.text);
        descriptionText.setText("充值赠送是什么？\n\n● 示例团队送出的优秀产品深度体验机会\n● 充值金额将全额返还，并有额外奖励\n● 每天中午十二点开始，名额有限先到先得");
        Button actionButton = (Button) findViewById(R.id.btn);
        actionButton.setOnClickListener(new GameBackTaskClickListener(this));
        if (sectionTitle != null) {
            findViewById(R.id.view_simple_item).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_simple_item).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including the first one right after onCreate.
        if (MenuFragment.getInstance().hasSettingsPending()) {
            finish();
        }
    }
}
