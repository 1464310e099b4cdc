package com.melbenix.cli.module.model;

/**
 * A chat session of the user; personId is the IM account of the other side.
 */
public class ConnectInfo {
    private String personId;

    public String getPersonId() {
        return personId;
    }
}
