/*
 * Mutable data holder for an employee record with ids, a tenant key and name, a uuid, and a list
 * of IdentityEmployee entries. Setters store values exactly as given and getters return the same
 * references, so callers of the getters see whatever object was passed in.
 */
package com.wz.digital.wczd.model.newmode;

import java.util.List;

public class Employee {
    private String cid;
    private String employeeId;

    /**
     * Holds the caller's list object itself; nothing here copies it or replaces null with an empty
     * list.
     */
    private List<IdentityEmployee> identityEmployee;

    private String tenantKey;
    private String tenantName;

    private String uuid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }


    public void setIdentityEmployee(List<IdentityEmployee> identityEmployee) {
        this.identityEmployee = identityEmployee;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEmployeeId() {
        return employeeId;
    }


    public String getTenantKey() {
        return tenantKey;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getCid() {
        return cid;
    }

    public String getUuid() {
        return uuid;
    }

    public List<IdentityEmployee> getIdentityEmployee() {
        return identityEmployee;
    }
}
