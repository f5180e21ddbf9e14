/*
 * Finishes registering an offer from OfferManager.obtainOffer: it marks the offer ready, makes it
 * the manager's current offer, fills its package info and adds it to the list.
 */
package com.lantano.offers;

import android.content.Context;

import com.lantano.receiver.CheckAppService;

import java.util.TimerTask;

final class OfferStartTask extends TimerTask {
	
	private final Context context;
	private final ActiveOffer offer;

	OfferStartTask(ActiveOffer offer, Context context) {
		this.offer = offer;
		this.context = context;
	}
	
	@Override
	public final void run() {
		offer.ready = true;
		// This relies on OfferManager.instance, which obtainOffer creates before handing over this
		// task.
		OfferManager.instance.offer = offer;
		CheckAppService.fillPackageInfo(offer, context.getPackageManager());
		OfferManager.instance.offers.add(offer);
	}
}
