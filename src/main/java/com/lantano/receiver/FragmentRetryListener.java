/*
 * Retries reporting an app install for a PackageTask: on error it calls
 * PkgState.reportAppInstalled again with the same task and attempt while attempt is below 5, and
 * the other callbacks do nothing.
 */
package com.lantano.receiver;

import android.annotation.SuppressLint;

import com.lantano.utils.ApiCallback;

final class FragmentRetryListener implements ApiCallback {
	
	private final int attempt;
	private final PackageTask fragment;

	FragmentRetryListener(int attempt, PackageTask fragment) {
		this.attempt = attempt;
		this.fragment = fragment;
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
			PkgState.reportAppInstalled(fragment, attempt);
		}
	}

}
