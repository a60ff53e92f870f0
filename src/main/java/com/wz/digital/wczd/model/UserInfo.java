/*
 * Bean of the signed-in user: access and refresh tokens, login id, user name, mobile, a further
 * text field, and the list of companies the user belongs to together with an index for the chosen
 * one. FunctionJumpUtils reads the login id from it to add to the pages it opens. Every field has
 * a plain getter and setter with no checks.
 */
package com.wz.digital.wczd.model;

import java.util.List;

public class UserInfo {
    private String accessToken;
    /**
     * Index into companyinfo; it defaults to 0, so the first company counts as chosen until the
     * setter runs.
     */
    private int chosenCompanyIndex;
    private List<CompanyInfo> companyinfo;
    private String loginId;
    private String mobile;
    private String refreshToken;
    private String textfield5;
    private String username;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getChosenCompanyIndex() {
        return chosenCompanyIndex;
    }

    public void setChosenCompanyIndex(int chosenCompanyIndex) {
        this.chosenCompanyIndex = chosenCompanyIndex;
    }

    public List<CompanyInfo> getCompanyinfo() {
        return companyinfo;
    }

    public void setCompanyinfo(List<CompanyInfo> companyinfo) {
        this.companyinfo = companyinfo;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTextfield5() {
        return textfield5;
    }

    public void setTextfield5(String textfield5) {
        this.textfield5 = textfield5;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
