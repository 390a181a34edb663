package com.lenovo.psref.bean;

public class CompareAddbean {

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static CompareAddbean getInstance(VNewsBean bean,boolean flag) {
        return new CompareAddbean(bean,flag);
    }

    private CompareAddbean(VNewsBean bean,boolean flag) {
        this.bean = bean;
        this.name=flag;
    }
    public final VNewsBean bean;

    /**
     * Public and mutable, unlike the final bean field.
     */
    public boolean name;

    public VNewsBean getVNewsBean() {
        return bean;
    }

}
