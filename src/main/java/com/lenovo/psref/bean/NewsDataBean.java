/*
 * Describes one product record: identifiers, name, line, a withdraw number, an announce date, a
 * classification, a result type, model code and machine type, with an InfoBean for media and
 * document fields. The outer bean reaches InfoBean through info, and both are Serializable so the
 * record can be serialized whole. Nothing here derives or checks values; each getter returns
 * exactly what its setter stored.
 */
package com.lenovo.psref.bean;

import java.io.Serializable;
import java.util.List;

public class NewsDataBean implements Serializable {


    private String ProductId;
    private String ProductName;
    private String ProductKey;
    private String ProductLine;
    /**
     * An int, so it reads 0 when never set; nothing here limits it to particular values.
     */
    private int Withdraw;
    /**
     * Kept as a raw string with no parsing.
     */
    private String AnnounceDate;
    private String ClassificationName;
    private String SearchResultType;
    private String ModelCode;
    private String MachineType;
    private InfoBean info;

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

    public String getProductLine() {
        return ProductLine;
    }

    public void setProductLine(String productLine) {
        ProductLine = productLine;
    }

    public int getWithdraw() {
        return Withdraw;
    }

    public void setWithdraw(int withdraw) {
        Withdraw = withdraw;
    }

    public String getAnnounceDate() {
        return AnnounceDate;
    }

    public void setAnnounceDate(String announceDate) {
        AnnounceDate = announceDate;
    }

    public String getClassificationName() {
        return ClassificationName;
    }

    public void setClassificationName(String classificationName) {
        ClassificationName = classificationName;
    }

    public String getSearchResultType() {
        return SearchResultType;
    }

    public void setSearchResultType(String searchResultType) {
        SearchResultType = searchResultType;
    }

    public String getModelCode() {
        return ModelCode;
    }

    public void setModelCode(String modelCode) {
        ModelCode = modelCode;
    }

    public String getMachineType() {
        return MachineType;
    }

    public void setMachineType(String machineType) {
        MachineType = machineType;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean  implements Serializable{

        private String photo;
        private String datasheet;
        private String ug;
        /**
         * Typed Object so it accepts whatever shape the value has; a Gson-style parser would put a
         * String, a number, a List or a Map here depending on the input, so callers must check the
         * runtime type before casting.
         */
        private Object user_guide_link;

        /**
         * Null until set, so callers that iterate it must treat a missing list differently from an
         * empty one.
         */
        private List<String> highlight_array;

        public Object getUser_guide_link() {
            return user_guide_link;
        }

        public void setUser_guide_link(Object user_guide_link) {
            this.user_guide_link = user_guide_link;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getDatasheet() {
            return datasheet;
        }

        public void setDatasheet(String datasheet) {
            this.datasheet = datasheet;
        }

        public String getUg() {
            return ug;
        }

        public void setUg(String ug) {
            this.ug = ug;
        }

        public List<String> getHighlight_array() {
            return highlight_array;
        }

        public void setHighlight_array(List<String> highlight_array) {
            this.highlight_array = highlight_array;
        }

    }
}
