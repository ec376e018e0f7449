package com.tx.txscbz.bean;

/**
 * A sign in the chooser: its name, small icon and date range.
 */
public class XingZuoBean {

    /**
     * This type is built in code, not parsed from JSON.
     */
    private String name;
    private int imageResId;
    /**
     * time is display text for the date range and is never parsed.
     */
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
