/*
 * Keeps VNewsBean rows through LitePal, keyed by the ProductID column, from a single lazily
 * created instance. save works asynchronously with an optional callback. find, the single-key
 * delete, findAll, deleteAll and getAllNum block the caller. The list delete starts one async
 * delete per bean without reporting a result.
 */
package com.lenovo.psref.dbhelper;

import android.content.Context;
import android.util.Log;

import com.lenovo.psref.bean.VNewsBean;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

/**
 * 产品对比表访问工具类
 */

public class ProductCompareHelper extends DBHelper {
    private static ProductCompareHelper instance;

    private ProductCompareHelper(Context context){
        super(context);
    }

    public static ProductCompareHelper getInstance(Context context){
        if(instance == null){
            instance = new ProductCompareHelper(context);
        }
        return instance;
    }

    public void save(final VNewsBean bean, final SaveCallback saveCallback){
        // Updates the row sharing this ProductID or inserts a new one; a null callback is skipped.
        bean.saveOrUpdateAsync("ProductID = ?", bean.getProductID())
                .listen(new SaveCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (saveCallback != null){
                            saveCallback.onFinish(success);
                        }
                    }
                });
    }

    /**
     * 根据产品ID获取信息
     * @param id
     * @return
     */
    public VNewsBean find(String id){
        // Gives the first row with that ProductID, or null if there is none.
        return DataSupport.where("ProductID = ?", id).findFirst(VNewsBean.class);
    }

    public void deleteOneByName(List<VNewsBean> beans){
        for (int i = 0; i <beans.size() ; i++) {
            VNewsBean bean = beans.get(i);
            DataSupport.deleteAllAsync(VNewsBean.class, "ProductID = ?", bean.getProductID());
        }
    }

    public void deleteOneByName(String key){
        Log.e("--deleteOneByName--",key);
        try{
            // Any exception from the delete is caught and dropped, so a failed delete leaves rows
            // in place without notice.
            DataSupport.deleteAll(VNewsBean.class, "ProductID = ?",key);
        }catch (Exception e){

        }
    }
    /**
     * 获取所有产品信息
     * @return
     */
    public List<VNewsBean> findAll(){
        return DataSupport.findAll(VNewsBean.class);
    }

    /**
     * 删除所有产品信息
     */
    public void deleteAll(){
        DataSupport.deleteAll(VNewsBean.class);
    }

    public int getAllNum(){
        // Counts by loading all rows; null yields 0.
        List<VNewsBean> list = findAll();
        if (list != null){
            return list.size();
        }
        return 0;
    }
}
