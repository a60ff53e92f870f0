/*
 * Pairs a list of child Organization entries with a list of OrgUser entries, each set and read as
 * a whole. The getters hand out the stored list itself, and each list is null until its setter
 * runs.
 */
package com.wz.digital.wczd.model;

import java.util.List;

/**
 * Departments and users under one organisation node.
 */
public class OrgDepartmentsUsers {
    private List<Organization> departments;
    private List<OrgUser> users;

    public void setDepartments(List<Organization> departments) {
        this.departments = departments;
    }

    public void setUsers(List<OrgUser> users) {
        this.users = users;
    }

    public List<Organization> getDepartments() {
        return departments;
    }

    public List<OrgUser> getUsers() {
        return users;
    }
}
