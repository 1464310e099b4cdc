package com.melbenix.client.application.modles.userother;

/**
 * A country of the area code list (CountryList); firstChar is its index letter.
 */
public class Country {
    private String nameChs;
    private String areaCode;
    private String firstChar;

    public String getNameChs() {
        return nameChs;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
}
