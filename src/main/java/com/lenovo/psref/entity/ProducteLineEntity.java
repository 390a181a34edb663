/*
 * Holds one product line: its name, description, image URL and the list of series under it, each a
 * SeriesEntity that in turn lists products. It implements Serializable, so the SeriesEntity
 * elements must also be serializable whenever an instance is serialized.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class ProducteLineEntity implements Serializable {
    private String Description;
    private String ProductLineName;
    private String ImageUrl;
    /**
     * Null until setSeries is called; no default list is created here.
     */
    private List<SeriesEntity> Series;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getProductLineName() {
        return ProductLineName;
    }

    public void setProductLineName(String productLineName) {
        ProductLineName = productLineName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public List<SeriesEntity> getSeries() {
        return Series;
    }

    public void setSeries(List<SeriesEntity> series) {
        Series = series;
    }
}
