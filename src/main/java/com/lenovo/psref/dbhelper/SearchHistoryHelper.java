/*
 * Manages SearchHistoryBean rows through LitePal, using the name column as each entry's key, via
 * one lazily created shared instance. Saving and single deletes run asynchronously and pass
 * results to optional callbacks. The list delete fires one async delete per entry without waiting.
 * Lookups, deleteAll and getAllNum run on the caller's thread.
 */
package com.lenovo.psref.dbhelper;

import android.content.Context;

import com.lenovo.psref.entity.SearchHistoryBean;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class SearchHistoryHelper extends DBHelper {
    private static SearchHistoryHelper instance;

    private SearchHistoryHelper(Context context) {
        super(context);
    }

    public static SearchHistoryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryHelper(context);
        }
        return instance;
    }

    public void save(SearchHistoryBean bean, SaveCallback saveCallback) {
        // Saving a name that is already stored updates that row instead of adding another entry.
        bean.saveOrUpdateAsync("name = ?", bean.getName())
                .listen(success -> {
                    if (saveCallback != null) {
                        saveCallback.onFinish(success);
                    }
                });
    }

    /**
     * 根据名称获取信息
     *
     * @param name
     * @return
     */
    public SearchHistoryBean find(String name) {
        // Returns the first entry with that name, or null.
        return DataSupport.where("name = ?", name).findFirst(SearchHistoryBean.class);
    }

    /**
     * 根据名称删除
     *
     * @param name
     * @param updateOrDeleteCallback
     */
    public void deleteByName(String name, UpdateOrDeleteCallback updateOrDeleteCallback) {
        DataSupport.deleteAllAsync(SearchHistoryBean.class, "name = ?", name)
                .listen(rowsAffected -> {
                    if (updateOrDeleteCallback != null) {
                        updateOrDeleteCallback.onFinish(rowsAffected);
                    }
                });
    }

    public void deleteByName(List<SearchHistoryBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            SearchHistoryBean bean = beans.get(i);
            // Each delete is started and not awaited, so entries may remain when the method
            // returns.
            DataSupport.deleteAllAsync(SearchHistoryBean.class, "name = ?", bean.getName());
        }

    }

    public void deleteOneByName(String name) {
        try {
            // Synchronous; exceptions are caught and ignored.
            DataSupport.deleteAll(SearchHistoryBean.class, "name = ?", name);
        } catch (Exception e) {

        }
    }

    /**
     * 获取所有搜索历史
     *
     * @return
     */
    public List<SearchHistoryBean> findAll() {
        // No sort is applied, so rows come back in LitePal's default order.
        return DataSupport.findAll(SearchHistoryBean.class);
    }

    /**
     * 删除所有搜索历史
     */
    public void deleteAll() {
        DataSupport.deleteAll(SearchHistoryBean.class);
    }

    public int getAllNum() {
        // Fetches every entry to count it; a null list gives 0.
        List<SearchHistoryBean> list = findAll();
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
