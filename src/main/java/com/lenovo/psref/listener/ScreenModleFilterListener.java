/*
 * Delivers a list of FilterScreenEntity items; the failure method screenFilterFall takes no
 * arguments.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.FilterScreenEntity;

import java.util.List;

public interface ScreenModleFilterListener {
    void screenFilterSuccess(List<FilterScreenEntity> filterScreenEntities);

    void screenFilterFall();
}
