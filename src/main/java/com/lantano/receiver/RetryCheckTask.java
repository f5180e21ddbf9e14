/*
 * Timer task scheduled by CreditRewardCallback.onError: when it runs, it asks
 * CheckAppService.checkTask to check the offer again, using the owner's service and the stored
 * attempt.
 */
package com.lantano.receiver;

import com.lantano.offers.ActiveOffer;

import java.util.TimerTask;

final class RetryCheckTask extends TimerTask {
	
	private final ActiveOffer pkgInfo;

	final CreditRewardCallback owner;
	
	private final int attempt;
	
	RetryCheckTask(CreditRewardCallback owner, ActiveOffer pkgInfo, int attempt) {
		this.owner = owner;
		this.pkgInfo = pkgInfo;
		this.attempt = attempt;
	}
	
	@Override
	public void run() {
		CheckAppService.checkTask(owner.service, pkgInfo, attempt);
	}

}
