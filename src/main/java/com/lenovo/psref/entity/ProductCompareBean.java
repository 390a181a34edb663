/*
 * Groups VNewsBean models under a classification name and a product line for a comparison list.
 * Two flags, isAllChoose and isDelete, are both false on a new object.
 */
package com.lenovo.psref.entity;

import com.lenovo.psref.bean.VNewsBean;

import java.util.List;

public class ProductCompareBean {

    /**
     * These flags are only stored, and nothing here keeps isAllChoose in step with the models in
     * modelEntity.
     */
    private boolean isAllChoose = false;

    private boolean isDelete = false;

    private String ClassificationName;

    private String ProductLine;

    public String getProductLine() {
        return ProductLine;
    }

    public void setProductLine(String productLine) {
        ProductLine = productLine;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isAllChoose() {
        return isAllChoose;
    }

    public void setAllChoose(boolean allChoose) {
        isAllChoose = allChoose;
    }

    /**
     * This list is declared after the accessors but works like the other fields, and it is null
     * until setModelEntity is called.
     */
    private List<VNewsBean> modelEntity;

    public String getClassificationName() {
        return ClassificationName;
    }

    public void setClassificationName(String ClassificationName) {
        this.ClassificationName = ClassificationName;
    }

    public List<VNewsBean> getModelEntity() {
        return modelEntity;
    }

    public void setModelEntity(List<VNewsBean> ModelEntity) {
        this.modelEntity = ModelEntity;
    }
}
