package com.lantano.receiver;

import android.app.ActivityManager;
import android.content.Context;

import com.lantano.ChatManager;
import com.lantano.offers.ActiveOffer;
import com.lantano.offers.OfferManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One round of CheckAppService, every checkIntervalSeconds: the installs and uninstalls waiting
 * in PkgState, the reminders of AutoNotifyManager, and the offers of OfferManager. An offer's app
 * that turns up installed is reported; while it is in the foreground its time adds up, and once
 * it reaches the offer's duration the experience is reported (CheckAppService.checkTask) and the
 * reward shown. Once the rounds add up to ChatManager.pollDelay seconds, the messages are polled
 * again, on the main thread (ChatManager.refresh sets the delay for the poll after).
 */
final class TaskMonitor implements Runnable {
	final CheckAppService service;
	/** Seconds each offer's app has been seen in the foreground. */
	private final HashMap<ActiveOffer, Integer> seconds = new HashMap<ActiveOffer, Integer>();
	/** Seconds since the last message poll. */
	private int sincePoll = 0;

	TaskMonitor(CheckAppService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// An exception would cancel the schedule, so each part is kept apart.
		try {
			PkgState.checkPending(service, service.mainHandler);
		} catch (RuntimeException e) {
		}
		try {
			AutoNotifyManager.shouldNotifyNow(service);
		} catch (RuntimeException e) {
		}
		try {
			checkOffers();
		} catch (RuntimeException e) {
		}
		sincePoll += CheckAppService.checkIntervalSeconds;
		if (sincePoll >= ChatManager.pollDelay) {
			sincePoll = 0;
			service.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					ChatManager.refresh(service);
				}
			});
		}
	}

	private void checkOffers() {
		if (OfferManager.instance == null)
			return;
		ArrayList offers = new ArrayList(OfferManager.instance.offers);
		for (int i = 0; i < offers.size(); i++) {
			ActiveOffer offer = (ActiveOffer) offers.get(i);
			// A local offer has no step to do now; ready only marks a screenshot still to upload.
			if (offer.isLocal || offer.finished)
				continue;
			if (!offer.installed && PkgState.installedVersion(service, offer.packageName) >= 0) {
				offer.installed = true;
				CheckAppService.fillPackageInfo(offer, service.getPackageManager());
				PkgState.reportTaskInstalled(offer, 0);
			}
			if (offer.installed && isForeground(offer)) {
				offer.opened = true;
				offer.launchPending = false;
				Integer before = seconds.get(offer);
				int now = (before == null ? 0 : before) + CheckAppService.checkIntervalSeconds;
				seconds.put(offer, now);
				if (offer.duration > 0 && now >= offer.duration) {
					offer.finished = true;
					CheckAppService.checkTask(service, offer, 0);
				}
			}
		}
	}

	private boolean isForeground(ActiveOffer offer) {
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		for (int i = 0; processes != null && i < processes.size(); i++) {
			ActivityManager.RunningAppProcessInfo p = processes.get(i);
			if ((p.processName.equals(offer.packageName) || p.processName.equals(offer.appName))
					&& p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}
		return false;
	}
}
