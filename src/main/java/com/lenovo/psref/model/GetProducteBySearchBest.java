/*
 * Declares two best-match searches taking identical keyword, language and region arguments; only
 * the listener differs, so results arrive as SearchIMenuItemEmtity or SearchProductesEntity lists.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetDataBySearchBestListener;
import com.lenovo.psref.listener.GetProducteBySearchBestListener;

public interface GetProducteBySearchBest {
    void getProducteBySearchBest(Activity activity, String keyword, String language, String region, GetProducteBySearchBestListener listener);
    void getDataBySearchBest(Activity activity, String keyword, String language, String region, GetDataBySearchBestListener listener);
}
