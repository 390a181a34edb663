/*
 * Pairs a ModelEntity with a name string; the private constructor forces creation through
 * getInstance, after which the entity reference is fixed while the name can still change through
 * setName or the public field.
 */
package com.lenovo.psref.bean;

import com.lenovo.psref.entity.ModelEntity;

public class ModelCompareAddbean {

    public static ModelCompareAddbean getInstance(ModelEntity bean,String name) {
        return new ModelCompareAddbean(bean,name);
    }

    private ModelCompareAddbean(ModelEntity bean,String name) {
        this.bean = bean;
        this.name=name;
    }
    public final ModelEntity bean;

    public String name;

    /**
     * Returns the same object on every call.
     */
    public ModelEntity getModelEntity() {
        return bean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
