/*
 * Carries an integer code, a 360-video URL string and a list of ComparePhotoBean entries, with no
 * logic beyond the accessors.
 */
package com.lenovo.psref.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoBaseBean  implements Serializable {


    /**
     * Boxed, so code is null rather than 0 when never set, and a caller must check it before
     * unboxing.
     */
    private Integer code;
    private String media_video_360_url;
    private List<ComparePhotoBean> data;


    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMedia_video_360_url() {
        return media_video_360_url;
    }

    public void setMedia_video_360_url(String media_video_360_url) {
        this.media_video_360_url = media_video_360_url;
    }

    public List<ComparePhotoBean> getData() {
        return data;
    }

    public void setData(List<ComparePhotoBean> data) {
        this.data = data;
    }


}
