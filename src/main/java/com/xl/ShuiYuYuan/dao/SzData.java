/*
 * Bean for one water-quality station: five text fields (sf, ly, name, time, wType) and eight float
 * readings, which SzInfoFragment prints with their units. Each field has a getter and setter, and
 * the class is Serializable, so a station can be kept in a fragment's arguments.
 */
package com.xl.ShuiYuYuan.dao;

import java.io.Serializable;

/**
 * One station of the water-quality service: texts, then the measured values.
 */
public class SzData implements Serializable {
    private String sf;
    private String ly;
    private String name;
    private String time;
    private String wType;
    /**
     * A reading that is never set stays at 0.0f, so it is shown as "0.0" rather than as an empty
     * value.
     */
    private float sw;
    private float ph;
    private float rjy;
    private float ddl;
    private float ntu;
    private float gmsy;
    private float ad;
    private float zl;

    /**
     * The cell's text with any HTML markup removed.
     */
    public String getValue(String cell) {
        // Removes every span from a '<' to the next '>', then trims; for example, "<b> 7.2 </b>"
        // becomes "7.2". A '<' with no closing '>' is left as it is.
        return cell.replaceAll("<[^>]*>", "").trim();
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getwType() {
        return wType;
    }

    public void setwType(String wType) {
        this.wType = wType;
    }

    public float getSw() {
        return sw;
    }

    public void setSw(float sw) {
        this.sw = sw;
    }

    public float getPh() {
        return ph;
    }

    public void setPh(float ph) {
        this.ph = ph;
    }

    public float getRjy() {
        return rjy;
    }

    public void setRjy(float rjy) {
        this.rjy = rjy;
    }

    public float getDdl() {
        return ddl;
    }

    public void setDdl(float ddl) {
        this.ddl = ddl;
    }

    public float getNtu() {
        return ntu;
    }

    public void setNtu(float ntu) {
        this.ntu = ntu;
    }

    public float getGmsy() {
        return gmsy;
    }

    public void setGmsy(float gmsy) {
        this.gmsy = gmsy;
    }

    public float getAd() {
        return ad;
    }

    public void setAd(float ad) {
        this.ad = ad;
    }

    public float getZl() {
        return zl;
    }

    public void setZl(float zl) {
        this.zl = zl;
    }
}
