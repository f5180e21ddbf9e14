/*
 * Handles the server reply to a reward check for one offer. A non-empty reply becomes a toast
 * message carrying the reply's credit field, posted to the service's main handler. A failure
 * schedules a RetryCheckTask, which runs CheckAppService.checkTask again, but only while attempt
 * is below 2; the remaining callbacks do nothing.
 */
package com.lantano.receiver;

import com.lantano.offers.ActiveOffer;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;


final class CreditRewardCallback implements ApiCallback {
	
	final CheckAppService service;
	private final int attempt;
	private final ActiveOffer pkgInfo;

	CreditRewardCallback(CheckAppService service, int attempt, ActiveOffer pkgInfo) {
		this.service = service;
		this.attempt = attempt;
		this.pkgInfo = pkgInfo;
	}	

	@Override
	public void onConnected() {
	}
	
	@Override
	public void onResponse(String response) {
		String msg = "";
		if (!response.equals("")) {
			msg = "青鸟联盟：恭喜，您已获得"+ApiClient.getJsonDataField(response, "credit")+"金豆体验奖励！";
		}
		if (msg != "") service.mainHandler.post(new RewardToastRunnable(this,msg));				
	}
	
	@Override
	public void onFinished() {
	}

	@Override
	public void onError(String msg) {
		// The delay is floor((2 + random) * 1000): e.g. 0.4 gives 2400 ms, and it always falls
		// within 2000..2999 ms.
		if (attempt < 2) {
			// retry after 2 to 3 seconds
			long delay = (long) Math.floor((2+Math.random())*1000);
			AppUtils.runLater(new RetryCheckTask(CreditRewardCallback.this, pkgInfo, attempt), delay);
		}
	}

}
