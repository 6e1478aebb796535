package com.milerex.relax.Model;

/**
 * A meditation type shown as a banner of the home.
 */
public class Feed_Home_Data {
    private final String mt_id, mt_name, banner;

    /**
     * Also the base of Button_Home_Image, so banners and buttons both bind through TypeViewHolder.
     */
    public Feed_Home_Data(String mt_id, String mt_name, String banner) {
        this.mt_id = mt_id;
        this.mt_name = mt_name;
        this.banner = banner;
    }

    public String getMt_id() {
        return mt_id;
    }

    public String getMt_name() {
        return mt_name;
    }

    public String getBanner() {
        return banner;
    }
}
