/*
 * Holds one contact entry's name, id, image resource, count and type, all set once in the
 * constructor; setImageResource is a static helper that puts a drawable resource id into an
 * ImageView.
 */
package com.wz.digital.wczd.model;

import android.widget.ImageView;

public class Contact {
    private String name;
    private int id;
    private int imageSrc;
    private String count;
    private int type;

    public Contact(String name, int id, int imageSrc, String count, int type) {
        this.name = name;
        this.id = id;
        this.imageSrc = imageSrc;
        this.count = count;
        this.type = type;
    }

    public static void setImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }
}
