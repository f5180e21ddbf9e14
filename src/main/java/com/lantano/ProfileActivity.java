/*
 * Edits the logged-in user's profile: nickname, phone, email, QQ, bank details and payment
 * account. onCreate checks the session, labels eight reused field panels and requests account info
 * with ProfileCallback. showUserInfo copies the fetched UserAccount into the fields. commitProfile
 * writes every field back into that same object and passes it to UserAccount.saveAccount with
 * ProfileSaveCallback. userInfo must be set before either method runs.
 */
package com.lantano;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantano.model.UserAccount;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

public class ProfileActivity extends BaseActivity {
    EditText nicknameEdit;
    EditText phoneEdit;
    EditText emailEdit;
    EditText qqEdit;
    EditText bankEdit;
    EditText bankAccountEdit;
    EditText bankHolderEdit;
    EditText alipayEdit;
	
    public boolean loaded = false;
    UserAccount userInfo;
    Button commitButton;
    Button resetButton;
    
    final void redirectToLogin() {
	    // After signing in, login is told to return to this class.
	    LoginActivity.launch( context, getClass() );
    }
    
    /**
     * Returns false after starting the login redirect, so onCreate stops before any view is built.
     */
    final boolean checkLogin() {
    	if ( !SessionPrefs.isReady() ) {
    		redirectToLogin();
    		return false;
    	}
    	
    	return true;
    }
    
    void showUserInfo() {
        nicknameEdit.setText(userInfo.name);
        // a nickname can only be set once
        if ( !userInfo.name.equals("") ) {
        	nicknameEdit.setEnabled(false);
        	nicknameEdit.setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc));
        }
        emailEdit.setText(userInfo.email);
        // In debug mode the email field is read-only, and onCreate has already greyed it.
        if( SessionPrefs.debugMode ) {
        	emailEdit.setEnabled(false);
        }
        qqEdit.setText(userInfo.qq);
        phoneEdit.setText(userInfo.mobile);
        bankAccountEdit.setText(userInfo.bankAccount);
        bankHolderEdit.setText(userInfo.bankAccountName);
        bankEdit.setText(userInfo.bank);
        alipayEdit.setText(userInfo.aliPayAccount);
        // Keeps the session's email in step with the account being shown.
        SessionPrefs.email = userInfo.email;
    }
    
    void bindButtons() {
        commitButton.setOnClickListener( new ProfileEditClickListener(this) );
        resetButton.setOnClickListener( new ProfilePasswordClickListener(this) );
    }
    
    void commitProfile() {
        showLoading(true);
        // Fields are written into userInfo before the save, so the in-memory account holds the
        // edited values whatever the save returns.
        userInfo.name = nicknameEdit.getText().toString();
        userInfo.qq = qqEdit.getText().toString();
        userInfo.email = emailEdit.getText().toString();
        userInfo.mobile = phoneEdit.getText().toString();
        userInfo.bank = bankEdit.getText().toString();
        userInfo.bankAccount = bankAccountEdit.getText().toString();
        userInfo.bankAccountName = bankHolderEdit.getText().toString();
        userInfo.aliPayAccount = alipayEdit.getText().toString();
        UserAccount.saveAccount( context, userInfo, new ProfileSaveCallback(this) );
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
        if ( !checkLogin() ) return;
        
        setContentView(R.layout.activity_profile);
        
        setBackButton();
    	setTopbarTitle("个人资料");
        setItemTitleWithAvatar("", "您所提供的QQ号码、手机号码、支付宝及银行账号将用于兑换服务，我们会严格保密您所提供的资料。", R.drawable.ic_launcher);
    	
        
        
        // The panel order is not numeric: index 1 is panel2 (phone) and index 2 is panel1 (email).
        // The code below uses array indexes, not panel ids.
        ViewGroup[] ivgArr = {
				(ViewGroup) findViewById(R.id.panel0),
				(ViewGroup) findViewById(R.id.panel2),
				(ViewGroup) findViewById(R.id.panel1),
				(ViewGroup) findViewById(R.id.panel3),
				(ViewGroup) findViewById(R.id.panel4),
				(ViewGroup) findViewById(R.id.panel5),
				(ViewGroup) findViewById(R.id.panel6),
				(ViewGroup) findViewById(R.id.panel7)
		};
    	// Every panel's edit text is coloured orange before the fields are assigned.
    	for ( int i = 0; i < ivgArr.length; i++ ) {
    		 EditText editText = (EditText)ivgArr[i].findViewById(R.id.infopanel_edit);
    		 editText.setTextColor(getResources().getColor(R.color._color_orange));
        }
    	
        TextView nicknameText = (TextView)ivgArr[0].findViewById(R.id.infopanel_text);
        this.nicknameEdit = (EditText)ivgArr[0].findViewById(R.id.infopanel_edit);
        nicknameText.setText("用户昵称  ");
        
        TextView phoneText = (TextView)ivgArr[1].findViewById(R.id.infopanel_text);
        this.phoneEdit = (EditText)ivgArr[1].findViewById(R.id.infopanel_edit);
        phoneText.setText("手机号码  ");
        // The phone, QQ and bank account fields take numeric input only.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        TextView emailText = (TextView)ivgArr[2].findViewById(R.id.infopanel_text);
        this.emailEdit = (EditText)ivgArr[2].findViewById(R.id.infopanel_edit);
        emailText.setText("邮箱地址  ");
        if( SessionPrefs.debugMode ) {
        	emailEdit.setEnabled(false);
        	emailEdit.setBackgroundColor(Color.rgb(0xcc, 0xcc, 0xcc));
        }
        
        TextView qqText = (TextView)ivgArr[3].findViewById(R.id.infopanel_text);
        this.qqEdit = (EditText)ivgArr[3].findViewById(R.id.infopanel_edit);
        qqText.setText("QQ号码  ");
        qqEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        TextView bankAccountText = (TextView)ivgArr[4].findViewById(R.id.infopanel_text);
        this.bankAccountEdit = (EditText)ivgArr[4].findViewById(R.id.infopanel_edit);
        bankAccountText.setText("银行账号  ");
        bankAccountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        TextView bankHolderText = (TextView)ivgArr[5].findViewById(R.id.infopanel_text);
        this.bankHolderEdit = (EditText)ivgArr[5].findViewById(R.id.infopanel_edit);
        bankHolderText.setText("银行户名  ");
        
        TextView bankText = (TextView)ivgArr[6].findViewById(R.id.infopanel_text);
        this.bankEdit = (EditText)ivgArr[6].findViewById(R.id.infopanel_edit);
        bankText.setText("开户银行  ");
        
        TextView alipayText = (TextView)ivgArr[7].findViewById(R.id.infopanel_text);
        this.alipayEdit = (EditText)ivgArr[7].findViewById(R.id.infopanel_edit);
        alipayText.setText("支付宝  ");
        
        this.commitButton = (Button) findViewById(R.id.btn_commit);
        this.resetButton = (Button) findViewById(R.id.btn_reset);

        showLoading(true);

        // The loading state switched on above covers this request, and ProfileCallback receives
        // the result.
        ApiClient.fetchInfo( context, new ProfileCallback(this) );
    }
}
