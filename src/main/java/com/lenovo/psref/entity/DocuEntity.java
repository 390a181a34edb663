/*
 * Holds one document link for a product: the id of the product it belongs to, a title and a link,
 * all plain strings set and read through accessors without checks.
 */
package com.lenovo.psref.entity;

public class DocuEntity {

    private String ProductId;
    private String DocTitle;
    private String DocLink;

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public void setDocTitle(String DocTitle) {
        this.DocTitle = DocTitle;
    }

    public void setDocLink(String DocLink) {
        this.DocLink = DocLink;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getDocTitle() {
        return DocTitle;
    }

    public String getDocLink() {
        return DocLink;
    }
}
