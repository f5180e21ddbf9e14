/*
 * Builds the recruiting screen. It forms a download link from the API base address and the user's
 * invite code, shows it in the share text, and renders it as a QR image sized to half the screen
 * width. It also attaches the copy, share and Weixin listeners. In the info paragraph, the last
 * eleven characters become a tappable blue link handled by RecruitGuideSpan.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppState;
import com.lantano.utils.CommonUtils;

import java.util.HashMap;

public class MoreManActivity extends BaseActivity {
	Button moreButton;
	Button copyButton;
	EditText urlField;
	TextView infoText;
	ImageView qrImage;
	ImageView shareWeixinImage;
	/**
	 * Download link built in onCreate, and empty until then.
	 */
	String shareUrl = "";

    /**
     * Encode a string into a QR code Bitmap of given width and height
     * @param contents The text to encode
     * @param format the format of the QR Code
     * @param desiredWidth the desired width of the Bitmap
     * @param desiredHeight the desired height of the Bitmap
     * @return A Bitmap with the contents encoded
     */
    private static Bitmap encodeQrBitmap(String contents, com.google.zxing.BarcodeFormat format, int desiredWidth, int desiredHeight) {
    	// decide charset 
		String charset = null;
		// Any character above 0xFF switches the hint to UTF-8. For a plain ASCII link such as the
		// share URL, the loop finds none and hints stay null, so ZXing uses its default encoding.
		for (int i = 0; i < contents.length(); ++i) {
			if (contents.charAt(i) > 0xFF) {
				charset = "UTF-8";
				break;
			}
		}
		
		// hints for e.g. character_set
		HashMap<com.google.zxing.EncodeHintType, Object> hints = null;
		if (charset != null) {
			hints = new HashMap<com.google.zxing.EncodeHintType, Object>(2);
			hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, charset);
		}

        // bits with QR
        final com.google.zxing.MultiFormatWriter writer = new com.google.zxing.MultiFormatWriter();
        com.google.zxing.common.BitMatrix result;
        try {
            result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);
        } catch (com.google.zxing.WriterException iae) {
        	result = null;
        }

        // Let's build the bitmap
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        // Fills pixels row by row: with width 4, module (x=1, y=2) lands at index 2*4+1 = 9, and
        // is black when the matrix bit is set.
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // setPixels uses width as the stride, matching the row-major layout built above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // Appends the current time in milliseconds to the given text
    static String appendTimestamp(String text) {
        // A null text yields the timestamp digits alone; otherwise the digits are appended with no
        // separator.
        return text == null ? String.valueOf(System.currentTimeMillis())
                : text + System.currentTimeMillis();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreman);
		
		PageTracker.onPageOpened(2, context);
		
		setBackButton();
		setTopbarTitle("蚁族 - 招兵");
		
		moreButton = (Button)findViewById(R.id.moreman_more);
		copyButton = (Button)findViewById(R.id.moreman_copy);
		urlField = (EditText)findViewById(R.id.moreman_url);
		infoText = (TextView)findViewById(R.id.moreman_info);
		qrImage = (ImageView)findViewById(R.id.moreman_qr);
		shareWeixinImage = (ImageView)findViewById(R.id.btn_share_weixin);
		
		// The invite code makes each user's link different, so the text field, the more button and
		// the QR all carry the same personalised URL.
		shareUrl = ApiClient.apiBaseUrl + "/client/yizu_" + AppState.getInviteCode(context) + ".apk";
		String shareText = "《蚁族》好玩又赚钱，精明玩家首选。下载《蚁族》开始您的手机创业生涯吧！ " + shareUrl;
		urlField.setText(shareText);
		moreButton.setOnClickListener(new MoreManShareListener(this, shareText));

		// The QR is square, half the screen width on each side.
		Bitmap encodedBitmap = encodeQrBitmap(shareUrl, com.google.zxing.BarcodeFormat.QR_CODE, screenWidth/2, screenWidth/2);
		qrImage.setImageBitmap(encodedBitmap);
		
		copyButton.setOnClickListener(new MoreManCopyListener(this));
		
		Spanned info = Html.fromHtml("您邀请的好友以及好友邀请的好友都将成为您的名下用户"+CommonUtils.highlight("（每成功邀请一名用户可获得50+蚁币分成奖励）")+"，被邀请的用户每体验一款产品您最多可额外获得50%的蚁币，且长期有效。当名下用户达到一定数量时，您每月将可从《蚁族》拿到可观的收入。玩《蚁族》不仅是一种娱乐，更是一份值得长期从事的事业。点击详细了解招兵指南！");
        SpannableString spanString = new SpannableString(info);
        // The span covers the final eleven characters of the parsed text, exactly the closing
        // sentence 点击详细了解招兵指南！. If that sentence is reworded, this count must change with it, or
        // the link will cover the wrong characters.
        spanString.setSpan(new RecruitGuideSpan(this), info.length()-11, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.rgb(0,0,255)), info.length()-11, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    infoText.setText(spanString);
	    // Without LinkMovementMethod the clickable span would not receive taps.
	    infoText.setMovementMethod(LinkMovementMethod.getInstance());

		// The screen's general share action uses the AppState share link, not the apk URL.
		setShareContent("招兵", "更多的朋友意味着更高的收入！\n" + AppState.shareLink, R.drawable.ic_launcher);

		shareWeixinImage.setOnClickListener(new WeixinShareListener(this));
	}
}
