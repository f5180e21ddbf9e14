/*
 * Sets or changes the account password behind a server-issued captcha. Being logged in selects
 * change mode, which keeps the old-password field. Otherwise that field and its info label are
 * hidden. The captcha loads in onCreate and again through PasswordSetClickListener on the image,
 * and PasswordSubmitClickListener handles submission.
 */
package com.lantano;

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

public class PasswordSetActivity extends BaseActivity {
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    EditText captchaEdit;
    private Button submitButton;
	private TextView infoTextView;
    ImageView captchaImage;
    
    public boolean isChangeMode = false;
    /**
     * Empty until the first refreshCaptcha call, which uses that to pick its query.
     */
    String captchaToken = "";
    
    final void refreshCaptcha() {
    	// The first call sends "?refresh" and later calls append a random number, so each request
    	// URL differs. Every call also makes a new UUID token.
    	String query = "";
		if( captchaToken.equals("") ) {
			query = "?refresh";
			captchaToken = UUID.randomUUID().toString();
		}
		else query = "?refresh_" + Double.toString(Math.random());
    	captchaToken = UUID.randomUUID().toString();
    	
    	// Clearing the image first keeps the old captcha from showing while the new one loads.
    	captchaImage.setImageBitmap(null);
    	ImageLoader.loadBitmap( ApiClient.apiBaseUrl + "/client/captcha/" + captchaToken + query, new PasswordSetImageCallback(this) );
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isChangeMode = SessionPrefs.isLoggedIn();

        setContentView(R.layout.activity_setpassword);
        
        setBackButton();

        captchaEdit = (EditText) findViewById(R.id.edit4);
        captchaImage = (ImageView) findViewById(R.id.randomimg);
        
        infoTextView = (TextView) findViewById(R.id.info1);
        oldPasswordEdit = (EditText) findViewById(R.id.edit1);
        newPasswordEdit = (EditText) findViewById(R.id.edit2);
        confirmPasswordEdit = (EditText) findViewById(R.id.edit3);
        submitButton = (Button) findViewById(R.id.btn0);
        
        captchaImage.setOnClickListener( new PasswordSetClickListener(this) );
        submitButton.setOnClickListener( new PasswordSubmitClickListener(this) );

        // This runs before the login check, so a captcha is requested even when a redirect
        // follows.
        refreshCaptcha();

        // Only change mode needs a ready session, and setting a password while logged out carries
        // on.
        if ( !SessionPrefs.isReady() && this.isChangeMode) {
    		LoginActivity.launch(context, getClass());
    		return;
    	}
    	
        if ( this.isChangeMode ) {
        	setTopbarTitle("修改密码");
        	setItemTitleWithAvatar("修改密码", "密码用于保护账号安全，请使用足够复杂的数字、字母和符号组合。", R.drawable.ic_launcher);
        }
        else {
        	setTopbarTitle("设置密码");
        	setItemTitleWithAvatar("设置密码", "密码用于保护账号安全，请使用足够复杂的数字、字母和符号组合。", R.drawable.ic_launcher);
	        infoTextView.setVisibility(View.GONE);
	        oldPasswordEdit.setVisibility(View.GONE);
        }
    	
    }
}
