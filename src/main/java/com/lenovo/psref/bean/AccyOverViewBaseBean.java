/*
 * Groups one overview photo string with a list of text entries, each entry holding a Material, its
 * text and an integer sort number. Both the outer and the nested class are Serializable, so the
 * whole tree can be serialized together. The list keeps whatever order the setter was given, as
 * nothing here sorts by OverViewSortNumber.
 */
package com.lenovo.psref.bean;

import java.io.Serializable;
import java.util.List;

public class AccyOverViewBaseBean  implements Serializable {


    private String OverViewPhoto;
    private List<OverViewDataBean> OverViewData;

    public String getOverViewPhoto() {
        return OverViewPhoto;
    }

    public void setOverViewPhoto(String overViewPhoto) {
        OverViewPhoto = overViewPhoto;
    }

    public List<OverViewDataBean> getOverViewData() {
        return OverViewData;
    }

    public void setOverViewData(List<OverViewDataBean> overViewData) {
        OverViewData = overViewData;
    }

    public static class OverViewDataBean  implements Serializable {

        private String Material;
        private String OverViewText;
        /**
         * Being an int, this reads 0 when never set, so an unset entry ties with any entry whose
         * sort number really is 0.
         */
        private int OverViewSortNumber;

        public String getMaterial() {
            return Material;
        }

        public void setMaterial(String material) {
            Material = material;
        }

        public String getOverViewText() {
            return OverViewText;
        }

        public void setOverViewText(String overViewText) {
            OverViewText = overViewText;
        }

        public int getOverViewSortNumber() {
            return OverViewSortNumber;
        }

        public void setOverViewSortNumber(int overViewSortNumber) {
            OverViewSortNumber = overViewSortNumber;
        }
    }
}
