/*
 * One step in an organization path, pairing an org code with a display name. The getters are
 * @Bindable, but the setters never call notifyPropertyChanged, so bound views see new values only
 * when the binding is evaluated again.
 */
package com.wz.digital.wczd.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class OrgPath extends BaseObservable {
    private String orgCode;
    private String orgName;

    @Bindable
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

}
