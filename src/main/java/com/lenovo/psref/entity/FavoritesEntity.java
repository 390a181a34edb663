/*
 * A favorite item: pId, name and message, plus show and delete flags; getpId follows the field
 * name pId.
 */
package com.lenovo.psref.entity;

public class FavoritesEntity {
    private String pId;
    private String name;
    private String message;
    private boolean show;
    /**
     * Has a setter but no getter.
     */
    private boolean delete;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
