/*
 * Pairs an age string and an int type with an AdditionalServiceInfo entry.
 */
package com.melbenix.client.application.modles.freecar;

public class ChildAgeInfo {
    public String age;
    public int type;
    public AdditionalServiceInfo serviceInfo;
}
