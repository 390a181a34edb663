/*
 * Holds an image source string and two lists, overview and overview_note, which share one entry
 * type made of text, sort and star. Both classes are Serializable, so the whole structure can be
 * serialized together.
 */
package com.lenovo.psref.bean;

import java.io.Serializable;
import java.util.List;

public class OverViewBaseBean implements Serializable {
    public String getHtml_img_src() {
        return html_img_src;
    }

    public void setHtml_img_src(String html_img_src) {
        this.html_img_src = html_img_src;
    }

    private String html_img_src;
    private List<OverviewBean> overview;
    private List<OverviewBean> overview_note;

    public List<OverviewBean> getOverview() {
        return overview;
    }

    public void setOverview(List<OverviewBean> overview) {
        this.overview = overview;
    }

    public List<OverviewBean> getOverview_note() {
        return overview_note;
    }

    public void setOverview_note(List<OverviewBean> overview_note) {
        this.overview_note = overview_note;
    }

    public static class OverviewBean  implements Serializable{

        private String text;
        /**
         * sort and star are boxed Integers, so they are null when absent, and unboxing either
         * without a null check throws NullPointerException.
         */
        private Integer sort;
        private Integer star;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Integer getStar() {
            return star;
        }

        public void setStar(Integer star) {
            this.star = star;
        }
    }
}
