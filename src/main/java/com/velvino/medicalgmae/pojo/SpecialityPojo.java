/*
 * Holds one speciality: an int id, progress and image resource, Strings for the names and icon
 * URLs, and a selection flag read through the boolean getter getmIsSelected.
 */
package com.velvino.medicalgmae.pojo;

/**
 * A speciality (quiz category) as listed by the server, with its icons and the user's progress in it.
 */
public class SpecialityPojo {

    private int mID;
    /**
     * Selection state kept on the item itself, so a list of these records which entries are
     * chosen.
     */
    private boolean mIsSelected;
    private String mName;
    /**
     * Two icon URLs are kept, mImageURL and mBlueImageURL, beside the int mImageResource; nothing
     * here picks between them.
     */
    private String mImageURL;
    private int mImageResource;
    private String mBlueImageURL;
    private String mLocName;
    /**
     * No range is enforced, so a value outside 0 to 100 is stored as given.
     */
    private int persentage;

    public int getmID() {
        return mID;
    }

    public void setmID(int mID) {
        this.mID = mID;
    }

    public boolean getmIsSelected() {
        return mIsSelected;
    }

    public void setmIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmImageURL() {
        return mImageURL;
    }

    public void setmImageURL(String mImageURL) {
        this.mImageURL = mImageURL;
    }

    public int getmImageResource() {
        return mImageResource;
    }

    public void setmImageResource(int mImageResource) {
        this.mImageResource = mImageResource;
    }

    public String getmBlueImageURL() {
        return mBlueImageURL;
    }

    public void setmBlueImageURL(String mBlueImageURL) {
        this.mBlueImageURL = mBlueImageURL;
    }

    public String getmLocName() {
        return mLocName;
    }

    public void setmLocName(String mLocName) {
        this.mLocName = mLocName;
    }

    public int getPersentage() {
        return persentage;
    }

    public void setPersentage(int persentage) {
        this.persentage = persentage;
    }
}
