/*
 * Registers a forum account from the logged-in user's nickname and email, plus a password and a
 * captcha. onCreate checks the session, sets up the fields and calls fetchUserInfo(false), whose
 * RegBbsCallback receives the postback flag. showUserInfo fills the fields and sets the side
 * button for that pass. submitRegistration copies the nickname and email into userInfo and saves
 * them with UserAccount.saveBasicInfo and RegBbsVerifyCallback.
 */
package com.lantano;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.model.UserAccount;
import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;
import com.lantano.utils.SessionPrefs;

import dialog.MessageDialog;

import java.util.UUID;

public class RegBbsActivity extends BaseActivity {
    EditText nicknameEdit;
    EditText emailEdit;
    EditText passwordEdit;
    EditText captchaEdit;
	Button submitButton;
	Button refreshButton;
    ImageView captchaImage;
	
    public boolean loaded = false;
    String captchaToken = "";
    /**
     * Reset to false each time showUserInfo runs.
     */
    boolean sending = false;
    /**
     * 0 while the side button reads the verify label, 1 once a postback switches it to refresh.
     * Debug mode leaves it unchanged.
     */
    int verifyState = 0;
    UserAccount userInfo;
    
    final void redirectToLogin() {
	    LoginActivity.launch( context, getClass() );
    }
    
    void showUserInfo(boolean postback) {
    	// Each display pass fetches a new captcha.
    	refreshCaptcha();
    	nicknameEdit.setText(userInfo.name);
    	if ( !userInfo.name.equals("") ) {
    		nicknameEdit.setEnabled(false);
    		nicknameEdit.setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc));
    	}
    	emailEdit.setText(userInfo.email);
    	// In debug mode the email is locked and the side button hidden, and a postback shows the
    	// email-verified message.
    	if ( SessionPrefs.debugMode ) {
    		emailEdit.setEnabled(false);
    		emailEdit.setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc));
    		refreshButton.setVisibility(View.GONE);
    		if ( postback ) {
    			MessageDialog.showMessage(context, "邮箱验证成功，可继续下一步！");
    		}
    	}
    	else if ( !postback ) {
    		verifyState = 0;
    		refreshButton.setVisibility(View.VISIBLE);
    		refreshButton.setText("验证");
    	}
    	else {
    		verifyState = 1;
    		refreshButton.setVisibility(View.VISIBLE);
    		refreshButton.setText("刷新");
    		MessageDialog.showMessage(context, "邮箱还没验证好？再点刷新试试");
    	}
    	sending = false;
    	SessionPrefs.email = userInfo.email;
    }
    
    void fetchUserInfo(boolean postback) {
		// The flag goes unchanged to RegBbsCallback, which holds this activity.
		ApiClient.fetchInfo(this.context, new RegBbsCallback(this, postback) );
	}

    
    final boolean checkLogin() {
    	if ( !SessionPrefs.isReady() ) {
    		redirectToLogin();
    		return false;
    	}
    	
    	return true;
    }
    
    final void refreshCaptcha() {
    	// The first call sends "?refresh" and later calls add a random number, so each URL
    	// differs. Every call also makes a new UUID token.
    	String query = "";
		if( captchaToken.equals("") ) {
			query = "?refresh";
			captchaToken = UUID.randomUUID().toString();
		}
		else query = "?refresh_" + Double.toString(Math.random());
    	captchaToken = UUID.randomUUID().toString();
    	
    	// Clearing first keeps a stale captcha off screen during the load.
    	captchaImage.setImageBitmap(null);
    	ImageLoader.loadBitmap( ApiClient.apiBaseUrl + "/client/captcha/" + captchaToken + query, new RegBbsImageCallback(this) );
    }
    
    void bindSubmitButton() {
    	submitButton.setOnClickListener( new RegBbsRegisterClickListener(this) );
    }
    
    void submitRegistration() {
    	// Only the nickname and email are read here. The password and captcha fields are not
    	// touched by this method.
    	showLoading(true);
    	userInfo.name = nicknameEdit.getText().toString();
    	userInfo.email = emailEdit.getText().toString();
    	UserAccount.saveBasicInfo( context, userInfo, new RegBbsVerifyCallback(this) );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if ( !checkLogin() ) return;
        
        setContentView(R.layout.activity_regbbs);
        
        setBackButton();
    	setTopbarTitle("论坛注册");
        setItemTitleWithAvatar("", "快速注册小蚁兵团论坛账号，获取更多信息！", R.drawable.ic_launcher);

        
        
        ViewGroup[] ivgArr = {
				(ViewGroup) findViewById(R.id.panel0),
				(ViewGroup) findViewById(R.id.panel1),
		};

        TextView nicknameText = (TextView)ivgArr[0].findViewById(R.id.infopanel_text);
        this.nicknameEdit = (EditText)ivgArr[0].findViewById(R.id.infopanel_edit);
        nicknameEdit.setHint("输入您的昵称");
        nicknameText.setText("用户昵称  ");
        
        TextView emailText = (TextView)ivgArr[1].findViewById(R.id.infopanel_text);
        this.emailEdit = (EditText)ivgArr[1].findViewById(R.id.infopanel_edit);
        emailEdit.setHint("输入要绑定的邮箱地址");
        emailText.setText("邮箱地址  ");
        if( SessionPrefs.debugMode ) {
        	emailEdit.setEnabled(false);
        	emailEdit.setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc));
        }

        
        this.passwordEdit = (EditText) findViewById(R.id.edit2);
        // Masks the password as it is typed.
        this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.captchaEdit = (EditText) findViewById(R.id.edit3);
        this.captchaImage = (ImageView) findViewById(R.id.randomimg);
        
        this.submitButton = (Button) findViewById(R.id.btn_commit);
        this.refreshButton = (Button) findViewById(R.id.refresh);
        
        captchaImage.setOnClickListener( new RegBbsCheckClickListener(this) );
        refreshButton.setOnClickListener( new RegBbsActionClickListener(this) );
        
        showLoading(true);
        // The initial load passes false because it is not a postback.
        fetchUserInfo(false);
    }
}
