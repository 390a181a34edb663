/*
 * Holds a latest-update version string together with three lists of TabDataItemBean, named New,
 * Updated and Withdrawn. The lists are separate references, and each stays null until its setter
 * runs.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class TabDataBean implements Serializable{
    /**
     * Kept as a String; nothing here parses or compares it.
     */
    private String LatestUpdateVersion;
    /**
     * The setters' parameters have the same names as the fields, so each setter needs this. to
     * assign the field rather than the parameter.
     */
    private List<TabDataItemBean> New;
    private List<TabDataItemBean> Updated;
    private List<TabDataItemBean> Withdrawn;

    public void setLatestUpdateVersion(String LatestUpdateVersion) {
        this.LatestUpdateVersion = LatestUpdateVersion;
    }

    public String getLatestUpdateVersion() {
        return LatestUpdateVersion;
    }

    public List<TabDataItemBean> getNew() {
        return New;
    }

    public void setNew(List<TabDataItemBean> New) {
        this.New = New;
    }

    public List<TabDataItemBean> getUpdated() {
        return Updated;
    }

    public void setUpdated(List<TabDataItemBean> Updated) {
        this.Updated = Updated;
    }

    public List<TabDataItemBean> getWithdrawn() {
        return Withdrawn;
    }

    public void setWithdrawn(List<TabDataItemBean> Withdrawn) {
        this.Withdrawn = Withdrawn;
    }
}
