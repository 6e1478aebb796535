/*
 * An immutable slider page that holds id, name and image strings, which the home slider row reads
 * to load the image and to open the page's category.
 */
package com.milerex.relax.Model;

/**
 * A slider page.
 */
public class Feed_Home_Image {
    private final String pg_id, pg_name, pg_image;

    public Feed_Home_Image(String pg_id, String pg_name, String pg_image) {
        this.pg_id = pg_id;
        this.pg_name = pg_name;
        this.pg_image = pg_image;
    }

    public String getPg_id() {
        return pg_id;
    }

    public String getPg_name() {
        return pg_name;
    }

    public String getPg_image() {
        return pg_image;
    }
}
