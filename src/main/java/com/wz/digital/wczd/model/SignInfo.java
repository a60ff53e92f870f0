/*
 * Gathers what the clock-in screen needs: the attendance devices usable from the user's
 * department, whether any exist, the allowed field check-in areas, today's check-in log and a
 * check-in count. Device, Fence and CheckInLog are non-static inner classes, so every instance
 * belongs to an enclosing SignInfo. Creating one with new outside this class therefore needs an
 * outer SignInfo instance.
 */
package com.wz.digital.wczd.model;

import androidx.databinding.BaseObservable;

import java.util.List;

public class SignInfo extends BaseObservable {


    /*获取考勤设备等信息
    获得自己部门下可以外勤的考勤机,当前考勤机
    用于考勤签到
*/

    /*
devices	考勤设备
checkInLog	考勤打卡记录
hasDevice	是否有考勤设备
fence	外勤范围 圈定有效外勤范围
*/


    private List<Device> devices;
    private CheckInLog checkInLog;
    /**
     * Set independently of the devices list; this class never derives one value from the other.
     */
    private boolean hasDevice;
    private List<Fence> fence;
    /**
     * Not among the fields listed above, and 0 when never set.
     */
    private int checkInTimes;

    public void setCheckInLog(CheckInLog checkInLog) {
        this.checkInLog = checkInLog;
    }

    public void setCheckInTimes(int checkInTimes) {
        this.checkInTimes = checkInTimes;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public void setFence(List<Fence> fence) {
        this.fence = fence;
    }

    public void setHasDevice(boolean hasDevice) {
        this.hasDevice = hasDevice;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public CheckInLog getCheckInLog() {
        return checkInLog;
    }

    public boolean isHasDevice() {
        return hasDevice;
    }

    public List<Fence> getFence() {
        return fence;
    }

    public int getCheckInTimes() {
        return checkInTimes;
    }
    /**
     * Holds one device identifier as a plain string.
     */
    public class Device {
        String device;

        public void setDevice(String device) {
            this.device = device;
        }

        public String getDevice() {
            return device;
        }
    }

    /**
     * One allowed field check-in area, given as a center latitude and longitude plus a radius. The
     * coordinates are doubles and the radius is a float.
     */
    public class Fence {
        private String lbsName;
        private double lbsLatitude;
        private double lsbLongitude;
        private float lbsRadius;

        public void setLbsLatitude(double lbsLatitude) {
            this.lbsLatitude = lbsLatitude;
        }

        public void setLbsName(String lbsName) {
            this.lbsName = lbsName;
        }

        public void setLbsRadius(float lbsRadius) {
            this.lbsRadius = lbsRadius;
        }

        public void setLsbLongitude(double lsbLongitude) {
            this.lsbLongitude = lsbLongitude;
        }

        public String getLbsName() {
            return lbsName;
        }

        public double getLbsLatitude() {
            return lbsLatitude;
        }

        public double getLsbLongitude() {
            return lsbLongitude;
        }

        public float getLbsRadius() {
            return lbsRadius;
        }
    }

    /**
     * Today's punch state: flags for whether check-in and check-out happened, their times as
     * strings, and the attendance type and message. Flags and times are set separately, so a true
     * flag can come with a null time if the time was never set.
     */
    public class CheckInLog {
        private boolean checkin;
        private boolean checkout;
        private String checkinTime;
        private String checkoutTime;
        /**
         * These two fields are capitalized like the fields of AttendanceRecord, and their
         * accessors take the same AttendType and AttendMsg spelling.
         */
        private String AttendType;
        private String AttendMsg;

        public void setAttendMsg(String attendMsg) {
            AttendMsg = attendMsg;
        }

        public void setAttendType(String attendType) {
            AttendType = attendType;
        }

        public void setCheckin(boolean checkin) {
            this.checkin = checkin;
        }

        public void setCheckinTime(String checkinTime) {
            this.checkinTime = checkinTime;
        }

        public void setCheckout(boolean checkout) {
            this.checkout = checkout;
        }

        public void setCheckoutTime(String checkoutTime) {
            this.checkoutTime = checkoutTime;
        }

        public boolean isCheckout() {
            return checkout;
        }

        public String getCheckinTime() {
            return checkinTime;
        }

        public String getCheckoutTime() {
            return checkoutTime;
        }

        public boolean isCheckin() {
            return checkin;
        }

        public String getAttendType() {
            return AttendType;
        }

        public String getAttendMsg() {
            return AttendMsg;
        }

    }
}
