/*
 * Wraps Android's CalendarContract provider to add, update, delete and query events, storing each
 * event's advance notice as a Reminders row. Adding an event first looks up a calendar and creates
 * a local one named ACCOUNT when the device has none. Queries rebuild CalendarEvent objects and
 * fetch each one's reminder minutes with a second query. The process-wide instance is tied to one
 * application Context.
 */
package com.wellebex.gmubase.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 通过CalendarContract读写设备日历；没有日历账户时建一个本地账户
 */
public class CalendarProviderManager {

	private static final String ACCOUNT = "wellebex";
	private static CalendarProviderManager sInstance;
	private final Context mContext;
	private final ContentResolver mResolver;

	private CalendarProviderManager(Context context) {
		mContext = context.getApplicationContext();
		mResolver = mContext.getContentResolver();
	}

	public static synchronized CalendarProviderManager getInstance(Context context) {
		// A new instance is made whenever the application Context differs, so the cached resolver
		// always matches the current Context.
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new CalendarProviderManager(context);
		}
		return sInstance;
	}

	public long obtainCalendarAccountID() {
		// Takes the first calendar the provider returns, whichever account owns it, not
		// necessarily one created below.
		Cursor cursor = mResolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					return cursor.getLong(0);
				}
			} finally {
				cursor.close();
			}
		}
		ContentValues values = new ContentValues();
		values.put(Calendars.NAME, ACCOUNT);
		values.put(Calendars.ACCOUNT_NAME, ACCOUNT);
		values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
		values.put(Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
		values.put(Calendars.VISIBLE, 1);
		values.put(Calendars.SYNC_EVENTS, 1);
		values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
		values.put(Calendars.OWNER_ACCOUNT, ACCOUNT);
		values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
		// An insert into Calendars must carry the sync-adapter flag and the account name and type
		// on the URI; otherwise the provider rejects it.
		Uri uri = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
				.appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT)
				.appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
		Uri result = mResolver.insert(uri, values);
		// -1 means no calendar was found and none could be created; addCalendarEvent turns it into
		// null.
		return result == null ? -1 : ContentUris.parseId(result);
	}

	public String addCalendarEvent(CalendarEvent event) {
		long calId = obtainCalendarAccountID();
		// Null comes back both when no calendar exists and when the event insert fails.
		if (calId < 0) {
			return null;
		}
		ContentValues values = eventValues(event);
		values.put(Events.CALENDAR_ID, calId);
		Uri uri = mResolver.insert(Events.CONTENT_URI, values);
		if (uri == null) {
			return null;
		}
		long id = ContentUris.parseId(uri);
		// The reminder is added only once the event id is known, because Reminders rows point at
		// the event through EVENT_ID.
		setReminder(id, event.getAdvanceTime());
		return String.valueOf(id);
	}

	public int deleteCalendarEventById(long id) {
		// Returns the number of deleted rows, which is 0 when no event has this id.
		return mResolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, id), null, null);
	}

	public int updateCalendarEvent(long id, CalendarEvent event) {
		// Every column from eventValues is overwritten, HAS_ALARM included, so a null title in the
		// event clears the stored title.
		int rows = mResolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, id), eventValues(event), null, null);
		if (rows > 0) {
			// Old reminders go first so that a changed advanceTime leaves one reminder; with
			// advanceTime 0 none is added back.
			mResolver.delete(Reminders.CONTENT_URI, Reminders.EVENT_ID + "=?", new String[]{String.valueOf(id)});
			setReminder(id, event.getAdvanceTime());
		}
		return rows;
	}

	public List<CalendarEvent> queryEventById(long id) {
		return query(Events._ID + "=?", new String[]{String.valueOf(id)});
	}

	public List<CalendarEvent> getCalendarEventsCount(long calId, long start, long end) {
		// Matches events of one calendar whose start, in milliseconds, lies between start and end
		// with both ends included; the matching events themselves are returned.
		return query(Events.CALENDAR_ID + "=? AND " + Events.DTSTART + ">=? AND " + Events.DTSTART + "<=?",
				new String[]{String.valueOf(calId), String.valueOf(start), String.valueOf(end)});
	}

	private List<CalendarEvent> query(String selection, String[] args) {
		List<CalendarEvent> list = new ArrayList<CalendarEvent>();
		Cursor cursor = mResolver.query(Events.CONTENT_URI, new String[]{Events._ID, Events.TITLE, Events.DESCRIPTION,
				Events.EVENT_LOCATION, Events.DTSTART, Events.DTEND}, selection, args, null);
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				CalendarEvent event = new CalendarEvent(cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getLong(4), cursor.getLong(5), reminderMinutes(cursor.getLong(0)));
				event.id = cursor.getLong(0);
				list.add(event);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private int reminderMinutes(long eventId) {
		Cursor cursor = mResolver.query(Reminders.CONTENT_URI, new String[]{Reminders.MINUTES},
				Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventId)}, null);
		if (cursor == null) {
			return 0;
		}
		try {
			// Only the first reminder row is read; an event with no reminder reports 0, the same
			// as no notice.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private void setReminder(long eventId, int minutes) {
		// For example, advanceTime 15 stores a 15-minute alert reminder, while 0 or a negative
		// value stores nothing.
		if (minutes > 0) {
			ContentValues values = new ContentValues();
			values.put(Reminders.EVENT_ID, eventId);
			values.put(Reminders.MINUTES, minutes);
			values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
			mResolver.insert(Reminders.CONTENT_URI, values);
		}
	}

	private ContentValues eventValues(CalendarEvent event) {
		ContentValues values = new ContentValues();
		values.put(Events.TITLE, event.getTitle());
		values.put(Events.DESCRIPTION, event.getDescription());
		values.put(Events.EVENT_LOCATION, event.getEventLocation());
		values.put(Events.DTSTART, event.getStart());
		values.put(Events.DTEND, event.getEnd());
		// The flag follows the same advanceTime > 0 test as setReminder, so the flag and the
		// reminder row are set together.
		values.put(Events.HAS_ALARM, event.getAdvanceTime() > 0 ? 1 : 0);
		// The provider needs a timezone on an event; the device default is used.
		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		return values;
	}
}
