/*
 * Two-level grouping: a NewsAllBean has key k and a list of VBeanX, and each VBeanX has its own k
 * and a list of VNewsBean.
 */
package com.lenovo.psref.bean;

import java.util.List;

public class NewsAllBean {
    private String k;
    private List<VBeanX> v;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public List<VBeanX> getV() {
        return v;
    }

    public void setV(List<VBeanX> v) {
        this.v = v;
    }

    /**
     * A nested group inside a NewsAllBean.
     */
    public static class VBeanX {
        private String k;
        private List<VNewsBean> v;

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public List<VNewsBean> getV() {
            return v;
        }

        public void setV(List<VNewsBean> v) {
            this.v = v;
        }
    }
}
