/*
 * Retries reporting a task install for an ActiveOffer: on error it calls
 * PkgState.reportTaskInstalled again with the same offer and attempt while attempt is below 5, and
 * the other callbacks do nothing.
 */
package com.lantano.receiver;

import android.annotation.SuppressLint;

import com.lantano.offers.ActiveOffer;
import com.lantano.utils.ApiCallback;

final class PkgRetryListener implements ApiCallback {
	
	private final int attempt;
	private final ActiveOffer pkgInfo;

	PkgRetryListener(int attempt, ActiveOffer pkgInfo) {
		this.attempt = attempt;
		this.pkgInfo = pkgInfo;
	}	

	@Override
	public void onConnected() {
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onResponse(String response) {
	}
	
	@Override
	public void onFinished() {
	}

	@Override
	public void onError(String msg) {
		if (attempt < 5) {
			PkgState.reportTaskInstalled(pkgInfo, attempt);
		}
	}

}
