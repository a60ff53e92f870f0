/*
 * Holds one clock-in entry from the attendance record list: time, location, method, extra info,
 * the password-check switch and the late or early-leave marker. Fields use capitalized names, and
 * every value, including the coded ones, is stored as a string.
 */
package com.wz.digital.wczd.model;

public class AttendanceRecord {


/*考勤记录 接口文档
*/

    /*
AttendAddition	附加信息
AttendDatetime	考勤签到时间:2020-09-08 09:41:57
AttendLocation	考勤签到位置
AttendPass	启用密码检测单:0:默认未开启；1：开启
AttendType	考勤签到方式:中文
WorkLateAndLeaveEarly	迟到早退标识：1:迟到；2：早退*/


    private String AttendAddition ;
    private String AttendDatetime ;
    private String AttendLocation ;
    /**
     * The 0 or 1 switch is kept as text, so callers compare it with "1" rather than with an
     * integer.
     */
    private String AttendPass ;
    private String AttendType ;
    /**
     * Coded as a string, where 1 marks late arrival and 2 marks early leave. Any other value,
     * including null, matches neither.
     */
    private String WorkLateAndLeaveEarly ;

    public void setAttendAddition(String attendAddition) {
        AttendAddition = attendAddition;
    }

    public void setAttendDatetime(String attendDatetime) {
        AttendDatetime = attendDatetime;
    }

    public void setAttendLocation(String attendLocation) {
        AttendLocation = attendLocation;
    }

    public void setAttendPass(String attendPass) {
        AttendPass = attendPass;
    }

    public void setAttendType(String attendType) {
        AttendType = attendType;
    }

    public void setWorkLateAndLeaveEarly(String workLateAndLeaveEarly) {
        WorkLateAndLeaveEarly = workLateAndLeaveEarly;
    }

    public String getAttendType() {
        return AttendType;
    }

    public String getAttendDatetime() {
        return AttendDatetime;
    }

    public String getAttendLocation() {
        return AttendLocation;
    }

    public String getAttendAddition() {
        return AttendAddition;
    }

    public String getAttendPass() {
        return AttendPass;
    }

    public String getWorkLateAndLeaveEarly() {
        return WorkLateAndLeaveEarly;
    }
}
