/*
 * Pairs one brochure record with a list of photo strings; the brochure holds a Material, a file
 * name, a file URL and an upload date, all as strings. Both classes are Serializable, which
 * serializing the outer bean needs because it holds a BrochureBean in a field.
 */
package com.lenovo.psref.bean;

import java.io.Serializable;
import java.util.List;

public class AccyPhotoBean  implements Serializable {


    private BrochureBean brochure;
    private List<String> photos;

    public BrochureBean getBrochure() {
        return brochure;
    }

    public void setBrochure(BrochureBean brochure) {
        this.brochure = brochure;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public static class BrochureBean  implements Serializable {

        private String Material;
        private String FileName;
        private String FileURL;
        /**
         * Kept as an unparsed string, so any date comparison or formatting must parse it first; no
         * format is enforced here.
         */
        private String UploadDate;

        public String getMaterial() {
            return Material;
        }

        public void setMaterial(String material) {
            Material = material;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            FileName = fileName;
        }

        public String getFileURL() {
            return FileURL;
        }

        public void setFileURL(String fileURL) {
            FileURL = fileURL;
        }

        public String getUploadDate() {
            return UploadDate;
        }

        public void setUploadDate(String uploadDate) {
            UploadDate = uploadDate;
        }
    }
}
