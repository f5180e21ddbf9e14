/*
 * Shows the login form with a captcha image fetched from the API, or, when
 * SessionPrefs.isLoggedIn() is false, closes at once and opens PasswordSetActivity with
 * "firstReset" set. launch() names a screen for after login by storing it in the static nextClass;
 * onCreate moves it into redirectClass and clears it, so each target is taken by one login screen
 * only. Button and image taps go to separate listener classes given this activity.
 */
package com.lantano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;
import com.lantano.utils.SessionPrefs;

import java.util.UUID;

public class LoginActivity extends BaseActivity {

	EditText accountEdit, captchaEdit;
	ImageView captchaImage;
	private Button loginButton, registerButton;
	private TextView userNameText, userIdText;
	Class redirectClass = null;
	/**
	 * Empty means no captcha has been requested yet; refreshCaptcha fills it with a random UUID on
	 * first use and keeps it for the screen's lifetime.
	 */
	String captchaId = "";
	public static Class nextClass = null;
	
	/**
	 * The first call sends "?refresh"; later calls keep the same captcha id and append a random
	 * number, e.g. "?refresh_0.42", giving each request a distinct URL. The image is cleared
	 * first, so the old captcha is not shown while the new one loads.
	 */
	final void refreshCaptcha(){
		String refreshPara = "";
		if(captchaId.equals("")){
			refreshPara = "?refresh";
			captchaId = UUID.randomUUID().toString();
		}else{
			refreshPara = "?refresh_" + Double.toString(Math.random());
		}
		this.captchaImage.setImageBitmap(null);
		ImageLoader.loadBitmap(ApiClient.apiBaseUrl + "/client/captcha/" + captchaId + refreshPara, new CaptchaImageListener(this));
	}
	
	/**
	 * originContext must be an Activity, since it is cast and finished; a null nextActivity keeps
	 * any target already stored.
	 */
	public static void launch(Context originContext, Class nextActivity) {
		if(nextActivity != null)
			nextClass = nextActivity;
		Intent intent = new Intent(originContext, LoginActivity.class);
		originContext.startActivity(intent);
		((Activity) originContext).finish();
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        boolean showSuccess = SessionPrefs.isLoggedIn();
        
        if(nextClass != null){
    		redirectClass = nextClass;
    		nextClass = null;
    	}
        
        if(showSuccess){
        	setContentView(R.layout.activity_login);
        	
            setTopbarTitle("登录");
            
            captchaEdit = (EditText) findViewById(R.id.edit1);
            captchaImage = (ImageView) findViewById(R.id.randomimg);
            
            userIdText = (TextView) findViewById(R.id.userid);
            userNameText = (TextView) findViewById(R.id.username);
    		
    		userIdText.setText("用户ID："+SessionPrefs.getUserId(context));
    		if(SessionPrefs.channel.equals("")){
    			userNameText.setVisibility(View.GONE);
    		}else{
    			userNameText.setText("用户名："+SessionPrefs.channel);
    		}
            
            accountEdit = (EditText) findViewById(R.id.edit0);
            loginButton = (Button) findViewById(R.id.btn0);
            registerButton = (Button) findViewById(R.id.btn1);
            
            loginButton.setOnClickListener(new LoginClickListener(this));
            
            // The second button is shown only in debug mode with a cached user id; otherwise it is
            // hidden.
            if(SessionPrefs.debugMode && !SessionPrefs.userIdCache.equals("")){
            	registerButton.setOnClickListener(new ResetPasswordClickListener(this));
            }else{
            	registerButton.setVisibility(View.GONE);
            }
            
            captchaImage.setOnClickListener(new ForgotPasswordClickListener(this));
            
            setBackButton();
            setItemTitleWithAvatar("登录", "登录后才能修改私密信息及进行兑换。", R.drawable.ic_launcher);
            
            refreshCaptcha();
        }else{
        	finish();
        	Intent passwordActivity = new Intent(context, PasswordSetActivity.class);
    		passwordActivity.putExtra("firstReset", true);
    		startActivity(passwordActivity);
        }
    }
    
}
