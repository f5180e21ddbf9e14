package com.lantano;

import android.view.View;
import android.widget.AdapterView;

import com.lantano.model.AppItem;

final class UploadImgAlbumClickListener implements android.widget.AdapterView.OnItemClickListener {
	final UploadImgActivity activity;
	private final AppItem album;

	UploadImgAlbumClickListener(UploadImgActivity activity, AppItem album) {
		super();
		this.activity = activity;
		this.album = album;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view,
            int index, long id) {
		activity.taskDialog.dismiss();
		// taskId is set before the send, so it already holds the picked task when
		// prepareUpload runs.
		activity.taskId = activity.taskList.get(index).id;
		activity.prepareUpload(this.album, null);
	}
	
}
