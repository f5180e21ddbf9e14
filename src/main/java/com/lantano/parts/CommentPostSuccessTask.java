/*
 * Runs on the view's handler after a comment is accepted. It clears the input, hides the comment
 * button, reloads the comments and shows a toast, then records the app id in the persistent
 * commenthistory property.
 */
package com.lantano.parts;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lantano.utils.AppUtils;
import com.lantano.utils.PersistentProperties;

final class CommentPostSuccessTask implements Runnable {

	final CommentPostCallback outer;

	CommentPostSuccessTask(CommentPostCallback outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.outer.outer.commentEdit.setText("");
		outer.outer.outer.commentButton.setVisibility(View.GONE);
		outer.outer.outer.refreshComments();
		Toast.makeText(outer.outer.outer.context,
				Html.fromHtml(AppUtils.yellow("发表评论成功！")),
				Toast.LENGTH_SHORT).show();
		PersistentProperties props = PersistentProperties
				.open(CommentView.configPath);
		Object hcomment = props.get("commenthistory");
		if (hcomment == null) {
			// History is kept as comma-wrapped ids: the first post for app 42 stores ",42,", and a
			// later post for app 57 makes it ",42,57,". Ids are appended without checking for
			// duplicates.
			props.putAndSave("commenthistory", "," + outer.outer.outer.appId + ",");
		} else {
			String hcommentstring = hcomment.toString();
			hcommentstring += outer.outer.outer.appId + ",";
			props.putAndSave("commenthistory", hcommentstring);
		}
	}
}
