/*
 * Groups a list of ResourceBean entries under one ResourceType string; each entry also carries its
 * own ResourceType, and nothing here keeps the two in agreement.
 */
package com.lenovo.psref.bean;

import java.io.Serializable;
import java.util.List;

public class ResourceBaseBean implements Serializable {

    public String getResourceType() {
        return ResourceType;
    }

    public void setResourceType(String resourceType) {
        ResourceType = resourceType;
    }

    private String ResourceType;
    private List<ResourceBean>  resourceBeanList;


    public List<ResourceBean> getResourceBeanList() {
        return resourceBeanList;
    }

    public void setResourceBeanList(List<ResourceBean> resourceBeanList) {
        this.resourceBeanList = resourceBeanList;
    }


}
