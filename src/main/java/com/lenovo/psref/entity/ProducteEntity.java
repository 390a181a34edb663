/*
 * Gathers the data shown for one product: ids, name, key, several URLs and PDF links, spec HTML, a
 * share image, a status string, and lists of documents, models and photos. Every field is a plain
 * stored value with no validation. Being Serializable, the object can go into a Bundle only if the
 * DocuEntity, ModelEntity and PhotosEntity objects it holds are serializable too.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class ProducteEntity implements Serializable {


    /**
     * usPdf starts as an empty string while the other String fields start null. getUsPdf therefore
     * returns a non-null value until setUsPdf is given null.
     */
    private String usPdf = "";

    private String ProductLine;

    public String getProductLine() {
        return ProductLine;
    }

    public void setProductLine(String productLine) {
        ProductLine = productLine;
    }

    private String ClassificationName;

    private String ProductId;
    private String ProductName;
    private String ProductKey;
    /**
     * specUrl, ProductURL and SpecHtml are set independently, and no field here is derived from
     * another.
     */
    private String specUrl;
    private String ProductURL;
    private String emeaPdf;
    private String wwPdf;
    private String SpecHtml;
    private String ImageForShare;
    /**
     * The three lists start null, and their getters return the stored references. Callers must
     * check for null, and any change made through a returned list changes this entity.
     */
    private List<DocuEntity> docuEntitiesList;
    private List<ModelEntity> modleEntityList;
    private List<PhotosEntity> photosEntityList;

    private String P_WdStatus;

    public void setClassificationName(String classificationName) {
        ClassificationName = classificationName;
    }

    public String getClassificationName() {
        return ClassificationName;
    }

    public String getSpecHtml() {
        return SpecHtml;
    }

    public void setSpecHtml(String specHtml) {
        SpecHtml = specHtml;
    }

    public String getImageForShare() {
        return ImageForShare;
    }

    public void setImageForShare(String imageForShare) {
        ImageForShare = imageForShare;
    }

    public String getProductURL() {
        return ProductURL;
    }

    public void setProductURL(String productURL) {

        ProductURL = productURL;
    }

    public String getWwPdf() {
        return wwPdf;
    }

    public void setWwPdf(String wwPdf) {
        this.wwPdf = wwPdf;
    }

    public void setDocuEntitiesList(List<DocuEntity> docuEntitiesList) {
        this.docuEntitiesList = docuEntitiesList;
    }

    public List<DocuEntity> getDocuEntitiesList() {
        return docuEntitiesList;
    }

    public String getUsPdf() {
        return usPdf;
    }

    public void setUsPdf(String usPdf) {
        this.usPdf = usPdf;
    }

    public String getEmeaPdf() {
        return emeaPdf;
    }

    public void setEmeaPdf(String emeaPdf) {
        this.emeaPdf = emeaPdf;
    }

    public String getSpecUrl() {
        return specUrl;
    }

    public void setSpecUrl(String specUrl) {
        this.specUrl = specUrl;
    }

    public List<ModelEntity> getModleEntityList() {
        return modleEntityList;
    }

    public void setModleEntityList(List<ModelEntity> modleEntityList) {
        this.modleEntityList = modleEntityList;
    }

    public List<PhotosEntity> getPhotosEntityList() {
        return photosEntityList;
    }

    public void setPhotosEntityList(List<PhotosEntity> photosEntityList) {
        this.photosEntityList = photosEntityList;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductKey() {
        return ProductKey;
    }

    public void setProductKey(String productKey) {
        ProductKey = productKey;
    }

    public String getP_WdStatus() {
        return P_WdStatus;
    }

    public void setP_WdStatus(String p_WdStatus) {
        P_WdStatus = p_WdStatus;
    }

}
