/*
 * Shows a rebind screen for one user account. The input arrives through the static
 * SessionPrefs.payload, or from saved state when the activity is recreated. It is either a JSON
 * string holding "active" and "id" or a bare id string. The screen shows that id, and when
 * "active" is true it turns the hint line into a blue clickable span. A captcha image is fetched
 * under a per-activity UUID token, and onSaveInstanceState keeps the raw payload because the
 * shared field is cleared after the first read.
 */
package com.lantano;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;
import com.lantano.utils.SessionPrefs;

import java.util.UUID;

import org.json.JSONObject;

public class ResetActivity extends BaseActivity {
    EditText captchaInput;
    ImageView captchaImage;
    TextView userIdText;
    EditText passwordInput;
    Button submitButton;
    TextView forgotHint;
    String captchaToken = "";
    String payloadValue = "";

    final void loadCaptcha() {
        // The query changes on every call, so repeated loads request a distinct URL for the same
        // token.
        String query = "";
        // The token is created once; later loads only add a random suffix to avoid caching
        if (captchaToken.equals("")) {
            query = "?refresh";
            captchaToken = UUID.randomUUID().toString();
        } else
            query = "?refresh_" + Double.toString(Math.random());
        // Clears the previous captcha before the asynchronous load, so a stale image is not shown
        // while the new one downloads.
        captchaImage.setImageBitmap(null);
        // Example URL on first load: apiBaseUrl + "/client/captcha/<uuid>?refresh"; the callback
        // receives the decoded bitmap.
        ImageLoader.loadBitmap(ApiClient.apiBaseUrl + "/client/captcha/" + captchaToken + query,
                new ResetImageCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind);
        String s = "重新绑定";
        setTopbarTitle(s);
        setItemTitleWithAvatar(s, "刷机有风险，谨慎再谨慎！", R.drawable.ic_launcher);
        captchaInput = (EditText) findViewById(R.id.edit1);
        captchaImage = (ImageView) findViewById(R.id.randomimg);
        userIdText = (TextView) findViewById(R.id.rebind_text);
        passwordInput = (EditText) findViewById(R.id.rebind_password);
        submitButton = ((Button) findViewById(R.id.rebind_btn));
        forgotHint = ((TextView) findViewById(R.id.info1));
        // The payload must be a String or null here; any other type fails this cast.
        String method = (String) SessionPrefs.payload;
        if (method == null && savedInstanceState != null)
            method = savedInstanceState.getString("payloadValue");
        if (method == null)
            method = "";
        payloadValue = method;
        boolean emailVerified = false;
        String id = "";
        // Example: {"active":true,"id":"42"} gives emailVerified true and id "42". If parsing
        // throws, the exception is swallowed, so emailVerified stays false and id keeps whatever
        // was assigned before the failure.
        if (method.contains("active")) {
            try {
                JSONObject data = new JSONObject(method);
                emailVerified = data.getBoolean("active");
                id = data.getString("id");
            } catch (Exception e) {
            }
        } else
            id = method;
        // Consumes the shared payload so that no other screen reads it again; recreation relies on
        // the saved "payloadValue" instead.
        SessionPrefs.payload = null;
        userIdText.setText("用户ID：" + id);
        if (emailVerified) {
            String str = "忘记密码？请尝试通过邮件重新绑定";
            Spanned sp = Html.fromHtml(str);
            SpannableString ss = new SpannableString(sp);
            // Both spans cover the whole text, from 0 to its length, so the entire hint is
            // clickable and coloured.
            ss.setSpan(new ResetMailLinkSpan(this), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), 0, sp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            forgotHint.setText(ss);
            forgotHint.setMovementMethod(LinkMovementMethod.getInstance());
        }
        captchaImage.setOnClickListener(new ResetCloseClickListener(this));
        submitButton.setOnClickListener(new ResetSubmitClickListener(this));
        loadCaptcha();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("payloadValue", payloadValue);
    }
}
