/*
 * Public-field holder for an insured person's id, id type, name and id number.
 */
package com.melbenix.cli.module.model;

public class BaoXianPeopleInfo {

    /**
     * insuredIdType : 1
     * insuredName : 张三
     */

    public String id;
    public String insuredIdType;
    public String insuredName;
    public String insuredIdNo;
}
