package com.melbenix.cli.module.kaipiao;

/**
 * Invoice entry; its id opens the detail screen.
 */
public class KaiPiaoBean {

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
