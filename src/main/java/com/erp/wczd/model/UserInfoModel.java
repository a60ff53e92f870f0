/*
 * Holds a user's profile, company and department names, tokens and two string lists. equals
 * compares twelve fields: companyname, departmentname, email, info, kqcompanyname, mobile, name,
 * subcompanyid, subcompanyname, userid, textfield5 and token. hashCode hashes the same twelve, so
 * equal objects get equal hashes. time, jobname, workcode, accessToken and refreshToken take part
 * in neither, so two users who differ only in those compare equal.
 */
package com.erp.wczd.model;

import java.util.Arrays;
import java.util.List;

/**
 * 用户信息实体类
 */
public class UserInfoModel {
    private String mobile;
    private String email;
    private String name;
    private String subcompanyid;
    private String userid;
    /**
     * Stored as a string; nothing in this class converts it to a number or a date.
     */
    private String time; //登陆时间Unit
    private String companyname;
    private String subcompanyname;
    private String departmentname;
    private String kqcompanyname;
    private String textfield5;
    /**
     * token takes part in equals and hashCode, while accessToken and refreshToken below do not.
     */
    private String token;
    private String accessToken;
    private String refreshToken;
    private String jobname;
    /**
     * Both lists are stored by reference; equals compares info but not workcode.
     */
    private List<String> info;
    private List<String> workcode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getSubcompanyid() {
        return subcompanyid;
    }

    public void setSubcompanyid(String subcompanyid) {
        this.subcompanyid = subcompanyid;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getKqcompanyname() {
        return kqcompanyname;
    }

    public void setKqcompanyname(String kqcompanyname) {
        this.kqcompanyname = kqcompanyname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubcompanyname() {
        return subcompanyname;
    }

    public void setSubcompanyname(String subcompanyname) {
        this.subcompanyname = subcompanyname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<String> getInfo() {
        return info;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }

    public String getTextfield5() {
        return textfield5;
    }

    public void setTextfield5(String textfield5) {
        this.textfield5 = textfield5;
    }

    public List<String> getWorkcode() {
        return workcode;
    }

    public void setWorkcode(List<String> workcode) {
        this.workcode = workcode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // UserInfoModel.
        if (getClass() != obj.getClass())
            return false;
        UserInfoModel other = (UserInfoModel) obj;
        // Each block treats two nulls as equal and a null against a non-null as unequal; for
        // example, companyname null on both sides passes, but null against a name fails.
        if (companyname == null) {
            if (other.companyname != null)
                return false;
        } else if (!companyname.equals(other.companyname))
            return false;
        if (departmentname == null) {
            if (other.departmentname != null)
                return false;
        } else if (!departmentname.equals(other.departmentname))
            return false;
        if (email == null) {
            if (other.email != null)
                return false;
        } else if (!email.equals(other.email))
            return false;
        // List.equals needs the same elements in the same order, so [a, b] against [b, a] returns
        // false here.
        if (info == null) {
            if (other.info != null)
                return false;
        } else if (!info.equals(other.info))
            return false;
        if (kqcompanyname == null) {
            if (other.kqcompanyname != null)
                return false;
        } else if (!kqcompanyname.equals(other.kqcompanyname))
            return false;
        if (mobile == null) {
            if (other.mobile != null)
                return false;
        } else if (!mobile.equals(other.mobile))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (subcompanyid == null) {
            if (other.subcompanyid != null)
                return false;
        } else if (!subcompanyid.equals(other.subcompanyid))
            return false;
        if (subcompanyname == null) {
            if (other.subcompanyname != null)
                return false;
        } else if (!subcompanyname.equals(other.subcompanyname))
            return false;
        if (userid == null) {
            if (other.userid != null)
                return false;
        } else if (!userid.equals(other.userid))
            return false;
        // Second pass over info: null-ness must match, sizes must match, and every element of this
        // list must occur somewhere in the other list.
        if (info == null && other.getInfo() != null) {
            return false;
        }
        if (info != null && other.getInfo() == null) {
            return false;
        }
        if (info != null) {
            if (info.size() != other.getInfo().size()) {
                return false;
            }
            for (String string : info) {
                if (!other.getInfo().contains(string)) {
                    return false;
                }
            }
        }
        // textfield5 and token follow the same rule as the blocks above, read through the other
        // object's getters: null matches only null, and otherwise equals decides.
        if (textfield5 == null && other.getTextfield5() != null) {
            return false;
        }
        if (textfield5 != null && !textfield5.equals(other.getTextfield5())) {
            return false;
        }
        if (token == null && other.getToken() != null) {
            return false;
        }
        if (token != null && !token.equals(other.getToken())) {
            return false;
        }
        // Reached only when all twelve compared fields match.
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines the element hashes in this order, with null contributing 0;
        // info adds List.hashCode, which depends on element order just as List.equals does.
        return Arrays.hashCode(new Object[]{companyname, departmentname, email, info, kqcompanyname,
                mobile, name, subcompanyid, subcompanyname, userid, textfield5, token});
    }

}
