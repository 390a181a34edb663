/*
 * A model row that LitePal stores through DataSupport; it is also Serializable. It carries name,
 * code, message, pid, title, classification name and share photo URL, plus two flags, chose and
 * choose. LitePal maps fields to columns, so renaming a field changes its column, and a query by a
 * column name has to follow.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ModelEntity extends DataSupport implements Serializable {
    /** LitePal column "name": the helpers query by it. */
    private String name;
    /**
     * Has a setter but no getter.
     */
    private String modelCode;
    private String message;
    private String pid;
    private String pTitle;
    private String classificationName;
    private String share_photo_url;
    /**
     * chose and choose are separate fields with separate accessors; setting one leaves the other
     * unchanged. Both are persisted and serialized with the rest of the row.
     */
    private boolean chose;
    private boolean choose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getShare_photo_url() {
        return share_photo_url;
    }

    public void setShare_photo_url(String share_photo_url) {
        this.share_photo_url = share_photo_url;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
