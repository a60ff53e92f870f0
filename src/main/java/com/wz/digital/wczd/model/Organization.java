/*
 * Observable organisation entry with a count, a code, a name, an int type and an optional OrgUser.
 * Only getOrgName is bindable; the other properties are plain getters and setters that get no
 * generated property id. Nothing here notifies on change, and type is 0 and user is null until
 * their setters run.
 */
package com.wz.digital.wczd.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class Organization extends BaseObservable {
    private String count;
    private String orgCode;
    private String orgName;
    private int type;
    private OrgUser user;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    @Bindable
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OrgUser getUser() {
        return user;
    }

    public void setUser(OrgUser user) {
        this.user = user;
    }
}
