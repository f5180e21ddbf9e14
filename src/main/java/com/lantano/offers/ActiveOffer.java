/*
 * Holds the mutable state of one tracked offer for an app campaign: package and labels, credit and
 * duration, and progress flags such as installed, opened, finished and claimed. OfferManager
 * builds these and keeps them in its list. The TaskInfo constructor links an offer to a task and
 * copies that task's verification and hint settings. reset() returns the tracking fields to their
 * defaults and also clears the linked TaskInfo object in place.
 */
package com.lantano.offers;

import com.lantano.model.AppItem;

public final class ActiveOffer {

	public boolean active;
	public AppItem campaign;
	public TaskInfo taskInfo;
	public boolean finished;
	public String source;
	public String packageName;
	public String appName;
	public String appLabel;
	public int duration;
	public int priority;
	public String credit;
	public boolean autoStart;
	public boolean isLocal;
	public boolean installed;
	public boolean opened;
	public int progress;
	
	public String title;
	public String description;
	public boolean ready;
	public boolean visible;
	public boolean claimed;
	public boolean dismissed;
	public boolean hintEnabled;
	public String hint;
	public String template;
	public boolean psEnabled;
	public boolean needsVerify;
	/** Set when the app is launched for the offer; TaskMonitor clears it once the app is seen running. */
	public boolean launchPending;

	/**
	 * Sets every field to its default and then keeps campaign, so the offer starts inactive and
	 * not ready until a caller such as OfferManager.createOffer fills it in.
	 */
	public ActiveOffer(AppItem campaign) {
		this.dismissed = false;
		this.visible = true;
		this.claimed = false;
		this.campaign = null;
		this.active = false;
		this.taskInfo = null;
		this.finished = false;
		this.source = "";
		this.packageName = "";
		this.appName = "";
		this.appLabel = "";
		this.duration = 0;
		this.priority = 0;
		this.credit = "";
		this.autoStart = true;
		this.isLocal = false;
		this.installed = false;
		this.opened = false;
		this.progress = 0;
		this.title = "";
		this.description = "";
		this.ready = false;
		this.hintEnabled = true;
		this.hint = "";
		this.template = "";
		this.psEnabled = false;
		this.needsVerify = false;

		this.campaign = campaign;
	}

	/**
	 * Builds an active, ready offer from a task; taskInfo must not be null, because its campaign
	 * is read first.
	 */
	public ActiveOffer(TaskInfo taskInfo) {
		this.dismissed = false;
		this.visible = true;
		this.claimed = false;
		this.campaign = null;
		this.active = false;
		this.taskInfo = null;
		this.finished = false;
		this.source = "";
		this.packageName = "";
		this.appName = "";
		this.appLabel = "";
		this.duration = 0;
		this.priority = 0;
		this.credit = "";
		this.autoStart = true;
		this.isLocal = false;
		this.installed = false;
		this.opened = false;
		this.progress = 0;
		this.title = "";
		this.description = "";
		this.ready = false;
		this.hintEnabled = true;
		this.hint = "";
		this.template = "";
		this.psEnabled = false;
		this.needsVerify = false;

		this.campaign = taskInfo.campaign;
		// taskInfo is still null here, so reset() clears only this offer's own fields and leaves
		// the passed task untouched. Assigning taskInfo before this call would wipe that task's
		// package, title, credit and id.
		reset();
		this.active = true;
		this.ready = true;
		if(taskInfo.verifyRequired) {
			this.needsVerify = true;
		}
		if(taskInfo.psEnabled) {
			this.psEnabled = true;
			this.hint = taskInfo.hint;
			this.template = taskInfo.template;
		}
		this.taskInfo = taskInfo;
	}

	/**
	 * reset() does not touch campaign, needsVerify, psEnabled, hint, template, dismissed, visible
	 * or claimed, so an offer keeps its campaign and display settings across a reset.
	 */
	public final void reset() {
		// The linked task is changed in place, so every holder of that TaskInfo sees it cleared.
		if (this.taskInfo != null) {
			this.taskInfo.anyDone = false;
			this.taskInfo.anyPaid = false;
			this.taskInfo.packageName = "";
			this.taskInfo.appLabel = "";
			this.taskInfo.title = "";
			this.taskInfo.description = "";
			this.taskInfo.credit = "";
			this.taskInfo.done = false;
			this.taskInfo.paid = false;
			this.taskInfo.target = 0;
			this.taskInfo.open = false;
			this.taskInfo.id = 0;
		}
		this.active = false;
		this.taskInfo = null;
		this.finished = false;
		this.source = "";
		this.packageName = "";
		this.appName = "";
		this.appLabel = "";
		this.duration = 0;
		this.priority = 0;
		this.credit = "";
		this.autoStart = true;
		this.isLocal = false;
		this.installed = false;
		this.opened = false;
		this.progress = 0;
		this.title = "";
		this.description = "";
		this.ready = false;
		this.hintEnabled = true;
	}
}
