/*
 * Holds one country-list entry as plain fields read and written through getters and setters;
 * nothing is checked or derived here, so ints read 0 and Strings null until a setter fills them.
 * The country, language and dial details sit beside three int flags, fbflag, glflag and liflag,
 * stored as given.
 */
package com.velvino.medicalgmae.object;

/**
 * One row of the server's country list: the country, its language and its sign-up settings.
 */
public class CountryInfo {

    private String countrycode;
    private int countryid;
    private String countryname;
    /**
     * langcode and isolangcode are held separately, and neither is derived from the other here.
     */
    private String langcode;
    private String langname;
    /**
     * The phone length as an int; it reads 0 until set.
     */
    private int phonelength;
    /**
     * Kept as a String, so any leading plus sign or zeros are stored as given.
     */
    private String dialcode;
    private String accesscodesource;
    private int fbflag;
    private int glflag;
    private int liflag;
    private String isolangcode;

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public int getCountryid() {
        return countryid;
    }

    public void setCountryid(int countryid) {
        this.countryid = countryid;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getLangcode() {
        return langcode;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public void setLangname(String langname) {
        this.langname = langname;
    }

    public int getPhonelength() {
        return phonelength;
    }

    public void setPhonelength(int phonelength) {
        this.phonelength = phonelength;
    }

    public String getDialcode() {
        return dialcode;
    }

    public void setDialcode(String dialcode) {
        this.dialcode = dialcode;
    }

    public String getAccesscodesource() {
        return accesscodesource;
    }

    public void setAccesscodesource(String accesscodesource) {
        this.accesscodesource = accesscodesource;
    }

    public int getFbflag() {
        return fbflag;
    }

    public void setFbflag(int fbflag) {
        this.fbflag = fbflag;
    }

    public int getGlflag() {
        return glflag;
    }

    public void setGlflag(int glflag) {
        this.glflag = glflag;
    }

    public int getLiflag() {
        return liflag;
    }

    public void setLiflag(int liflag) {
        this.liflag = liflag;
    }

    public String getIsolangcode() {
        return isolangcode;
    }

    public void setIsolangcode(String isolangcode) {
        this.isolangcode = isolangcode;
    }
}
