package com.lantano.model;

/**
 * One cell of the check-in calendar: a blank padding cell before the 1st, or a day of the month.
 */
public final class CheckInDay {
	public boolean padding;
	public int day;
	/** 0 (Sunday) to 6, as Date.getDay() gives it. */
	public int weekday;
	/** Zero-based, as Date.getMonth() gives it. */
	public int month;
	public int year;
	public boolean checked;
	public boolean today;
	/** Coins earned that day; 0 shows nothing. */
	public int credit;
}
