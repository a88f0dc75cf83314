package com.garmenix.calendar;

/** A day picked in SimpleCalendarView; month is 1-based. */
public class MyCalendarBean {

	private int year;
	private int month;
	private int day;

	/**
	 * Values are stored as given with no range check; month stays 1-based, as in
	 * SimpleCalendarView.
	 */
	public MyCalendarBean(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}
}
