package com.velvino.medicalgmae.pojo;

/**
 * A reward book offered in the winners' corner.
 */
public class BookPojo {

    private String title;
    private boolean checked;
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public boolean getChecked() {
        return checked;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
