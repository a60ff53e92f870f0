/*
 * Wraps the list of sub-company Organization entries. The list is stored and returned as given,
 * and is null if never set.
 */
package com.wz.digital.wczd.model;

import java.util.List;

public class OrgCompany {
    private List<Organization> subcompany ;

    public List<Organization> getSubcompany() {
        return subcompany;
    }

    public void setSubcompany(List<Organization> subcompany) {
        this.subcompany = subcompany;
    }
}
