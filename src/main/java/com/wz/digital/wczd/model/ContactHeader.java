/*
 * Observable holder of a header title that is fixed at construction; getTitle is bindable so
 * layouts can read it.
 */
package com.wz.digital.wczd.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class ContactHeader extends BaseObservable {
    private String title;

    public ContactHeader(String title) {
        this.title = title;
    }

    @Bindable
    public String getTitle() {
        return title;
    }
}
