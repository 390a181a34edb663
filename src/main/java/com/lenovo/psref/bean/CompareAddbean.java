/*
 * Pairs a VNewsBean with an isAdd flag; instances come only from getInstance because the
 * constructor is private, and the bean reference is final while isAdd stays public and mutable.
 */
package com.lenovo.psref.bean;

public class CompareAddbean {

    public static CompareAddbean getInstance(VNewsBean bean,boolean isAdd) {
        return new CompareAddbean(bean,isAdd);
    }

    private CompareAddbean(VNewsBean bean,boolean isAdd) {
        this.bean = bean;
        this.isAdd=isAdd;
    }
    public final VNewsBean bean;

    public boolean isAdd;

    public VNewsBean getVNewsBean() {
        return bean;
    }

}
