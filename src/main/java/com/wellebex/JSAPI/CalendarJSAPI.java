/*
 * Bridges JavaScript calls from a hybrid page to the device calendar. Each public operation takes
 * a JSON object and checks its fields and types. It then asks for calendar read and write
 * permission through PermissionsHelper on the current activity, and only inside the granted
 * callback calls CalendarProviderManager to add, delete, query or update events. Results go out
 * through the IPluginCallback given to setPluginCallback, either as a success payload or as a
 * failure code: 10001 for a missing parameter, 10002 for a wrong type or format, 10003 for no
 * matching event, and 10004 for internal errors or denied permission. Dates travel as "yyyy-MM-dd
 * HH:mm:ss" strings in both directions, so values returned by retrieveEvent can be passed straight
 * back to updateEvent or deleteEvent.
 */
package com.wellebex.JSAPI;

import android.Manifest;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.wellebex.gmubase.calendar.CalendarEvent;
import com.wellebex.gmubase.calendar.CalendarProviderManager;
import com.wellebex.gmubase.manager.HybridCore;
import com.wellebex.gmubase.utils.PermissionCallBack;
import com.wellebex.gmubase.utils.PermissionsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CalendarJSAPI
 * @Description: 跨平台系统级API(日历API)
 */
public class CalendarJSAPI {

    /**
     * Receives every result. Each send is guarded by a null check, so with no callback set the
     * operations still touch the calendar but report nothing back.
     */
    private IPluginCallback mPluginCallback = null;
    /**
     * One parser is shared by all incoming date strings. HH is the 24-hour field and parsing uses
     * the device default time zone, so "... 14:30:00" becomes the epoch milliseconds of 14:30
     * local time. Every parse first switches the parser to non-lenient.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CalendarJSAPI() {
    }

    /**
     * Call this before any operation. The field is read again inside the permission callbacks, so
     * replacing it while a permission request is pending sends that request's result to the new
     * receiver.
     */
    public void setPluginCallback(IPluginCallback mPluginCallback) {
        this.mPluginCallback = mPluginCallback;
    }

    /**
     * 添加日历事件
     */
    public void createEvent(JSONObject param) {
        // startDate is the only required field for creation. isNull is true both for an absent key
        // and for an explicit JSON null, so both cases return 10001.
        if (param == null || param.isNull("startDate")) {
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:startDate不能为空");
            }
            return;
        }
        try {
            String title = "", notes = "", location = "";
            int alarmOffset = 0;
            // The value must be an actual JSON string. A JSON number such as 1700000000 fails the
            // exact class check and returns 10002 instead of being read as text.
            if (!assertClass(param.get("startDate"), String.class)) {
                if (mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:startDate类型必须为string");
                }
                return;
            }
            String startDateStr = param.optString("startDate");
            long startDate = 0;
            try {
                // Non-lenient parsing rejects out-of-range fields, such as a month of 13 or a
                // minute of 75. A lenient parser would roll them over into the next year or hour.
                sdf.setLenient(false);
                startDate = sdf.parse(startDateStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                if (mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:startData格式不正确，格式:yyyy-MM-dd hh:mm:ss");
                    return;
                }
            }

            // The optional text fields (title, location, notes) fall back to an empty string when
            // they are absent, null or not strings, so a wrong type never fails the call.
            if (!param.isNull("title")) {
                title = assertClass(param.get("title"), String.class) ?
                        param.optString("title") : "";
            }

            // With no end given, the event has zero length at the start instant. An end that
            // cannot be parsed also falls back to the start. An end before the start is clamped to
            // it: start 10:00 with end 09:00 gives end 10:00.
            long endDate = startDate;
            if (!param.isNull("endDate") && assertClass(param.get("endDate"), String.class)) {
                String endDateStr = param.optString("endDate");
                try {
                    sdf.setLenient(false);
                    endDate = sdf.parse(endDateStr).getTime();
                } catch (ParseException e) {
                    endDate = startDate;
                }
                if (endDate < startDate) endDate = startDate;
            }

            if (!param.isNull("location")) {
                location = assertClass(param.get("location"), String.class) ?
                        param.optString("location") : "";
            }

            if (!param.isNull("notes")) {
                notes = assertClass(param.get("notes"), String.class) ?
                        param.optString("notes") : "";
            }

            // optInt coerces numeric strings, so "15" gives 15, while non-numeric text gives 0. A
            // negative value leaves the default of 0 in place.
            if (!param.isNull("alarmOffset") && param.optInt("alarmOffset") >= 0) {
                alarmOffset = param.optInt("alarmOffset");
            }

            // The anonymous PermissionCallBack can capture only final or effectively final locals,
            // so the values reassigned above are copied here.
            final String finalTitle = title;
            final String finalNotes = notes;
            final String finalLocation = location;
            final int finalAlarmOffset = alarmOffset;
            final long finalStartDate = startDate;
            final long finalEndDate = endDate;

            // Every operation requests both calendar permissions, including read-only queries.
            String[] permission = new String[]{
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
            };
            // The permission prompt is attached to whichever activity the page manager reports as
            // current when the call is made.
            FragmentActivity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();
            PermissionsHelper.checkPermission(activity, permission, new PermissionCallBack() {

                @Override
                public void onSucessed(Bundle params) {
                    // This runs only after permission is granted. The provider returns the new
                    // event id as a string, and an empty or null id is reported as 10004.
                    CalendarEvent event = new CalendarEvent(finalTitle, finalNotes, finalLocation, finalStartDate, finalEndDate, finalAlarmOffset);
                    String eventId = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).addCalendarEvent(event);
                    if (TextUtils.isEmpty(eventId)) {
                        if (mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:添加日历事件失败，请稍后再试");
                        }
                    } else {
                        if (mPluginCallback != null) {
                            // onSucessed cannot throw the checked JSONException, so the put is
                            // wrapped here. The catch at the end of the method does not cover this
                            // callback body.
                            try{
                                JSONObject object = new JSONObject();
                                object.put("id", eventId);
                                mPluginCallback.sendSuccessInfoJavascript(object);
                            }catch(JSONException e){
                                if (mPluginCallback != null){
                                    mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
                                }
                            }



                        }
                    }
                }

                @Override
                public void onFailed(Bundle params) {
                    if (mPluginCallback != null) {
                        mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:该应用未被允许访问日历，应用需要访问您的日历才能继续使用");
                    }
                }


            });
        } catch (JSONException e) {
            // Handles JSONException from the get calls used during validation, before the
            // permission request is made.
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
        }

    }

    /**
     * 删除事件，按id单个删除或按时间范围删除多个
     */
    public void deleteEvent(JSONObject params) {
        // The keys present choose the mode. An id deletes that single event. Otherwise startDate
        // deletes every event found in a time range. When both keys are present, id wins and
        // startDate is ignored.
        try {
            if (params == null) {
                if (mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:id或startDate不能为空");
                }
                return;
            }
            if (!params.isNull("id")) {
                if (!assertClass(params.get("id"), String.class)) {
                    if (mPluginCallback != null) {
                        mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:id类型必须为string");
                    }
                    return;
                }
                // The id string is trimmed and parsed as a decimal long, so " 42 " works. Text
                // such as "abc" throws NumberFormatException, which the final catch reports as
                // 10003 (not found) rather than as a format error.
                final long tempId = Long.valueOf(params.optString("id").trim());
                String[] permission = new String[]{
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                };
                FragmentActivity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();
                PermissionsHelper.checkPermission(activity, permission, new PermissionCallBack() {

                    @Override
                    public void onSucessed(Bundle params) {
                        // Success needs at least one deleted row. Zero rows means no event with
                        // that id existed, reported as 10003.
                        int effectRows = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).deleteCalendarEventById(tempId);
                        if (effectRows > 0) {
                            if (mPluginCallback != null) {
                                mPluginCallback.sendSuccessInfoJavascript((JSONObject) null);
                            }
                        } else {
                            if (mPluginCallback != null) {
                                mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
                            }
                        }
                    }

                    @Override
                    public void onFailed(Bundle params) {
                        if (mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:该应用未被允许访问日历，应用需要访问您的日历才能继续使用");
                        }
                    }

                });

            } else {
                // Range mode. The start string is validated and parsed the same way as in
                // createEvent.
                if (!params.isNull("startDate")) {
                    if (!assertClass(params.get("startDate"), String.class)) {
                        if (mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:startDate类型必须为string");
                        }
                        return;
                    }
                    String startDateStr = params.optString("startDate");
                    long startDate = 0;
                    try {
                        sdf.setLenient(false);
                        startDate = sdf.parse(startDateStr).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        if (mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:startData格式不正确，格式:yyyy-MM-dd hh:mm:ss");
                            return;
                        }
                    }

                    // End handling matches createEvent. A missing, non-string or unparsable end
                    // collapses the range to the single start instant, and an earlier end is
                    // clamped to the start.
                    long endDate = startDate;
                    if (!params.isNull("endDate") && assertClass(params.get("endDate"), String.class)) {
                        String endTemp = params.optString("endDate");
                        try {
                            sdf.setLenient(false);
                            endDate = sdf.parse(endTemp).getTime();
                        } catch (ParseException e) {
                            endDate = startDate;
                        }
                        if (endDate < startDate) endDate = startDate;
                    }
                    final long finalStartDate = startDate;
                    final long finalEndDate = endDate;
                    String[] permission = new String[]{
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR
                    };
                    FragmentActivity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();
                    PermissionsHelper.checkPermission(activity, permission, new PermissionCallBack() {

                        @Override
                        public void onSucessed(Bundle params) {
                            // The range lookup is scoped to the account id returned by
                            // obtainCalendarAccountID. Each event it returns is then deleted one
                            // at a time by its id.
                            long calId = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).obtainCalendarAccountID();
                            List<CalendarEvent> list = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).getCalendarEventsCount(calId, finalStartDate, finalEndDate);
                            // A null list is reported as an internal failure (10004). An empty
                            // list means nothing fell in the range (10003).
                            if (list != null) {
                                if (list.size() == 0) {
                                    if (mPluginCallback != null) {
                                        mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
                                    }
                                } else {
                                    int size = list.size();
                                    for (int i = 0; i < size; i++) {
                                        // Deletions are not rolled back. Events removed earlier in
                                        // the loop stay deleted even when a later failure is
                                        // reported.
                                        long eventId = list.get(i).getId();
                                        int effectRows = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).deleteCalendarEventById(eventId);
                                        boolean success = effectRows > 0;
                                        // only the result of the last deletion is reported
                                        if (i == size - 1) {
                                            if (success) {
                                                if (mPluginCallback != null) {
                                                    mPluginCallback.sendSuccessInfoJavascript((JSONObject) null);
                                                }
                                            } else {
                                                if (mPluginCallback != null) {
                                                    mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                // A null result from the range query is treated as a provider
                                // failure, not as "no events".
                                if (mPluginCallback != null) {
                                    mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:删除日历事件失败，请稍后再试");
                                }
                            }
                        }

                        @Override
                        public void onFailed(Bundle params) {
                            if (mPluginCallback != null) {
                                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:该应用未被允许访问日历，应用需要访问您的日历才能继续使用");
                            }
                        }

                    });

                } else {
                    if (mPluginCallback != null) {
                        mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:id或startDate不能为空");
                    }
                }
            }
        } catch (JSONException e) {
            // Handles JSONException from the get calls made while validating id or startDate.
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
        } catch (NumberFormatException e) {
            // Reached when the id string is not a valid long. It is reported as not found, since
            // no event can carry that id.
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
            }
        }

    }

    /**
     * 检索事件，单个和多个事件
     */
    public void retrieveEvent(JSONObject param) {
        // Uses the same id-or-range mode selection as deleteEvent. On success the payload is
        // always a JSONArray, even when an id matches one event.
        try {
            if (param == null) {
                if (mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:id或startDate不能为空");
                }
                return;
            }
            if (!param.isNull("id")) {

                if (!assertClass(param.get("id"), String.class)) {
                    if (mPluginCallback != null) {
                        mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:id类型必须为string");
                    }
                    return;
                }

                // Trimmed and parsed as in deleteEvent. A non-numeric id ends in the
                // NumberFormatException catch and returns 10003.
                final long tempId = Long.valueOf(param.optString("id").trim());
                String[] permission = new String[]{
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                };
                FragmentActivity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();
                PermissionsHelper.checkPermission(activity, permission, new PermissionCallBack() {

                    @Override
                    public void onSucessed(Bundle params) {
                        // In the id branch, both a null list and an empty list are reported as
                        // 10003. In the range branch of deleteEvent, a null list gives 10004
                        // instead.
                        List<CalendarEvent> list = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).queryEventById(tempId);
                        if (list != null) {
                            if (list.size() == 0) {
                                if (mPluginCallback != null) {
                                    mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
                                }
                            } else {
                                try {
                                    if(mPluginCallback != null){
                                        // getJSONArrayByList writes dates back in the pattern this
                                        // class parses, so the returned values can be fed into
                                        // updateEvent unchanged.
                                        JSONArray msg = getJSONArrayByList(list);
                                        mPluginCallback.sendSuccessInfoJavascript(msg);
                                    }
                                } catch (Exception e) {
                                    if (mPluginCallback != null) {
                                        mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
                                    }
                                }
                            }
                        } else {
                            if (mPluginCallback != null) {
                                mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
                            }
                        }
                    }

                    @Override
                    public void onFailed(Bundle params) {
                        if (mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:该应用未被允许访问日历，应用需要访问您的日历才能继续使用\"");
                        }
                    }


                });

            } else {
                // Range query mode. Validation and parsing repeat the createEvent rules for
                // startDate and endDate.
                if (!param.isNull("startDate")) {
                    if (!assertClass(param.get("startDate"), String.class)) {
                        if (mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:startDate类型必须为string");
                        }
                        return;
                    }
                    String startDateStr = param.optString("startDate");


                    long startDate = 0;
                    try {
                        sdf.setLenient(false);
                        startDate = sdf.parse(startDateStr).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        if (mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:startData格式不正确，格式:yyyy-MM-dd hh:mm:ss");
                            return;
                        }
                    }

                    // With no usable end the range is the single start instant, so only events the
                    // provider matches at that moment are returned.
                    long endDate = startDate;
                    if (!param.isNull("endDate") && assertClass(param.get("endDate"), String.class)) {
                        String endTemp = param.optString("endDate");
                        try {
                            sdf.setLenient(false);
                            endDate = sdf.parse(endTemp).getTime();
                        } catch (ParseException e) {
                            endDate = startDate;
                        }
                        if (endDate < startDate) endDate = startDate;
                    }


                    final long finalStartDate = startDate;
                    final long finalEndDate = endDate;

                    String[] permission = new String[]{
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR
                    };
                    FragmentActivity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();
                    PermissionsHelper.checkPermission(activity, permission, new PermissionCallBack() {

                        @Override
                        public void onSucessed(Bundle params) {
                            // The lookup is scoped to the account id from obtainCalendarAccountID,
                            // the same scope deleteEvent uses. The two operations therefore see
                            // the same set of events for equal ranges.
                            long calId = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).obtainCalendarAccountID();
                            List<CalendarEvent> list = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).getCalendarEventsCount(calId, finalStartDate, finalEndDate);
                            // Here a null list is reported as not found (10003), while the same
                            // null result in deleteEvent's range branch is reported as 10004.
                            if (list != null) {
                                if (list.size() == 0) {
                                    if (mPluginCallback != null) {
                                        mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
                                    }
                                } else {
                                    try {
                                        if (mPluginCallback != null) {
                                            JSONArray msg = getJSONArrayByList(list);
                                            mPluginCallback.sendSuccessInfoJavascript(msg);
                                        }
                                    } catch (Exception e) {
                                        if (mPluginCallback != null) {
                                            mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
                                        }
                                    }
                                }

                            } else {
                                if (mPluginCallback != null) {
                                    mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
                                }
                            }
                        }

                        @Override
                        public void onFailed(Bundle params) {
                            if (mPluginCallback != null) {
                                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:该应用未被允许访问日历，应用需要访问您的日历才能继续使用");
                            }
                        }

                    });


                } else {
                    if (mPluginCallback != null) {
                        mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:id或startDate不能为空");
                    }
                }
            }
        } catch (JSONException e) {
            // Handles JSONException from the get calls made while validating id or startDate.
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
        } catch (NumberFormatException e) {
            // A non-numeric id is reported as not found rather than as a format error.
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
            }
        }
    }

    /**
     * 修改事件，支持只改存在的字段。
     */
    public void updateEvent(JSONObject params) {
        // Update needs an id. Unlike delete and retrieve, there is no date-range fallback.
        if (params == null || params.isNull("id")) {
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10001", "缺少必要的参数:id不能为空");
            }
            return;
        }
        try {

            if (!assertClass(params.get("id"), String.class)) {
                if (mPluginCallback != null) {
                    mPluginCallback.sendFailInfoJavascript(null, "10002", "参数格式不正确:id类型必须为string");
                }
                return;
            }
            // Parsed the same way as in deleteEvent. A non-numeric id reaches the
            // NumberFormatException catch at the end and returns 10003.
            final long tempId = Long.valueOf(params.optString("id").trim());
            String[] permission = new String[]{
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
            };
            FragmentActivity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();
            PermissionsHelper.checkPermission(activity, permission, new PermissionCallBack() {

                @Override
                public void onSucessed(Bundle bundle) {
                    // The stored event is read first so that fields absent from params keep their
                    // current values. Only the first event in the returned list is used.
                    List<CalendarEvent> list = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).queryEventById(tempId);
                    if (list != null) {
                        if (list.size() == 0) {
                            if (mPluginCallback != null) {
                                mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
                            }
                            return;
                        }

                        CalendarEvent event = list.get(0);
                        try {
                            String title = event.getTitle();
                            long startDate = event.getStart();
                            long endDate = event.getEnd();
                            String location = event.getEventLocation();
                            String notes = event.getDescription();
                            int alarmOffset = event.getAdvanceTime();
                            // A field is replaced only when its key is present, non-null and holds
                            // a string. In every other case the stored value is kept.
                            if (!params.isNull("title")) {
                                if(assertClass(params.get("title"), String.class)) {
                                    String temp = params.optString("title");
                                    if(temp != null) title = temp;
                                }
                            }

                            if (!params.isNull("startDate")) {
                                if (assertClass(params.get("startDate"), String.class)) {
                                    String startDateStr = params.optString("startDate");
                                    // An unparsable new start is ignored and the stored start is
                                    // kept. The update does not fail with a format error.
                                    try {
                                        sdf.setLenient(false);
                                        long temp = sdf.parse(startDateStr).getTime();
                                        startDate = temp;
                                    } catch (ParseException e) {
                                        // keep the event's current start
                                    }
                                }
                            }

                            if (!params.isNull("endDate")) {
                                if (assertClass(params.get("endDate"), String.class)) {
                                    String endDateStr = params.optString("endDate");
                                    try {
                                        sdf.setLenient(false);
                                        long temp = sdf.parse(endDateStr).getTime();
                                        endDate = temp;
                                    } catch (ParseException e) {
                                        // keep the event's current end
                                    }
                                }
                            }
                            // The clamp runs after both dates are merged. A stored 09:00–10:00
                            // event given only a new start of 11:00 therefore ends at 11:00.
                            if (endDate < startDate) endDate = startDate;

                            if (!params.isNull("location")) {
                                if (assertClass(params.get("location"), String.class)) {
                                    String temp = params.optString("location");
                                    if(temp != null) location = temp;
                                }
                            }

                            if (!params.isNull("notes")) {
                                if (assertClass(params.get("notes"), String.class)) {
                                    String temp = params.optString("notes");
                                    if(temp != null) notes = temp;
                                }
                            }

                            // A present alarmOffset first resets to 0. A negative or non-numeric
                            // value therefore clears the stored offset instead of keeping it.
                            if (!params.isNull("alarmOffset")) {
                                alarmOffset = 0;
                                if (params.optInt("alarmOffset") >= 0) alarmOffset = params.optInt("alarmOffset");
                            }
                            // The whole event is rewritten with the merged values, not just the
                            // changed fields.
                            CalendarEvent newEvent = new CalendarEvent(title, notes, location, startDate, endDate, alarmOffset);
                            int effectRows = CalendarProviderManager.getInstance(HybridCore.getInstance().getContext()).updateCalendarEvent(tempId, newEvent);
                            // Any non-negative row count, zero included, is reported as success.
                            // Negative values are reported as 10004.
                            if (effectRows >= 0) {
                                if (mPluginCallback != null) {
                                    JSONObject object = new JSONObject();
                                    // Here the id is sent back as a number, the parsed long.
                                    // createEvent sends the string id returned by the provider.
                                    object.put("id", tempId);
                                    mPluginCallback.sendSuccessInfoJavascript(object);
                                }
                            } else {
                                if (mPluginCallback != null) {
                                    mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:更新日历事件失败，请稍后重试");
                                }
                            }
                        } catch (Exception e) {
                            if (mPluginCallback != null) {
                                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:更新日历事件失败，请稍后重试");
                            }
                        }

                    } else {
                        if (mPluginCallback != null) {
                            mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
                        }
                    }
                }

                @Override
                public void onFailed(Bundle bundle) {
                    if (mPluginCallback != null) {
                        mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:该应用未被允许访问日历，应用需要访问您的日历才能继续使用");
                    }
                }

            });

        } catch (JSONException e) {
            // Handles JSONException from reading id before the permission request.
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
        } catch (NumberFormatException e) {
            // A non-numeric id is reported as not found.
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10003", "未找到相应的日历事件");
            }
        }
    }


    /**
     * The check uses exact class equality, so subclasses never match. actual must be non-null:
     * every caller passes a value from get after an isNull check, and for a present key get does
     * not return null.
     */
    private boolean assertClass(Object actual, Class expected) {
        Class<?> clz = actual.getClass();
        return clz.equals(expected);
    }


    /**
     * @Title: getJSONArrayByList
     * @Description: 根据结果列表翻译成JSONArray对象
     */
    public JSONArray getJSONArrayByList(List<CalendarEvent> list) {

        // Each event becomes an object whose keys match the input keys of createEvent and
        // updateEvent, so output and input share one shape.
        JSONArray array = new JSONArray();
        try {
            for (CalendarEvent obj : list) {
                JSONObject object = new JSONObject();;
                // The numeric id is turned into a string because delete, retrieve and update
                // accept id only as a JSON string.
                object.put("id", obj.getId() + "");
                object.put("title", obj.getTitle());
                object.put("startDate", getStandarTime(obj.getStart()));
                object.put("endDate", getStandarTime(obj.getEnd()));
                object.put("location", obj.getEventLocation());
                object.put("notes", obj.getDescription());
                object.put("alarmOffset", obj.getAdvanceTime());
                array.put(object);
            }
        } catch (Exception e) {
            // If a conversion fails partway through, a 10004 failure is sent and the objects added
            // before the exception are still returned.
            e.printStackTrace();
            if (mPluginCallback != null) {
                mPluginCallback.sendFailInfoJavascript(null, "10004", "API内部错误:" + e.getMessage());
            }
        }

        return array;
    }


    /**
     * @Title: getStandarTime
     * @Description: 获得格式化时间
     */
    public String getStandarTime(long timeStamp) {
        // A new formatter is built on each call with the same pattern and default time zone as the
        // shared parser. A time parsed as 08:05:00 therefore formats back to 08:05:00 on the same
        // device.
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }


}
