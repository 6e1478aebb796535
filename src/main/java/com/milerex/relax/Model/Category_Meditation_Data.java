/*
 * An immutable meditation record of eight strings taken from the constructor; only name, image and
 * time have getters, and these are what the meditation rows read.
 */
package com.milerex.relax.Model;

/**
 * A meditation of the category screen.
 */
public class Category_Meditation_Data {
    private final String mp3_type, sub_id, Name, image, mp3_name, time, bg_image, paidstatus;

    /**
     * Arguments are stored as given, without checks, so any of them may be null.
     */
    public Category_Meditation_Data(String mp3_type, String sub_id, String Name, String image, String mp3_name,
                                    String time, String bg_image, String paidstatus) {
        this.mp3_type = mp3_type;
        this.sub_id = sub_id;
        this.Name = Name;
        this.image = image;
        this.mp3_name = mp3_name;
        this.time = time;
        this.bg_image = bg_image;
        this.paidstatus = paidstatus;
    }

    public String getName() {
        return Name;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }
}
