/*
 * Delivers filtered ModelEntity results; the failure method, modleFilterFall, takes no arguments.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.ModelEntity;

import java.util.List;

public interface ModleFilterListener {
    void modleFilterSuccess(List<ModelEntity> modelEntities);

    void modleFilterFall();
}
