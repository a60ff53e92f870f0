/*
 * Stores an id, a job number, a full organisation name and a flag, each set and read through plain
 * accessors. The flag is read with isCurrent and stays false until setCurrent(true) runs.
 */
package com.wz.digital.wczd.model.newmode;

/**
 * One identity (job) of an employee; current marks the one in use.
 */
public class IdentityEmployee {
    private String id;
    private String jobNum;
    private String orgFullName;
    private boolean current;

    public void setId(String id) {
        this.id = id;
    }

    public void setJobNum(String jobNum) {
        this.jobNum = jobNum;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getId() {
        return id;
    }

    public String getJobNum() {
        return jobNum;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public boolean isCurrent() {
        return current;
    }
}
