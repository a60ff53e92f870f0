/*
 * Attendance helpers that format the current date and time for display, decide whether this phone
 * may sign in given the devices already bound, build and send the attendance request, and parse
 * server time strings. attendance takes the current user and company from LiveDataBus, so both
 * must already hold values before it is called. Server times use the pattern yyyy-MM-dd HH:mm:ss,
 * which formatTime, formatCalendar and subTimeStr all expect.
 */
package com.wz.digital.wczd.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.wz.digital.wczd.LiveDataBus;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.model.CompanyInfo;
import com.wz.digital.wczd.model.SignInfo;
import com.wz.digital.wczd.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceUtils {
    /**
     * Display pattern shared by two methods: getCalendar keeps the yyyy.MM.dd part before the
     * space and getTime keeps the HH:mm part after it.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /**
     * Return codes of checkSignDevice, which also returns -1 when the device id is blank.
     */
    public static final int DEVICE_STATUS_SIGN = 0;//签到
    public static final int DEVICE_STATUS_ADD = 1;//追加设备签到
    public static final int DEVICE_STATUS_FORBIDEN = 2;//不能签到

    public static String getCalendar() {
        Date currentTime = new Date(System.currentTimeMillis());
        String date = formatter.format(currentTime).split(" ")[0];

        return GetWeekDay(currentTime) + " " + date;
    }

    private static String GetWeekDay(Date date) {
        String[] WeekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WeekDays
        // from Sunday; e.g. Wednesday is 4, which maps to index 3.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return WeekDays[w];
    }

    public static String getTime() {
        Date currentTime = new Date(System.currentTimeMillis());

        return formatter.format(currentTime).split(" ")[1];
    }

    /**检查设备是否已经存在登陆签到设备
     *
     * @param context
     * @param deviceId 为空时提示用户从设置中开启手机权限
     * @param list
     */
    public static int checkSignDevice(Context context, String deviceId, List<SignInfo.Device> list) {
        Log.d("wczd---->","deviceId = "+deviceId);
        if (StringUtil.isBlank(deviceId)) {
            Toast.makeText(context, "无法获取手机设备号，请查看电话权限是否打开。", Toast.LENGTH_SHORT).show();
            return -1;
        }

        // An already listed device may sign, and an unknown one may be added only while at most
        // one device is bound. E.g. list [A] with deviceId B gives DEVICE_STATUS_ADD, list [A, C]
        // with B gives DEVICE_STATUS_FORBIDEN, and a null or empty list gives ADD.
        if (list != null && list.size() != 0) {
            boolean isExit = false;
            //设备存在登陆签到列表中验证
            for (SignInfo.Device device : list) {
                if (device.getDevice().equals(deviceId)) {
                    isExit = true;
                    break;
                }
            }
            if (isExit) {
                return DEVICE_STATUS_SIGN;
            } else {//不存在
                if (list.size() == 1) {
                    return DEVICE_STATUS_ADD;
                } else {//已有两台及以上
                    return DEVICE_STATUS_FORBIDEN;
                }
            }
        } else {
            return DEVICE_STATUS_ADD;
        }
    }

    public static void attendance(int kqlx, String address,String deviceId, boolean isSign, BaseCallBack back) {
        JSONObject jsonObject = new JSONObject();

        // Both values are used immediately below without a null check, so the user and company
        // must have been posted to the bus first.
        UserInfo userInfo = LiveDataBus.getInstance().with("user", UserInfo.class).getValue();
        CompanyInfo companyInfo = LiveDataBus.getInstance().with("company", CompanyInfo.class).getValue();

        jsonObject.put("loginid", userInfo.getLoginId());
        jsonObject.put("kqlx", kqlx);//考勤类型
        jsonObject.put("companyName", companyInfo.getKqcompanyname());//公司名称
        jsonObject.put("dz", address);//签到地址
        jsonObject.put("department", companyInfo.getDepartmentname());//签到部门
        jsonObject.put("userName", userInfo.getUsername());//用户名
        jsonObject.put("deviceId", deviceId);//设备号
        jsonObject.put("sign",isSign);
        jsonObject.put("subcompanyid",companyInfo.getSubcompanyid());

        // The route path and the fields above go to OkhttpUtils.getUrl, and the resulting URL goes
        // to doGet with back as the callback.
        String url = OkhttpUtils.getUrl("/kaoqin_route/kaoqin/attend", jsonObject);
        Log.d("wczd---->", "考勤url=" + url);
        OkhttpUtils.doGet(url, back);
    }
    public static com.haibin.calendarview.Calendar formatCalendar(String date) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        Date d = formatTime(date);
        // If the text does not parse, the calendar is returned with no year, month or day set.
        if (d != null) {
            java.util.Calendar instance = java.util.Calendar.getInstance();
            instance.setTime(d);
            calendar.setYear(instance.get(java.util.Calendar.YEAR));
            // java.util.Calendar counts months from 0, so 1 is added: January comes back as 0 and
            // is stored as 1.
            calendar.setMonth(instance.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(instance.get(java.util.Calendar.DAY_OF_MONTH));
        }
        return calendar;
    }

    public static Date formatTime(String time) {
        Date rtnDate = null;
        //小写的mm表示的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A new formatter is built on each call; an unparseable string is printed and the method
        // returns null.
        try {
            rtnDate = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rtnDate;
    }
    public static String subTimeStr(String time) {
        String split[] = time.split(" ");
        // Input in the server pattern is cut to HH:mm, e.g. "08:30:00" becomes "08:30"; text that
        // does not split into exactly two parts on spaces comes back unchanged.
        if (split.length==2){
            return split[1].substring(0,5);
        }else {
            return time;
        }
    }
}
