/*
 * Read-only view over one parsed JSON object. Each getter looks up its key on demand, so a missing
 * key gives null, and toString writes the object back out as JSON text.
 */
package com.xl.ShuiYuYuan.dao;

import com.alibaba.fastjson.JSONObject;

/**
 * One entry of the bundled news files: {"title","headImg","src","time","url"}; headImg is the
 * picture.
 */
public class NewsHj {
    private final JSONObject json;

    public NewsHj(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.getString("title");
    }

    public String getSrc() {
        return json.getString("src");
    }

    public String getPic() {
        return json.getString("headImg");
    }

    public String getTime() {
        return json.getString("time");
    }

    public String getUrl() {
        return json.getString("url");
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }
}
