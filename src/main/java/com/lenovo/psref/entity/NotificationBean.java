/*
 * A notification stored by LitePal: product id and name, a date string, and remark lines, all with
 * getters only.
 */
package com.lenovo.psref.entity;

import java.util.List;

import org.litepal.crud.DataSupport;

public class NotificationBean extends DataSupport {
    /** LitePal columns "product_id" and "ANNSSDate": the helper queries and orders by them. */
    private String product_id;
    private String product_name;
    /**
     * Stored as a String, so ordering by this column compares text, not date values.
     */
    private String ANNSSDate;
    private List<String> remark;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getANNSSDate() {
        return ANNSSDate;
    }

    public List<String> getRemark() {
        return remark;
    }
}
