/*
 * Value object for one device calendar event; the constructor fixes every field except id.
 */
package com.wellebex.gmubase.calendar;

/**
 * 日历事件，时间为毫秒，advanceTime为提前提醒的分钟数(0为不提醒)
 */
public class CalendarEvent {

	/**
	 * Package-private so that CalendarProviderManager can set the provider row id after
	 * construction; it stays 0 on events that callers build.
	 */
	long id;
	private String title;
	private String description;
	private String eventLocation;
	private long start;
	private long end;
	private int advanceTime;

	public CalendarEvent(String title, String description, String eventLocation, long start, long end, int advanceTime) {
		this.title = title;
		this.description = description;
		this.eventLocation = eventLocation;
		this.start = start;
		this.end = end;
		this.advanceTime = advanceTime;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getEventLocation() {
		return eventLocation;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}

	public int getAdvanceTime() {
		return advanceTime;
	}
}
