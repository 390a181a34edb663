/*
 * Shows model comparison results grouped by classification, and each group row holds its own
 * nested list of models, built on every bind. The outer adapter keeps a shared map of the selected
 * model names per classification and updates it when a model's check box is tapped. The same tap
 * flips the model's choose flag, redraws that model, recomputes the group's select-all and delete
 * states and notifies the registered callback. Taps on a model row or on its product name open the
 * configuration screen or the product screen. The group's select-all and delete icons are only
 * registered as child clicks, for whoever listens on this outer adapter.
 */
package com.lenovo.psref.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.CompareBean;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.ConfigurationActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelCompareAdapter extends BaseQuickAdapter<CompareBean, BaseViewHolder> {
    private OnClickCallBack onClickListener;

    public ModelCompareAdapter(int layoutResId, List<CompareBean> data) {
        super(layoutResId, data);
    }

    /**
     * 用于存储选择的modle
     */
    Map<String, List<String>> map = new HashMap<String,List<String>>();

    /**
     * Returns the live selection map itself, so later check-box taps keep changing what a caller
     * holds.
     */
    public Map<String, List<String>> getMap() {
        return map;
    }

    public void setOnClickListener(OnClickCallBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompareBean item) {
        //获取该分类下的所有model
        List<ModelEntity> modelEntity = item.getModelEntity();
        //设置分类标题
        helper.setText(R.id.tv_title, item.getClassificationName());
        //获取嵌套的Recyclerview
        RecyclerView recyclerView = helper.getView(R.id.rc_item);
        //创建model列表的Adapter
        ModelCompareItemAdapter modelCompareItemAdapter =
                new ModelCompareItemAdapter(R.layout.item_model_campare, modelEntity);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置Adapter
        recyclerView.setAdapter(modelCompareItemAdapter);

        // These two header icons are left to the outer adapter's child-click listener; this class
        // draws their state but does not act on them.
        helper.addOnClickListener(R.id.iv_allchoose);
        helper.addOnClickListener(R.id.iv_alldeldete);
        helper.setImageResource(R.id.iv_allchoose, item.isAllChoose()?R.mipmap.icon_compare_check:R.mipmap.icon_compare_uncheck);
        helper.setImageResource(R.id.iv_alldeldete, item.isDelete()?R.mipmap.icon_compare_delete_check:R.mipmap.icon_compare_delete_uncheck);

        // Handles child clicks reported by the nested model adapter, keyed by the id of the tapped
        // view.
        modelCompareItemAdapter.setOnItemChildClickListener(
                (BaseQuickAdapter adapter, View view, int position) ->{
                    ModelEntity entity1 = modelCompareItemAdapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.ll_model_item:
                            Intent intent = new Intent(mContext, ConfigurationActivity.class);
                            intent.putExtra("pId", entity1.getPid());
                            intent.putExtra("title", entity1.getpTitle());
                            intent.putExtra("ModelCode", entity1.getName());
                            intent.putExtra("Message", entity1.getMessage());
                            intent.putExtra("ClassificationName", entity1.getClassificationName());
                            // When opened from here, the configuration screen gets the compare
                            // marker "1" along with the model's product id, title, code, message,
                            // classification and share photo url.
                            intent.putExtra("compare", "1");
                            intent.putExtra("share_photo_url",entity1.getShare_photo_url());
                            mContext.startActivity(intent);
                            break;
                        case R.id.tv_model_name:
                            Intent intent1 = new Intent(mContext, ProductesThreeLevelActivity.class);
                            PreferencesUtils.saveKeyValue("modleName", "", mContext);
                            intent1.putExtra("title",entity1.getpTitle());
                            intent1.putExtra("pId",entity1.getPid());
                            mContext.startActivity(intent1);
                            break;
                        case R.id.iv_choose:
                            // Toggles the model name in its classification's list: the name is
                            // added if absent and removed if present. The key is dropped once its
                            // list empties, so the map never holds an empty list. For example,
                            // tapping A, then B, then A again in one classification leaves the
                            // list as [B].
                            if (map.containsKey(entity1.getClassificationName())) {
                                List<String> strings = map.get(entity1.getClassificationName());
                                if (strings.contains(entity1.getName())) {
                                    strings.remove(entity1.getName());
                                    if (strings.isEmpty()) {
                                        map.remove(entity1.getClassificationName());
                                    }
                                } else {
                                    strings.add(entity1.getName());
                                }
                            } else {
                                List<String> strings = new ArrayList<String>();
                                strings.add(entity1.getName());
                                map.put(entity1.getClassificationName(), strings);
                            }
                            // The flag is flipped on its own, apart from the map. setData then
                            // replaces the model at this position, so the nested row is redrawn
                            // with the new check icon.
                            entity1.setChoose(!entity1.isChoose());
                            modelCompareItemAdapter.setData(position, entity1);
                            // Select-all holds only if every model in the group is chosen, and
                            // delete turns on once at least one is. With 3 models of which 2 are
                            // chosen, isAll ends false and isDelete true. An empty group leaves
                            // isAll true and isDelete false.
                            boolean isDelete = false;
                            boolean isAll = true;
                            for (int i = 0; i < modelEntity.size(); i++) {
                                if (!modelEntity.get(i).isChoose()) {
                                    isAll = false;
                                } else {
                                    isDelete = true;
                                }
                            }
                            item.setAllChoose(isAll);
                            item.setDelete(isDelete);
                            helper.setImageResource(R.id.iv_alldeldete, item.isDelete()?R.mipmap.icon_compare_delete_check:R.mipmap.icon_compare_delete_uncheck);
                            helper.setImageResource(R.id.iv_allchoose,  isAll ? R.mipmap.icon_compare_check : R.mipmap.icon_compare_uncheck);
                            if (null != onClickListener) {
                                onClickListener.onClickSelect();
                            }
                            break;
                    }

                });

    }

    public interface OnClickCallBack {
        void onClickSelect();
    }
}
