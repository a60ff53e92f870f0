/*
 * Holds a list of attendance punch records, where each record is a set of plain string fields with
 * getters and setters; nothing here parses, checks or combines the values.
 */
package com.erp.wczd.model;

import java.util.List;

public class AttendanceRecordModel extends BaseModel {


    /**
     * Null until setAttendanceList runs; the setter stores the given list itself, so later changes
     * made through the caller's reference show up here too.
     */
    private List<AttendRecord> attendanceList;

    public List<AttendRecord> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<AttendRecord> attendanceList) {
        this.attendanceList = attendanceList;
    }

    /**
     * As a non-static inner class, each AttendRecord keeps a reference to the
     * AttendanceRecordModel that created it, so it can only be constructed through an outer
     * instance.
     */
    public class AttendRecord implements java.io.Serializable{
        private String attendType;              //类型：上班/下班
        /**
         * Kept as a string as received; no date or time parsing happens in this class.
         */
        private String attendDateTime;          //打卡日期/时间
        private String attendLocation;          //打卡地点
        private String attendPass;              //合法/非法
        private String workLateAndLeaveEarly;   //迟到/早退

        public String getAttendType() {
            return attendType;
        }

        public void setAttendType(String attendType) {
            this.attendType = attendType;
        }

        public String getAttendDateTime() {
            return attendDateTime;
        }

        public void setAttendDateTime(String attendDateTime) {
            this.attendDateTime = attendDateTime;
        }

        public String getAttendLocation() {
            return attendLocation;
        }

        public void setAttendLocation(String attendLocation) {
            this.attendLocation = attendLocation;
        }

        public String getAttendPass() {
            return attendPass;
        }

        public void setAttendPass(String attendPass) {
            this.attendPass = attendPass;
        }

        public String getWorkLateAndLeaveEarly() {
            return workLateAndLeaveEarly;
        }

        public void setWorkLateAndLeaveEarly(String workLateAndLeaveEarly) {
            this.workLateAndLeaveEarly = workLateAndLeaveEarly;
        }

        public String getAttendAddition() {
            return attendAddition;
        }

        public void setAttendAddition(String attendAddition) {
            this.attendAddition = attendAddition;
        }

        /**
         * Declared after its accessors; like the other fields it starts null and is stored as
         * given.
         */
        private String attendAddition;         //补签内容(补)
    }
}
