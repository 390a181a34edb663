/*
 * Stores and queries ModelEntity rows through LitePal, using the name column as the key for
 * saving, finding and deleting. getInstance hands out one shared instance. The async methods
 * report back through optional LitePal callbacks. find, findAll, deleteAll and getAllNum run on
 * the calling thread.
 */
package com.lenovo.psref.dbhelper;

import android.content.Context;
import android.util.Log;

import com.lenovo.psref.entity.ModelEntity;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 对比机型表访问工具类
 */

public class CompareHelper extends DBHelper {
    private static CompareHelper instance;

    private CompareHelper(Context context){
        super(context);
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore the context
     * they pass.
     */
    public static CompareHelper getInstance(Context context){
        if(instance == null){
            instance = new CompareHelper(context);
        }
        return instance;
    }

    public void save(final ModelEntity bean, final SaveCallback saveCallback){
        // Updates any row whose name matches the bean's name, otherwise inserts it; the caller's
        // callback may be null.
        bean.saveOrUpdateAsync("name = ?", bean.getName())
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
     * 根据名称获取信息
     * @param name
     * @return
     */
    public ModelEntity find(String name){
        // Returns the first row with that name, or null when none matches.
        return DataSupport.where("name = ?", name).findFirst(ModelEntity.class);
    }

    /**
     * 根据名称删除
     * @param name
     * @param updateOrDeleteCallback
     */
    public void deleteByName(String name, final UpdateOrDeleteCallback updateOrDeleteCallback){
        DataSupport.deleteAllAsync(ModelEntity.class, "name = ?", name)
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        if (updateOrDeleteCallback != null){
                            updateOrDeleteCallback.onFinish(rowsAffected);
                        }
                    }
                });
    }

    /**
     * Each delete is started asynchronously, so rows may still exist when this returns. Once every
     * delete has finished, the optional callback receives the total of rows deleted.
     */
    public void deleteByName(final List<ModelEntity> beans, final UpdateOrDeleteCallback updateOrDeleteCallback){
        // Index 0 counts finished deletes and index 1 sums deleted rows; an array lets the inner
        // callbacks change them. With two beans deleting 1 and 0 rows, the callback gets 1 after
        // the second finishes. An empty list starts no delete, so the callback never runs.
        final int[] finished = {0, 0};
        for (int i = 0; i <beans.size() ; i++) {
            ModelEntity bean = beans.get(i);
            DataSupport.deleteAllAsync(ModelEntity.class, "name = ?", bean.getName())
                    .listen(new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int rowsAffected) {
                            finished[1] += rowsAffected;
                            if (++finished[0] == beans.size() && updateOrDeleteCallback != null){
                                updateOrDeleteCallback.onFinish(finished[1]);
                            }
                        }
                    });
        }

    }

    public void deleteOneByName(List<ModelEntity> beans){
        for (int i = 0; i <beans.size() ; i++) {
            ModelEntity bean = beans.get(i);
            // Starts each delete without waiting or reporting a result.
            DataSupport.deleteAllAsync(ModelEntity.class, "name = ?", bean.getName());
        }
    }

    public void deleteOneByName(String key){
        Log.e("--deleteOneByName--",key);
        try{
            // Runs the delete on the calling thread; any exception it throws is swallowed.
            DataSupport.deleteAll(ModelEntity.class, "name = ?",key);
        }catch (Exception e){

        }
    }
    /**
     * 获取所有机型信息
     * @return
     */
    public List<ModelEntity> findAll(){
        return DataSupport.findAll(ModelEntity.class);
    }

    /**
     * 删除所有机型信息
     */
    public void deleteAll(){
        DataSupport.deleteAll(ModelEntity.class);
    }

    public int getAllNum(){
        // Loads every row just to count them; a null list counts as 0.
        List<ModelEntity> list = findAll();
        if (list != null){
            return list.size();
        }
        return 0;
    }
}
