/*
 * A serializable holder for one ValueId string, read only through its getter.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;

public class ValueIdsEntity implements Serializable {
    private String ValueId;

    public String getValueId() {
        return ValueId;
    }
}
