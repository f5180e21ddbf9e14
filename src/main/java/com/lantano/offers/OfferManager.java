/*
 * Keeps one shared list of offers and hands out offers for single tasks and for step lists,
 * reusing or replacing the entry for the same package. obtainOffer returns a matching active
 * offer, moved to the end of the list, or builds a new one whose registration is left to
 * OfferStartTask. createOffer removes any entry for the package and adds a fresh offer filled from
 * the steps. Either method creates the static instance on first use, and both overwrite the shared
 * lastOffer and instance.offer pointers.
 */
package com.lantano.offers;

import android.content.Context;

import com.lantano.model.ExtraHolder;
import com.lantano.receiver.CheckAppService;
import com.lantano.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class OfferManager extends ExtraHolder {

	/**
	 * These are copies of the TaskStep action codes taken when this class is initialized; they do
	 * not follow later changes to those fields.
	 */
	private static int actionPrimary = TaskStep.ACTION_PRIMARY;
	private static int actionSecondary = TaskStep.ACTION_SECONDARY;
	public static ActiveOffer lastOffer;
	public static OfferManager instance;

	public ActiveOffer offer;
	public ArrayList offers = new ArrayList();

	public static ActiveOffer obtainOffer(String source, final TaskInfo taskInfo, Context context) {
		if (instance == null) {
			instance = new OfferManager();
		}

		OfferManager mgr = instance;
		for (int i = 0; i < mgr.offers.size(); i++) {
			ActiveOffer offer = (ActiveOffer) mgr.offers.get(i);
			// Only active offers can match, and both the package and the verification flag must
			// agree with the task.
			if (offer.active) {
				if (!offer.packageName.equals(taskInfo.packageName)
						|| offer.needsVerify != taskInfo.verifyRequired) {
					continue;
				}
				// Moving the match to the end keeps recently used offers last. The method returns
				// right after this, so the loop index is never used once the list has changed.
				mgr.offers.remove(offer);
				mgr.offers.add(offer);
				// psEnabled is always overwritten from the task, but hint and template are
				// replaced only when it is true.
				if ((offer.psEnabled = taskInfo.psEnabled)) {
					offer.hint = taskInfo.hint;
					offer.template = taskInfo.template;
				}
				
				return offer;
			}
		}
		ActiveOffer offer = new ActiveOffer(taskInfo);
		offer.source = source;
		offer.appLabel = taskInfo.appLabel;
		offer.packageName = taskInfo.packageName;
		offer.appName = taskInfo.campaign.process;
		// The offer is handed to AppUtils.runLater with a 50 ms delay. Until OfferStartTask runs,
		// the offer is not in offers, so a second call for the same task in that time builds
		// another offer.
		AppUtils.runLater(new OfferStartTask(offer, context), 50L);
		return offer;
	}

	public static ActiveOffer createOffer(String source, ArrayList taskList, Context context) {
		if (instance == null) {
			instance = new OfferManager();
		}

		// A null or empty list yields null, although the shared instance has already been created.
		if (taskList == null || taskList.size() == 0) {
			return null;
		}

		TaskStep task;
		boolean hasStep = false;
		Iterator it = taskList.iterator();
		while (it.hasNext()) {
			task = (TaskStep) it.next();
			// If no step is in its time window, the offer is treated as local.
			if (task.inWindow) {
				hasStep = true;
			}
		}

		OfferManager mgr = instance;
		for (int i = 0; i < mgr.offers.size(); i++) {
			// At most one existing entry for the first step's package is removed, and the break
			// after remove(i) stops the loop before the shifted index is reused. lastOffer points
			// at that entry if it was ready.
			if (((ActiveOffer) mgr.offers.get(i)).packageName.equals(((TaskStep) taskList.get(0)).packageName)) {
				lastOffer = null;
				if (((ActiveOffer) mgr.offers.get(i)).ready) {
					lastOffer = (ActiveOffer) mgr.offers.get(i);
				}

				Iterator ts = taskList.iterator();
				while (ts.hasNext()) {
					TaskStep taskStep = (TaskStep) ts.next();
					if (taskStep.action == actionPrimary
							&& !taskStep.done
							&& taskStep.duration != ((ActiveOffer) mgr.offers.get(i)).duration) {
						break;
					}
				}
				mgr.offers.remove(i);
				break;
			}
		}

		ActiveOffer offer = new ActiveOffer(((TaskStep) taskList.get(0)).campaign);
		if (hasStep) {
			offer.isLocal = false;
		} else {
			offer.isLocal = true;
		}

		// For non-local offers, lastOffer is cleared, then set to the new offer if any secondary
		// step is neither done nor paid. Each such step with psEnabled overwrites hint and
		// template, so the last one wins.
		if (!offer.isLocal) {
			lastOffer = null;
			TaskStep taskStep;
			Iterator it3 = taskList.iterator();
			while (it3.hasNext()) {
				taskStep = (TaskStep) it3.next();
				if (taskStep.action == actionSecondary
						&& !taskStep.done
						&& !taskStep.paid) {

					if (taskStep.psEnabled) {
						offer.psEnabled = true;
						offer.hint = taskStep.hint;
						offer.template = taskStep.template;
					}
					offer.ready = true;
					lastOffer = offer;
				}
			}

			// Credit and duration come from the first primary step that is not done and is in its
			// window.
			it3 = taskList.iterator();
			while (it3.hasNext()) {
				taskStep = (TaskStep) it3.next();
				if (taskStep.action == actionPrimary
						&& !taskStep.done && taskStep.inWindow) {
					offer.credit = taskStep.credit;
					offer.duration = taskStep.duration;
					break;
				}
			}

		}

		offer.source = source;
		offer.appLabel = ((TaskStep) taskList.get(0)).appLabel;
		offer.packageName = ((TaskStep) taskList.get(0)).packageName;
		offer.appName = ((TaskStep) taskList.get(0)).campaign.process;

		// Local offers never become the manager's current offer, but every offer is added to the
		// list.
		if (!offer.isLocal) {
			mgr.offer = offer;
		}

		CheckAppService.fillPackageInfo(offer, context.getPackageManager());
		mgr.offers.add(offer);
		return offer;
	}

	public static void removeOffer(ActiveOffer offer) {
		if (instance != null && instance.offers.size() > 0) {
			instance.offers.remove(offer);
		}
	}
}
