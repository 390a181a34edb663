/*
 * Plain holder with a getter and setter for each field; all six are Strings.
 */
package com.lenovo.psref.entity;

/**
 * One answer of the server: json is the whole body; for a JSON object, its code, error, data, msg
 * and note as text.
 */
public class ResultBean {

    /**
     * Kept as text, for example "200", so compare it with equals rather than parsing or using ==.
     */
    private String code;
    private String error;
    private String data;
    private String msg;
    private String json;
    private String note;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
