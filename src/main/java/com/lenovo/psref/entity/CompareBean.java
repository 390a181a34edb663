/*
 * One classification's models in a compare list, with allChoose and delete flags.
 */
package com.lenovo.psref.entity;

import java.util.List;

public class CompareBean {
    private String ClassificationName;
    private List<ModelEntity> modelEntity;
    /**
     * These flags are held only here; setting them changes no ModelEntity in the list.
     */
    private boolean allChoose;
    private boolean delete;

    public String getClassificationName() {
        return ClassificationName;
    }

    public void setClassificationName(String ClassificationName) {
        this.ClassificationName = ClassificationName;
    }

    public List<ModelEntity> getModelEntity() {
        return modelEntity;
    }

    public void setModelEntity(List<ModelEntity> modelEntity) {
        this.modelEntity = modelEntity;
    }

    public boolean isAllChoose() {
        return allChoose;
    }

    public void setAllChoose(boolean allChoose) {
        this.allChoose = allChoose;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
