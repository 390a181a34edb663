/*
 * Shows the models stored for comparison, grouped by classification name, and lets the user tick
 * them, delete them and send a selection to a web compare page. Stored models are read from
 * CompareHelper, folded into one CompareBean per classification by finishingData, and handed to
 * ModelCompareAdapter. Ticks live in the adapter's map from classification name to ticked model
 * names. After each tick change, getSelectData sums that map into size and setTvChoseNum redraws
 * the counter. ModelCompareAddbean events arriving over EventBus add a model when their name is
 * empty and remove models with that name otherwise.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ModelCompareAdapter;
import com.lenovo.psref.bean.ModelCompareAddbean;
import com.lenovo.psref.dbhelper.CompareHelper;
import com.lenovo.psref.dialog.OperateDialog;
import com.lenovo.psref.entity.CompareBean;
import com.lenovo.psref.entity.CompareParameter;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.view.AllWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class CompareFragment extends BaseFragment {
    private RelativeLayout rlBack;
    /**
     * Read once in initView to show or hide the back button, so it takes effect only when set
     * before the view is built.
     */
    private boolean rlBackVisible;
    private TextView tv_right;
    private View toastRoot;
    private TextView tvMessage;
    private RecyclerView lv;
    private TextView tvTitle;
    private TextView tvChoseNum;
    private TextView tvClearAll;
    /**
     * size holds the total of ticked model names across the adapter's map; getSelectData
     * recomputes it and the compare button checks it.
     */
    private int size, choseNum;

    private ModelCompareAdapter mAdapter;
    /**
     * Holds one CompareBean per classification name; getLocalData replaces it with a new list on
     * each reload, and finishingData appends to it.
     */
    private List<CompareBean> listCompare = new ArrayList<>();
    private CompareParameter cpOne;
    private CompareParameter cpTwo;
    List<ModelEntity> model = new ArrayList<>();

    /**
     * Flat list of stored models as returned by CompareHelper.findAll, created on the first load
     * and refilled in place afterwards.
     */
    private List<ModelEntity> modleEntityList;

    @Override
    public int getLayoutId() {
        return R.layout.compare_fragment;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so goTodayFragment receives add and
        // remove events while the fragment lives.
        EventBus.getDefault().register(this);
        lv = find(R.id.modle_fragment_lv);
        // Keeps the scrollbar shown at all times with no fade.
        lv.setVerticalScrollBarEnabled(true);
        lv.setScrollbarFadingEnabled(false);
        lv.setScrollBarFadeDuration(0);

        rlBack = find(R.id.title_rl_back);
        tv_right = find(R.id.tv_right);
        tv_right.setText("Edit");
        tv_right.setTextColor(getActivity().getResources().getColor(R.color.color_3E8DDD));
        tv_right.setVisibility(View.VISIBLE);
        rlBack.setVisibility(rlBackVisible ? View.VISIBLE : View.GONE);
        tvTitle = find(R.id.title_tv);
        tvTitle.setText("Compare");

        tvChoseNum = find(R.id.modle_fragment_tv_chose_num);
        // Starts at zero ticks; setTvChoseNum later rewrites this label against the same limit of
        // 10.
        tvChoseNum.setText("Compare(0/10)");
        tvChoseNum.setOnClickListener(this);

        tvClearAll = find(R.id.modle_fragment_clear);
        tvClearAll.setOnClickListener(this);

        cpOne = new CompareParameter();
        cpTwo = new CompareParameter();

        rlBack.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // initData must run first, because getLocalData uses mAdapter, which initData creates.
        initData();
        getLocalData();

        // Custom toast view reused by MyUtils.showToast in onClick for the over-limit and
        // wrong-selection messages.
        toastRoot = LayoutInflater.from(getActivity()).inflate(R.layout.my_toast, null);
        tvMessage = toastRoot.findViewById(R.id.mytoast_message);
    }

    /**
     * Binds the adapter to listCompare and wires the two per-group buttons and the per-model tick
     * callback to the counter.
     */
    private void initData() {
        mAdapter = new ModelCompareAdapter(R.layout.layout_model_compare, listCompare);
        lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CompareBean item = mAdapter.getItem(position);
                List<ModelEntity> modelEntity = item.getModelEntity();
                switch (view.getId()) {
                    // Deletes the ticked models of this group from the store and the list, but
                    // only when the group's delete flag is set; otherwise a hint toast is shown.
                    case R.id.iv_alldeldete:
                        if (item.isDelete()) {
                            if (mAdapter.getMap().containsKey(item.getClassificationName())) {
                                // The group's whole entry leaves the map, so none of its names
                                // count after the delete.
                                mAdapter.getMap().remove(item.getClassificationName());
                            }
                            // Walks backwards so remove(i) shifts only entries already visited;
                            // with ticks at 1 and 2 of 3 models, index 2 goes, then 1, leaving
                            // index 0.
                            for (int i = modelEntity.size()-1; i >=0 ; i--) {
                                if (modelEntity.get(i).isChoose()) {
                                    CompareHelper.getInstance(getActivity()).deleteOneByName(modelEntity.get(i).getName());
                                    modelEntity.remove(i);
                                }
                            }
                            item.setModelEntity(modelEntity);
                            item.setDelete(false);
                            // An emptied group is removed from the adapter; a group with models
                            // left is redrawn with its delete flag cleared.
                            if (modelEntity.size() < 1) {
                                mAdapter.remove(position);
                            } else {
                                mAdapter.notifyItemChanged(position, item);
                            }
                            // Shows the empty view once the last group is gone.
                            if (mAdapter.getData().size() < 1) {
                                showEmpty();
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), R.string.txt_check_hint, Toast.LENGTH_LONG).show();
                        }
                        // Runs in both branches, so the counter matches the map after the delete
                        // or after the hint.
                        getSelectData();
                        break;
                    case R.id.iv_allchoose:
                        // Toggles select-all for the group. Turning it off drops the group's map
                        // entry; turning it on replaces the entry with every model name in the
                        // group, so three models give three ticks.
                        item.setAllChoose(!item.isAllChoose());
                        if (!item.isAllChoose()) {
                            mAdapter.getMap().remove(item.getClassificationName());
                        } else {
                            if (mAdapter.getMap().containsKey(item.getClassificationName())) {
                                mAdapter.getMap().remove(item.getClassificationName());
                            }
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < modelEntity.size(); i++) {
                                list.add(modelEntity.get(i).getName());
                            }
                            mAdapter.getMap().put(item.getClassificationName(), list);
                        }

                        // Each model's tick follows the group flag, and the delete flag matches it
                        // too, which is what lets the delete button act.
                        for (int i = 0; i < modelEntity.size(); i++) {
                            modelEntity.get(i).setChoose(item.isAllChoose());
                        }
                        item.setModelEntity(modelEntity);
                        item.setDelete(item.isAllChoose());
                        mAdapter.notifyItemChanged(position);
                        getSelectData();
                        break;
                }
            }

        });

        // Ticks made on single models inside the adapter recount through the same getSelectData.
        mAdapter.setOnClickListener(new ModelCompareAdapter.OnClickCallBack() {
            @Override
            public void onClickSelect() {
                //选择了子项
                getSelectData();
            }
        });
    }

    /**
     * Reloads the stored models and rebuilds the groups from scratch. Models are folded from last
     * to first, so each group lists them in reverse of findAll order. With no groups the empty
     * view is set instead of new data. Afterwards the clear-all button is highlighted only when
     * the adapter holds at least one group.
     */
    public void getLocalData() {
        if (modleEntityList == null) {
            modleEntityList = CompareHelper.getInstance(getActivity()).findAll();
        } else {
            modleEntityList.clear();
            modleEntityList.addAll(CompareHelper.getInstance(getActivity()).findAll());
        }
        listCompare = new ArrayList<>();

        for (int i = modleEntityList.size() - 1; i >= 0; i--) {
            finishingData(modleEntityList.get(i));
        }
        if (listCompare.size() > 0) {
            mAdapter.setNewData(listCompare);
        } else {
            showEmpty();
        }

        tvClearAll.setSelected(mAdapter.getData().size() > 0);
        Log.e("---listCompare--", listCompare.size() + "----");
    }

    /**
     * Adds one model to the group with the same classification name, or creates a new group at the
     * end when none matches; TextUtils.equals treats two null names as equal. For example A1, B1,
     * A2 give [A: A1, A2] and [B: B1]. A new group is made only when no match exists, so each name
     * has at most one group.
     */
    private void finishingData(ModelEntity entity) {
        if (listCompare.size() > 0) {
            boolean isHave = false;
            for (int i = 0; i < listCompare.size(); i++) {
                CompareBean bean = listCompare.get(i);
                if (TextUtils.equals(bean.getClassificationName(), entity.getClassificationName())) {
                    List<ModelEntity> modelEntity = bean.getModelEntity();
                    modelEntity.add(entity);
                    bean.setModelEntity(modelEntity);
                    listCompare.set(i, bean);
                    isHave = true;
                }
            }
            if (!isHave) {
                CompareBean bean = new CompareBean();
                bean.setClassificationName(entity.getClassificationName());
                List<ModelEntity> list = new ArrayList<>();
                list.add(entity);
                bean.setModelEntity(list);
                listCompare.add(bean);
            }
        } else {
            CompareBean bean = new CompareBean();
            bean.setClassificationName(entity.getClassificationName());
            List<ModelEntity> list = new ArrayList<>();
            list.add(entity);
            bean.setModelEntity(list);
            listCompare.add(bean);
        }
    }

    public void setRlBackVisible(boolean rlBackVisible) {
        this.rlBackVisible = rlBackVisible;
    }

    private void showEmpty() {
        // Inflates a fresh empty view on each call and sets it on the adapter, which shows it
        // while it holds no data.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.compare_empty_item, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText(getString(R.string.txt_compare_empty_hint));
        mAdapter.setEmptyView(view);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        // The check skips unregistering when initView never registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Adds up the sizes of all name lists in the adapter's map and redraws the counter; {A: [a1,
     * a2], B: [b1]} gives 3, and an empty map gives 0.
     */
    private void getSelectData() {
        Map<String, List<String>> map = mAdapter.getMap();
        size = 0;
        if (map.size() > 0) {
            List<String> ml = null;
            Object[] keys = map.keySet().toArray();
            for (Object key : keys) {
                ml = map.get(key);
                size = size + ml.size();
            }
        }
        setTvChoseNum(size);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_rl_back:
                // Back closes the host activity.
                getActivity().finish();
                break;
            case R.id.modle_fragment_clear:
                // The clear-all dialog opens only when groups are loaded; with none, the click
                // does nothing.
                if (listCompare.size() > 0) {
                    OperateDialog dialog = new OperateDialog(getActivity());
                    dialog.show();
                    dialog.setContent(getString(R.string.txt_clear_all_tips));
                    // Removes every stored model, both in-memory lists and the ticks, then resets the
                    // count and the counter to 0.
                    dialog.yesClick(view -> {
                        dialog.dismiss();
                        CompareHelper.getInstance(getActivity()).deleteAll();
                        modleEntityList.clear();
                        listCompare.clear();
                        mAdapter.notifyDataSetChanged();
                        showEmpty();
                        mAdapter.getMap().clear();
                        size = 0;
                        setTvChoseNum(0);
                    });
                }

                break;
            case R.id.modle_fragment_tv_chose_num:
                //去比较
                if (size > 10) {
                    MyUtils.showToast(toastRoot, tvMessage, getActivity().getResources().getString(R.string.compare_more_tip), getActivity());
                } else {
                    if (size >= 2) {
                        JSONObject joStr = new JSONObject();
                        // Only ticks from one classification can be compared; ticks spread over
                        // two or more groups show the hint toast instead.
                        if (mAdapter.getMap().size() < 2) {
                            Map<String, List<String>> map = mAdapter.getMap();
                            if (map.size() > 0) {
                                Object[] keys = map.keySet().toArray();
                                // With a single key the JSON holds one ClassificationName and its
                                // ModelList, for example ClassificationName A with ModelList [a1,
                                // a2].
                                for (Object key : keys) {
                                    try {
                                        joStr.put("ClassificationName", key);
                                        //JsonArray是一个存放List<Obejct>的容器
                                        JSONArray jsonArray = new JSONArray();
                                        List<String> modelList = map.get(key);
                                        for (int i = 0; i < modelList.size(); i++) {
                                            jsonArray.put(modelList.get(i));
                                        }
                                        joStr.put("ModelList", jsonArray);
                                    } catch (Exception e) {
                                        // A failure while building the JSON is rethrown unchecked.
                                        throw new RuntimeException(e);
                                    }
                                }
                            }

                            Intent intent = new Intent(getActivity(), AllWebViewActivity.class);
                            // The JSON goes as the modelCompare extra, with the page address and
                            // title; changeScreen is passed as true.
                            intent.putExtra("modelCompare", joStr.toString());
                            intent.putExtra("url", "https://psref.lenovo.com/html/modelcompare/#/");
                            intent.putExtra("title", "Model Compare");
                            intent.putExtra("changeScreen", true);
                            getActivity().startActivity(intent);
                        } else {
                            MyUtils.showToast(toastRoot, tvMessage, getString(R.string.txt_hot_product), getActivity());
                        }

                    }
                }
                break;
        }
    }


    /**
     * Also refreshes the clear-all highlight. The counter is highlighted only for 2 to 10 ticks: 1
     * gives Compare(1/10) unhighlighted, and 11 gives Compare(11/10) unhighlighted.
     */
    public void setTvChoseNum(int chooseNum) {
        tvClearAll.setSelected(mAdapter.getData().size() > 0);
        tvChoseNum.setText("Compare(" + chooseNum + "/10)");
        if (chooseNum > 1 && chooseNum <= 10) {
            tvChoseNum.setSelected(true);
        } else {
            tvChoseNum.setSelected(false);
        }

    }

    //增加比较
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goTodayFragment(ModelCompareAddbean addbean) {
        // Runs on the main thread for each posted ModelCompareAddbean. An empty name means the
        // carried model is added; any other name means models with that name are removed.
        if (null != addbean) {
            ModelEntity vNewsBean = addbean.getModelEntity();
            if (TextUtils.isEmpty(addbean.getName())) {
                // The model joins its group in listCompare, which is then handed to the adapter
                // whole.
                finishingData(vNewsBean);
                mAdapter.setNewData(listCompare);
            } else {
                List<CompareBean> data = mAdapter.getData();
                // Both loops walk backwards so that removals skip no entries; each model with the
                // name goes from each group, and groups left empty are dropped.
                for (int i = data.size() - 1; i >= 0; i--) {
                    CompareBean bean = data.get(i);
                    List<ModelEntity> modelEntity = bean.getModelEntity();
                    for (int j = modelEntity.size() - 1; j >= 0; j--) {

                        if (TextUtils.equals(modelEntity.get(j).getName(), addbean.getName())) {
                            modelEntity.remove(j);
                        }
                    }

                    if (modelEntity.size() < 1) {
                        data.remove(i);
                    }
                    mAdapter.setNewData(data);
                }
                // Shows the empty view when the last group has gone.
                if (mAdapter.getData().size() < 1) {
                    showEmpty();
                }
                mAdapter.setNewData(data);
                // The removed model's tick goes with it, so the count and the compare page leave it out.
                mAdapter.getMap().values().forEach(names -> names.remove(addbean.getName()));
                // Classifications left with no ticked names leave the map, so its size counts only
                // groups that still have ticks, which the compare button's one-group check relies
                // on.
                mAdapter.getMap().values().removeIf(List::isEmpty);
                getSelectData();
            }
            // Refreshes the clear-all highlight after either an add or a remove.
            tvClearAll.setSelected(mAdapter.getData().size() > 0);
        }
    }
}
