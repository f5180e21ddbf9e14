/*
 * Shows the app name and version, then requests a captcha image from the API server as an
 * image-type request. CaptchaCallback receives this activity, whose captchaImage field is
 * package-visible.
 */
package com.lantano;

import android.os.Bundle;
import android.widget.ImageView;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppState;
import com.lantano.utils.NetUtil;
import com.lantano.utils.RequestOptions;

import java.util.UUID;

public class FindPasswordActivity extends BaseActivity {
	ImageView captchaImage;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword);
        setTopbarTitle("蚁族 - 关于");
        setBackButton();
        
        // instantiates the views
        captchaImage = (ImageView) findViewById(R.id.randomimg);

        setItemTitleWithAvatar("蚁族", "版本：" + AppState.version, R.drawable.ic_launcher);

        // unique id for the captcha request
        String captchaId  = UUID.randomUUID().toString();
        
        NetUtil.request(ApiClient.apiBaseUrl + "/client/captcha/" + captchaId, 
        		RequestOptions.IMAGE,
				new CaptchaCallback(FindPasswordActivity.this));
	}
}
