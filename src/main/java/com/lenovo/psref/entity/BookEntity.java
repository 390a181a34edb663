/*
 * Holds one book record: title, link, Geo and Remark strings, plus a progress int and a down flag
 * that setters change in place. Being Serializable, it can be put in an Intent or Bundle extra as
 * a whole.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;

public class BookEntity implements Serializable {

    /**
     * The progress value is not clamped to any range here; any int is stored as given.
     */
    private int progress;
    private String BookTitle;
    private String BookLink;
    private String Geo;
    private String Remark;
    private boolean down;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {

        this.progress= progress;
    }

    public String getBookTitle() {
        return BookTitle;
    }

    public void setBookTitle(String BookTitle) {
        this.BookTitle = BookTitle;
    }

    public String getBookLink() {
        return BookLink;
    }

    public void setBookLink(String BookLink) {
        this.BookLink = BookLink;
    }

    public String getGeo() {
        return Geo;
    }

    public void setGeo(String Geo) {
        this.Geo = Geo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
