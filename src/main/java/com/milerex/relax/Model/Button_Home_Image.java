package com.milerex.relax.Model;

/**
 * A meditation type shown as a button of the home.
 */
public class Button_Home_Image extends Feed_Home_Data {

    /**
     * Adds nothing to Feed_Home_Data; its type alone marks a button.
     */
    public Button_Home_Image(String mt_id, String mt_name, String banner) {
        super(mt_id, mt_name, banner);
    }
}
