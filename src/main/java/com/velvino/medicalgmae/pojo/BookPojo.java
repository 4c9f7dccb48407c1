/*
 * Holds one book tile's state: ThisMonthWinnorCornerFragment sets bookID to the list position plus
 * one, so the first title has id 1, and keeps at most one book's checked flag true.
 */
package com.velvino.medicalgmae.pojo;

/**
 * A reward book offered in the winners' corner.
 */
public class BookPojo {

    private int bookID;
    private String title;
    private boolean checked;
    /**
     * An android.resource URI string built by ThisMonthWinnorCornerFragment, not a drawable id.
     */
    private String thumbnail;

    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
