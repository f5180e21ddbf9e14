/*
 * Builds the feedback form: a free-text box, an email box and a submit button, with the email box
 * pre-filled from the stored session email. Submission is handled by FeedbackSubmitListener, which
 * receives this activity; feedbackText, emailInput and submitting are package-visible.
 */
package com.lantano;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.lantano.utils.AppState;
import com.lantano.utils.SessionPrefs;

public class FeedbackActivity extends BaseActivity {
    EditText feedbackText;
    EditText emailInput;
    private Button submitButton;
    boolean submitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTopbarTitle("蚁族 - 意见反馈");
        setBackButton();
        setItemTitleWithAvatar("意见反馈", "请帮助我们做得更好！\n" + AppState.contactInfo + "，欢迎咨询！", R.drawable.ic_launcher);

        // instantiates the views
        feedbackText = (EditText) findViewById(R.id.feedback_text);
        emailInput = (EditText) findViewById(R.id.feedback_email);
        submitButton = (Button) findViewById(R.id.feedback_btn);

        // show current user email address
        if(SessionPrefs.email != null && !SessionPrefs.email.trim().equals("")) {
        	emailInput.setText(SessionPrefs.email);
        }
        
        // event-listeners
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }
}
