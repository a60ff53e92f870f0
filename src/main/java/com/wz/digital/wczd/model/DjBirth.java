/*
 * Holds a birthday reminder: the current date, a greeting word, whether to remind, and long and
 * short reminder sentences. The sample values above show the long text as the username followed by
 * the short text.
 */
package com.wz.digital.wczd.model;

public class DjBirth {
    /*
    *    currentDate = "2021-01-19"
    greetingTxt = "生日"
    needRemind = true
    partyText = "SchemaTest 2021年1月19日生日"
    partyTextShort = "2021年1月19日生日"
    username = "SchemaTest"
    * */

    private String currentDate;
    private String greetingTxt;
    /**
     * Boxed Boolean, so the value is null when never set. Unboxing getNeedRemind() straight into a
     * boolean then throws NullPointerException, so check for null first.
     */
    private Boolean needRemind;
    private String partyText;
    private String partyTextShort;
    private String username;

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setGreetingTxt(String greetingTxt) {
        this.greetingTxt = greetingTxt;
    }

    public void setNeedRemind(Boolean needRemind) {
        this.needRemind = needRemind;
    }

    public void setPartyText(String partyText) {
        this.partyText = partyText;
    }

    public void setPartyTextShort(String partyTextShort) {
        this.partyTextShort = partyTextShort;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getPartyText() {
        return partyText;
    }

    public String getPartyTextShort() {
        return partyTextShort;
    }

    public String getGreetingTxt() {
        return greetingTxt;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public Boolean getNeedRemind() {
        return needRemind;
    }
}
