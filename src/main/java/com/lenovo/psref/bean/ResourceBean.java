/*
 * Describes one resource with a title, link, type, sort number and description, plus an identifier
 * that Gson maps from the key named in @SerializedName.
 */
package com.lenovo.psref.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResourceBean  implements Serializable {

    public String getBsrrguid() {
        return bsrrguid;
    }

    public void setBsrrguid(String bsrrguid) {
        this.bsrrguid = bsrrguid;
    }

    /**
     * Gson reads and writes this field under "BSRRGUID" instead of its field name, while the
     * unannotated fields use their own names as keys, so renaming any of those changes the key
     * Gson expects.
     */
    @SerializedName("BSRRGUID")
    private String bsrrguid;
    private String ResourceTitle;
    private String ResourceLink;
    private String ResourceType;
    /**
     * An int, so a missing value reads 0.
     */
    private int SortNumber;
    private String ResourceDescription;


    public String getResourceType() {
        return ResourceType;
    }

    public void setResourceType(String resourceType) {
        ResourceType = resourceType;
    }

    public int getSortNumber() {
        return SortNumber;
    }

    public void setSortNumber(int sortNumber) {
        SortNumber = sortNumber;
    }


    public String getResourceTitle() {
        return ResourceTitle;
    }

    public void setResourceTitle(String resourceTitle) {
        ResourceTitle = resourceTitle;
    }

    public String getResourceLink() {
        return ResourceLink;
    }

    public void setResourceLink(String resourceLink) {
        ResourceLink = resourceLink;
    }

    public String getResourceDescription() {
        return ResourceDescription;
    }

    public void setResourceDescription(String resourceDescription) {
        ResourceDescription = resourceDescription;
    }
}
