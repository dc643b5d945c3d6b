/*
 * Plain bean with the implicit no-argument constructor and a getter and setter for each field, the
 * shape fastjson fills by property name. Being Serializable lets it travel in an intent extra.
 */
package com.xl.ShuiYuYuan.dao;

import java.io.Serializable;

/**
 * One item of the news service, read by fastjson and passed to NewsContentActivity.
 */
public class News implements Serializable {
    private String title;
    private String src;
    private String pic;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
