package com.velvino.medicalgmae.pojo;

/**
 * A country and its dial code for the country pickers; mLocName is the localised name shown by the speciality picker.
 */
public class CountryCodePojo {

    private String countryCode;
    private String countryName;
    private String mLocName;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getmLocName() {
        return mLocName;
    }

    public void setmLocName(String mLocName) {
        this.mLocName = mLocName;
    }
}
