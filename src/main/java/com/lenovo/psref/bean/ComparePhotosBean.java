/*
 * A product's picture path, model group table, spec sections, model URL, share image and bottom
 * notes, read through getters only. The fields keep capitalized names, which differ from the
 * property names their getters imply, so any mapping by field name has to use the capitalized
 * spelling.
 */
package com.lenovo.psref.bean;

import java.util.List;

public class ComparePhotosBean {
    private String ProductPicturePath;
    private List<ModelGroupTableBean> ModelGroupTable;
    private List<SpecDataBean> SpecData;
    private String ModelURL;
    private String ImageForShare;
    private List<String> BottomNote;

    public String getProductPicturePath() {
        return ProductPicturePath;
    }

    public List<ModelGroupTableBean> getModelGroupTable() {
        return ModelGroupTable;
    }

    public List<SpecDataBean> getSpecData() {
        return SpecData;
    }

    public String getModelURL() {
        return ModelURL;
    }

    public String getImageForShare() {
        return ImageForShare;
    }

    public List<String> getBottomNote() {
        return BottomNote;
    }

    /**
     * One row of the model group table: a K and a V string.
     */
    public static class ModelGroupTableBean {
        private String K;
        private String V;

        public String getK() {
            return K;
        }

        public String getV() {
            return V;
        }
    }

    /**
     * One spec section: Name and Title strings, plus lists of Content and Note lines.
     */
    public static class SpecDataBean {
        private String Name;
        private String Title;
        private List<String> Content;
        private List<String> Note;

        public String getName() {
            return Name;
        }

        public String getTitle() {
            return Title;
        }

        public List<String> getContent() {
            return Content;
        }

        public List<String> getNote() {
            return Note;
        }
    }
}
