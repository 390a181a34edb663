/*
 * Names a series and lists its ProducteEntity products; ProducteLineEntity holds a list of these.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class SeriesEntity implements Serializable {
    private String SeriesName;
    /**
     * Null until setProducts is called; the getter returns this same list, not a copy.
     */
    private List<ProducteEntity> Products;

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public List<ProducteEntity> getProducts() {
        return Products;
    }

    public void setProducts(List<ProducteEntity> products) {
        Products = products;
    }
}
