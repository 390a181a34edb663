/*
 * One row of a multi-type list. getItemType and getType both return type, so setType changes the
 * row kind an adapter sees; name and newsBean hold the row's content.
 */
package com.lenovo.psref.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsBean implements MultiItemEntity {
    private int type;
    private String name;
    private VNewsBean newsBean;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public VNewsBean getNewsBean() {
        return newsBean;
    }

    public void setNewsBean(VNewsBean newsBean) {
        this.newsBean = newsBean;
    }
}
