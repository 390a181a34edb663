/*
 * Models a three-level product menu. A MenuBean classification holds product lines, each line
 * holds series, and each series holds VNewsBean products. The two nested beans extend the
 * library's AbstractExpandableItem and report fixed item types and levels: 0 for lines and 1 for
 * series. An expandable multi-type list adapter uses these values to tell the rows apart. The
 * parsed ProductLineList and ProductSeriesList fields are not linked to the base class's
 * expandable sub-items anywhere in this code.
 */
package com.lenovo.psref.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lenovo.psref.bean.VNewsBean;

import java.io.Serializable;
import java.util.List;

public class MenuBean implements Serializable {

    private String img_url;
    private String ClassificationName;
    private List<ProductLineListBean> ProductLineList;

    /**
     * Both flags default to false and are only stored. Nothing here derives either flag from the
     * other or from the product lines.
     */
    private boolean isExitNew;
    private String img_purple_url;

    private boolean checkNew;

    public boolean isCheckNew() {
        return checkNew;
    }

    public void setCheckNew(boolean checkNew) {
        this.checkNew = checkNew;
    }

    public boolean isExitNew() {
        return isExitNew;
    }

    public void setExitNew(boolean exitNew) {
        isExitNew = exitNew;
    }


    public void setImg_purple_url(String img_purple_url) {
        this.img_purple_url = img_purple_url;
    }

    public String getImg_purple_url() {
        return img_purple_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getClassificationName() {
        return ClassificationName;
    }

    public void setClassificationName(String ClassificationName) {
        this.ClassificationName = ClassificationName;
    }

    public List<ProductLineListBean> getProductLineList() {
        return ProductLineList;
    }

    public void setProductLineList(List<ProductLineListBean> ProductLineList) {
        this.ProductLineList = ProductLineList;
    }

    /**
     * This is the level-0 node, and its expandable children are ProductSeriesListBean instances.
     * It is Serializable, so a whole line with its series can be put in a Bundle, provided every
     * nested VNewsBean is serializable too.
     */
    public static class ProductLineListBean extends AbstractExpandableItem<ProductLineListBean.ProductSeriesListBean> implements Serializable, MultiItemEntity {

        private String ProductLine;

        private String productline_img_url;

        private List<ProductSeriesListBean> ProductSeriesList;

        private boolean isExitNew;

        private String localIconName;


        public boolean isExitNew() {
            return isExitNew;
        }

        public void setExitNew(boolean exitNew) {
            isExitNew = exitNew;
        }

        public void setLocalIconName(String localIconName) {
            this.localIconName = localIconName;
        }

        public String getLocalIconName() {
            return localIconName;
        }

        public String getProductLine() {
            return ProductLine;
        }

        public void setProductLine(String ProductLine) {
            this.ProductLine = ProductLine;
        }

        public List<ProductSeriesListBean> getProductSeriesList() {
            return ProductSeriesList;
        }

        public void setProductSeriesList(List<ProductSeriesListBean> ProductSeriesList) {
            this.ProductSeriesList = ProductSeriesList;
        }

        public String getProductline_img_url() {
            return productline_img_url;
        }

        public void setProductline_img_url(String productline_img_url) {
            this.productline_img_url = productline_img_url;
        }

        /**
         * Type 0 must differ from the series type 1 so that an adapter can tell lines from series
         * when both sit in one flat list.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * This is the level-1 node, and its expandable children are VNewsBean products, taken from
         * the same type as ProductList.
         */
        public static class ProductSeriesListBean extends AbstractExpandableItem<VNewsBean> implements Serializable, MultiItemEntity {

            /**
             * The sort number is a boxed Integer, so a missing value stays null; unboxing that
             * null into an int comparison throws a NullPointerException.
             */
            private Integer SeriesSortNum;
            /**
             * This value is kept as an int, unlike the boolean isCheckNew beside it, and this
             * class gives its values no meaning of its own.
             */
            private int IsExistNewProduct;

            private List<VNewsBean> ProductList;

            private boolean isCheckNew;

            private String SeriesName;

            public boolean isCheckNew() {
                return isCheckNew;
            }

            public void setCheckNew(boolean checkNew) {
                isCheckNew = checkNew;
            }

            public void setIsExistNewProduct(int IsExistNewProduct) {
                this.IsExistNewProduct = IsExistNewProduct;
            }

            public int getIsExistNewProduct() {
                return IsExistNewProduct;
            }

            public String getSeriesName() {
                return SeriesName;
            }

            public void setSeriesName(String SeriesName) {
                this.SeriesName = SeriesName;
            }

            public Integer getSeriesSortNum() {
                return SeriesSortNum;
            }

            public void setSeriesSortNum(Integer seriesSortNum) {
                SeriesSortNum = seriesSortNum;
            }

            public List<VNewsBean> getProductList() {
                return ProductList;
            }

            public void setProductList(List<VNewsBean> ProductList) {
                this.ProductList = ProductList;
            }

            /**
             * Returns 1 for every series, whatever its content, so all series rows share one
             * adapter type.
             */
            @Override
            public int getItemType() {
                return 1;
            }

            @Override
            public int getLevel() {
                return 1;
            }

        }
    }
}
