/*
 * Immutable notice made of title, time and content text, Serializable so it can be passed in an
 * intent or bundle.
 */
package com.xl.ShuiYuYuan.dao;

import java.io.Serializable;

/**
 * One notice shown by MessageFragment.
 */
public class NotifyData implements Serializable {
    private final String title;
    private final String time;
    private final String content;

    public NotifyData(String title, String time, String content) {
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
