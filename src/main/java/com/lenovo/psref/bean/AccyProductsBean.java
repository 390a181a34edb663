/*
 * Models a product listing: grouping holds the filter groups as AccyFilterBean entries, products
 * holds the items, and CategoryL1 and CategoryL2 hold two lists of category strings. Data sits in
 * a fixed tree, AccyProductsBean to GroupingBean to AccyFilterBean, and AccyProductsBean to
 * ProductsBean to InformationBean, each level reached through getters that return the stored
 * references. Every class in that tree implements Serializable, which Java serialization requires
 * of each object reached from the root. No field is initialized here, so each list and nested bean
 * reads null until set.
 */
package com.lenovo.psref.bean;

import java.io.Serializable;
import java.util.List;

public class AccyProductsBean  implements Serializable {

    private GroupingBean grouping;
    private List<ProductsBean> products;
    private List<String> CategoryL1;
    private List<String> CategoryL2;

    public GroupingBean getGrouping() {
        return grouping;
    }

    public void setGrouping(GroupingBean grouping) {
        this.grouping = grouping;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public List<String> getCategoryL1() {
        return CategoryL1;
    }

    public void setCategoryL1(List<String> categoryL1) {
        CategoryL1 = categoryL1;
    }

    public List<String> getCategoryL2() {
        return CategoryL2;
    }

    public void setCategoryL2(List<String> categoryL2) {
        CategoryL2 = categoryL2;
    }

    public static class GroupingBean implements Serializable {

        /**
         * Each element is one filter group, and that group's own selectList and ChoicesArray carry
         * its picks and its offered choices.
         */
        private List<AccyFilterBean> questionGroup;

        public List<AccyFilterBean> getQuestionGroup() {
            return questionGroup;
        }

        public void setQuestionGroup(List<AccyFilterBean> questionGroup) {
            this.questionGroup = questionGroup;
        }


    }

    public static class ProductsBean  implements Serializable {

        private String Material;
        private InformationBean information;
        private String img;
        private String AccessoryName;
        /**
         * Held as a raw string; nothing here parses or validates it.
         */
        private String AnnounceDate;

        public String getMaterial() {
            return Material;
        }

        public void setMaterial(String material) {
            Material = material;
        }

        public InformationBean getInformation() {
            return information;
        }

        public void setInformation(InformationBean information) {
            this.information = information;
        }

        public String getAccessoryName() {
            return AccessoryName;
        }

        public void setAccessoryName(String accessoryName) {
            AccessoryName = accessoryName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAnnounceDate() {
            return AnnounceDate;
        }

        public void setAnnounceDate(String announceDate) {
            AnnounceDate = announceDate;
        }

        /**
         * Three flags per product; as primitive booleans each reads false when never set, so a
         * missing value cannot be told apart from an explicit false.
         */
        public static class InformationBean implements Serializable {

            private boolean top_seller;
            private boolean is_new;
            private boolean recommend;

            public boolean isTop_seller() {
                return top_seller;
            }

            public void setTop_seller(boolean top_seller) {
                this.top_seller = top_seller;
            }

            public boolean isIs_new() {
                return is_new;
            }

            public void setIs_new(boolean is_new) {
                this.is_new = is_new;
            }

            public boolean isRecommend() {
                return recommend;
            }

            public void setRecommend(boolean recommend) {
                this.recommend = recommend;
            }
        }
    }
}
