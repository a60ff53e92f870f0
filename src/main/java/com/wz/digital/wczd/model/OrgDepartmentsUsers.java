package com.wz.digital.wczd.model;

import java.util.List;

public class OrgDepartmentsUsers {
    private List<Organization> departments;
    private List<OrgUser> users;

    public List<Organization> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Organization> departments) {
        this.departments = departments;
    }

    public List<OrgUser> getUsers() {
        return users;
    }

    public void setUsers(List<OrgUser> users) {
        this.users = users;
    }
}
