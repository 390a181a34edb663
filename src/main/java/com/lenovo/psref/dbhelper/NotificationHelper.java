/*
 * Persists NotificationBean rows through LitePal, keyed by the product_id column, with one shared
 * instance from getInstance. Saves and single deletes run asynchronously and forward results to
 * optional callbacks. Reads, deleteAll and counting run on the calling thread, and findAll returns
 * rows in descending ANNSSDate order.
 */
package com.lenovo.psref.dbhelper;

import android.content.Context;

import com.lenovo.psref.entity.NotificationBean;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class NotificationHelper extends DBHelper {
    private static NotificationHelper instance;

    private NotificationHelper(Context context) {
        super(context);
    }

    /**
     * Builds the instance on the first call only; the context of later calls is ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void save(NotificationBean bean, SaveCallback saveCallback) {
        // Updates the row with the same product_id, or inserts the bean when none exists.
        bean.saveOrUpdateAsync("product_id = ?", bean.getProduct_id())
                .listen(success -> {
                    if (saveCallback != null) {
                        saveCallback.onFinish(success);
                    }
                });
    }
    public void save(List<NotificationBean> list, SaveCallback saveCallback) {
        // A null or empty list returns at once without calling the callback.
        if(list==null||list.isEmpty())return;
        // Each bean is saved separately, so the callback fires once per bean, not once for the
        // list.
        for (int i=0;i<list.size();i++){
            save(list.get(i),saveCallback);
        }
    }

    /**
     * 根据产品ID获取信息
     *
     * @param id
     * @return
     */
    public NotificationBean find(String id) {
        return DataSupport.where("product_id = ?", id).findFirst(NotificationBean.class);
    }

    /**
     * 根据产品ID删除
     *
     * @param id
     * @param updateOrDeleteCallback
     */
    public void deleteByName(String id, UpdateOrDeleteCallback updateOrDeleteCallback) {
        // Despite the method name, this matches on product_id rather than a name column.
        DataSupport.deleteAllAsync(NotificationBean.class, "product_id = ?", id)
                .listen(rowsAffected -> {
                    if (updateOrDeleteCallback != null) {
                        updateOrDeleteCallback.onFinish(rowsAffected);
                    }
                });
    }

    public void deleteByName(List<NotificationBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            NotificationBean bean = beans.get(i);
            // Deletes are started and not awaited; no result is reported.
            DataSupport.deleteAllAsync(NotificationBean.class, "product_id = ?", bean.getProduct_id());
        }

    }

    public void deleteOneByName(String id) {
        try {
            // Runs synchronously and ignores any exception from the delete.
            DataSupport.deleteAll(NotificationBean.class, "product_id = ?", id);
        } catch (Exception e) {

        }
    }

    /**
     * 获取所有信息
     *
     * @return
     */
    public List<NotificationBean> findAll() {
        return DataSupport.order("ANNSSDate desc").find(NotificationBean.class);
    }

    /**
     * 删除所有信息
     */
    public void deleteAll() {
        DataSupport.deleteAll(NotificationBean.class);
    }

    public int getAllNum() {
        List<NotificationBean> list = findAll();
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
