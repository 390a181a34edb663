/*
 * Delivers one CompareEntity on success, or a failure message otherwise.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.CompareEntity;

public interface GetCompareModleListener {
    void getCompareModleSuccess(CompareEntity compareEntity);

    void getCompareModleFail(String failMessage);
}
