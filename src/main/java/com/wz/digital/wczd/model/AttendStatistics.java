/*
 * Carries the attendance summary for the statistics home screen: workdays due, actual attendance,
 * and totals for each leave, lateness, absence and missed-punch category. Every value is a float
 * with a plain setter and getter. Units differ from field to field, so callers must know whether a
 * figure is hours, minutes, times or days.
 */
package com.wz.digital.wczd.model;

public class AttendStatistics {



    /*考勤统计首页：应到、实到、事假、病假、婚假、公假*/

    /*
    *  bj	病假:小时数
    cd	迟到:次数
    cj	产假:小时数
    gsj	公尽事假:小时数
    hlj	婚假:小时数
    hsj	护理假:小时数
    nxj	年休假:小时数
    qj	缺勤:小时数
    sj	事假:小时数
    sjzg	实际驻勤:小时数
    wc	外出:分钟
    wjdk	未记打卡:次数
    workday	应到工作日:天数
    * */

    private float bj ;
    /**
     * Counts such as lateness are stored as floats too, so a count of 3 reads back as 3.0 unless
     * the caller formats it as an integer.
     */
    private float cd ;
    private float cj ;
    private float gsj ;
    private float hlj ;
    private float hsj ;
    private float nxj ;
    private float qj ;
    private float sj ;
    private float sjzg ;
    /**
     * Per the field list above this value is in minutes, while most leave fields are in hours. For
     * example, 90 here is one and a half hours.
     */
    private float wc ;
    private float wjdk ;
    /**
     * This value is in days, not hours. It is 0 when never set, which any ratio computed against
     * it has to allow for.
     */
    private float workday ;

    public void setBj(float bj) {
        this.bj = bj;
    }

    public void setCd(float cd) {
        this.cd = cd;
    }

    public void setCj(float cj) {
        this.cj = cj;
    }

    public void setGsj(float gsj) {
        this.gsj = gsj;
    }

    public void setHlj(float hlj) {
        this.hlj = hlj;
    }

    public void setHsj(float hsj) {
        this.hsj = hsj;
    }

    public void setNxj(float nxj) {
        this.nxj = nxj;
    }

    public void setQj(float qj) {
        this.qj = qj;
    }

    public void setSj(float sj) {
        this.sj = sj;
    }

    public void setSjzg(float sjzg) {
        this.sjzg = sjzg;
    }

    public void setWc(float wc) {
        this.wc = wc;
    }

    public void setWjdk(float wjdk) {
        this.wjdk = wjdk;
    }

    public void setWorkday(float workday) {
        this.workday = workday;
    }

    public float getWorkday() {
        return workday;
    }

    public float getSjzg() {
        return sjzg;
    }

    public float getWc() {
        return wc;
    }

    public float getQj() {
        return qj;
    }

    public float getNxj() {
        return nxj;
    }

    public float getSj() {
        return sj;
    }

    public float getBj() {
        return bj;
    }

    public float getHsj() {
        return hsj;
    }

    public float getCj() {
        return cj;
    }

    public float getHlj() {
        return hlj;
    }

    public float getCd() {
        return cd;
    }

    public float getWjdk() {
        return wjdk;
    }

    public float getGsj() {
        return gsj;
    }
}
