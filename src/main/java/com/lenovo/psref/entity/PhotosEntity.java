/*
 * One photo URL, settable and Serializable.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;

public class PhotosEntity implements Serializable {
    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
