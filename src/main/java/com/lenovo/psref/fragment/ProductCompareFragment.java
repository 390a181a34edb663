/*
 * Keeps the products saved for comparison on screen, grouped by classification name plus product
 * line, and starts a two-product comparison. Saved products come from ProductCompareHelper,
 * finishingData folds them into listCompare, and the adapter shows those groups. While the screen
 * lives, EventBus CompareAddbean events add or drop products. Each tick change ends in
 * getSelectData, which rebuilds model from the ticked products and refreshes the counter, so model
 * is current whenever the compare button reads it. The clear and counter views are selected when
 * groups exist and when exactly two products are ticked.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ProductCompareAdapter;
import com.lenovo.psref.bean.CompareAddbean;
import com.lenovo.psref.bean.ProductBean;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.dbhelper.ProductCompareHelper;
import com.lenovo.psref.dialog.OperateDialog;
import com.lenovo.psref.entity.ProductCompareBean;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.model.Impl.NewsLetterImpl;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.view.AllWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductCompareFragment extends BaseFragment {
    private RecyclerView lv;
    private TextView tvChoseNum, tvClearAll;
    /**
     * Groups for the adapter, one per distinct pair of classification name and product line.
     */
    private List<ProductCompareBean> listCompare = new ArrayList<>();
    private ProductCompareAdapter mAdapter;
    /**
     * Products last read from the store; later reloads clear and refill this same list instead of
     * replacing it.
     */
    private List<VNewsBean> modleEntityList;

    /**
     * Refreshes the footer controls. Clear is selected while the adapter holds any group. The
     * counter reads, for example, Compare(1/2) and is selected only at exactly 2 ticks, so 3 ticks
     * show Compare(3/2) unselected.
     */
    public void setTvChoseNum(int number) {
        boolean isclear = false;
        if (mAdapter.getData().size() > 0) {
            isclear = true;
        } else {
            isclear = false;

        }

        tvClearAll.setSelected(isclear);
        tvChoseNum.setText("Compare(" + number + "/2)");
        if (number == 2) {
            tvChoseNum.setSelected(true);
        } else {
            tvChoseNum.setSelected(false);
        }
    }


    /**
     * Appends one product to the group whose classification name and product line both equal its
     * own, or opens a new one-product group at the end. For A and B in (Laptop, X) and C in
     * (Laptop, Y), the result is [A, B] and [C]. Only listCompare changes; callers push it to the
     * adapter.
     */
    private void finishingData(final VNewsBean bean) {
        if (listCompare.size() > 0) {//判断是否已经添加过该分类
            boolean isMore = false;

            for (int i = 0; i < listCompare.size(); i++) {
                ProductCompareBean categoryBean = listCompare.get(i);
                if (TextUtils.equals(categoryBean.getClassificationName(), bean.getClassificationName()) && TextUtils.equals(categoryBean.getProductLine(), bean.getProductLine())) {
                    List<VNewsBean> modleEntity = categoryBean.getModelEntity();
                    modleEntity.add(bean);
                    categoryBean.setModelEntity(modleEntity);
                    listCompare.set(i, categoryBean);
                    isMore = true;
                }
            }

            // No group matched, so the product starts its own group; the else branch below does
            // the same for an empty list, where the loop would find nothing.
            if (!isMore) {
                ProductCompareBean compareBean = new ProductCompareBean();
                compareBean.setClassificationName(bean.getClassificationName());
                compareBean.setProductLine(bean.getProductLine());
                List<VNewsBean> modleEntity = new ArrayList<>();
                modleEntity.add(bean);
                compareBean.setModelEntity(modleEntity);
                listCompare.add(compareBean);
            }
        } else {
            ProductCompareBean compareBean = new ProductCompareBean();
            compareBean.setClassificationName(bean.getClassificationName());
            compareBean.setProductLine(bean.getProductLine());
            List<VNewsBean> modleEntity = new ArrayList<>();
            modleEntity.add(bean);
            compareBean.setModelEntity(modleEntity);
            listCompare.add(compareBean);
        }


    }

    private NewsLetterImpl letter;

    @Override
    public void initView() {
        // Registers for CompareAddbean events; onDestroy undoes this.
        EventBus.getDefault().register(this);
        letter = new NewsLetterImpl();
        lv = find(R.id.modle_fragment_lv);
        tvChoseNum = find(R.id.modle_fragment_tv_chose_num);
        tvClearAll = find(R.id.modle_fragment_clear);
        find(R.id.modle_fragment_clear).setOnClickListener(this);
        tvChoseNum.setText("Compare(0/2)");
        tvChoseNum.setOnClickListener(this);
        // initData must run before getLocalData, which feeds and queries mAdapter.
        initData();
        getLocalData();
        // Custom toast view reused by the compare button's messages.
        toastRoot = LayoutInflater.from(getActivity()).inflate(R.layout.my_toast, null);
        tvMessage = toastRoot.findViewById(R.id.mytoast_message);

    }

    private void initData() {
        mAdapter = new ProductCompareAdapter(R.layout.layout_product_compare, listCompare);
        lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv.setAdapter(mAdapter);

        // Group header buttons: one toggles every tick in the group, the other deletes the ticked
        // products.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProductCompareBean beans = mAdapter.getItem(position);
                List<VNewsBean> modlebeanlist = beans.getModelEntity();
                switch (view.getId()) {
                    case R.id.iv_allchoose://all choose all
                        // Flips the group's all-choose state and copies it to every product's tick
                        // and to the group's delete flag, so ticking all arms the delete button
                        // and unticking all disarms it.
                        boolean alldele = beans.isAllChoose();

                        alldele = !alldele;

                        beans.setAllChoose(alldele);

                        for (int i = 0; i < modlebeanlist.size(); i++) {
                            modlebeanlist.get(i).setChoose(alldele);

                        }
                        beans.setModelEntity(modlebeanlist);

                        beans.setDelete(alldele);

                        mAdapter.notifyItemChanged(position);

                        getSelectData();
                        break;
                    case R.id.iv_alldeldete://delete  all

                        boolean isdele = beans.isDelete();
                        // Deleting needs the group's delete flag set; otherwise only a hint toast
                        // appears.
                        if (isdele) {

                            // Walks backward so removing index i leaves the indexes still to visit
                            // unchanged; each ticked product is also deleted from the store by its
                            // product ID.
                            for (int i = modlebeanlist.size() - 1; i >= 0; i--) {
                                boolean iselect = modlebeanlist.get(i).isChoose();

                                if (iselect) {
                                    ProductCompareHelper.getInstance(getActivity()).deleteOneByName(modlebeanlist.get(i).getProductID());
                                    modlebeanlist.remove(i);
                                }
                            }
                            beans.setModelEntity(modlebeanlist);

                            beans.setDelete(false);
                            // An emptied group is removed from the adapter and a remaining one is
                            // redrawn; the empty state is set once no group is left.
                            if (modlebeanlist.size() < 1) {
                                mAdapter.remove(position);
                            } else {
                                mAdapter.notifyItemChanged(position, beans);
                            }
                            mAdapter.notifyDataSetChanged();

                            if (mAdapter.getData().size() < 1) {//no groups left
                                showEmpty();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.txt_check_hint, Toast.LENGTH_LONG).show();
                        }

                        // Recounts after either button so the counter drops removed or unticked
                        // products.
                        getSelectData();

                        break;
                }

            }
        });
        // The adapter reports single-product tick changes here, and these need a recount too.
        mAdapter.setOnClickListener(new ProductCompareAdapter.OnClickCallBack() {
            @Override
            public void onClickSelect() {

                getSelectData();


            }
        });
    }

    /**
     * Rebuilds the groups from the store: reads all saved products, regroups them in store order
     * into a new listCompare and hands it to the adapter, or sets the empty view when nothing is
     * saved. The clear button's selected state is then synced to the adapter's group count.
     */
    public void getLocalData() {
        if (modleEntityList == null) {
            modleEntityList = ProductCompareHelper.getInstance(getActivity()).findAll();
        } else {
            modleEntityList.clear();
            modleEntityList.addAll(ProductCompareHelper.getInstance(getActivity()).findAll());
        }
        listCompare = new ArrayList<>();
        for (int i = 0; i < modleEntityList.size(); i++) {
            finishingData(modleEntityList.get(i));
        }

        if (listCompare.size() > 0) {
            mAdapter.setNewData(listCompare);

        } else {
            showEmpty();
        }
        boolean isclear = false;
        if (mAdapter.getData().size() > 0) {
            isclear = true;
        } else {
            isclear = false;

        }
        tvClearAll.setSelected(isclear);
    }

    /**
     * Sets a new empty-state view with the no-product hint on the adapter, which shows it while it
     * has no items.
     */
    private void showEmpty() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.compare_empty_item, null);
        TextView tv_empty = v.findViewById(R.id.tv_empty);
        tv_empty.setText(getString(R.string.txt_product_empty_hint));
        mAdapter.setEmptyView(v);
    }

    @Override
    public void onDestroy() {
        // Guarded so a fragment that is not registered does not call unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Ticked products in group order, then product order; the compare button compares its first
     * two entries.
     */
    List<VNewsBean> model = new ArrayList<>();

    private void getSelectData() {
        model = new ArrayList<>();
        List<ProductCompareBean> selectData = mAdapter.getData();
        for (int j = 0; j < selectData.size(); j++) {

            List<VNewsBean> listmodel = selectData.get(j).getModelEntity();
            for (int k = 0; k < listmodel.size(); k++) {
                if (listmodel.get(k).isChoose()) {
                    model.add(listmodel.get(k));
                }
            }

        }
        setTvChoseNum(model.size());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.modle_fragment_clear://delete all
                // Acts only while groups exist. On confirm it clears the store, the cached
                // products, the groups and the ticks, then shows the empty state and resets the
                // counter to 0.
                if (listCompare.size() > 0) {

                    OperateDialog dialog = new OperateDialog(getActivity());
                    dialog.show();
                    dialog.setContent(getString(R.string.txt_clear_all_tips));
                    // Nothing is deleted until the user confirms in the dialog.
                    dialog.yesClick(s -> {
                        dialog.dismiss();
                        ProductCompareHelper.getInstance(getActivity()).deleteAll();
                        modleEntityList.clear();
                        listCompare.clear();
                        mAdapter.notifyDataSetChanged();
                        showEmpty();
                        model.clear();
                        setTvChoseNum(0);
                    });


                }
                break;
            case R.id.modle_fragment_tv_chose_num:
                // Needs exactly two ticks. More than two shows a limit toast and fewer than two
                // does nothing. Two products are compared only when their classification names
                // match, for example two Laptop products; product line is not checked.
                if (model.size() > 2) {
                    MyUtils.showToast(toastRoot, tvMessage, getActivity().getResources().getString(R.string.compare_product_more_tip), getActivity());
                } else if (model.size() >= 2) {
                    if (TextUtils.equals(model.get(0).getClassificationName(), model.get(1).getClassificationName())) {
                        productCompare(model.get(0).getProductID(), model.get(1).getProductID());
                    } else {
                        MyUtils.showToast(toastRoot, tvMessage, getString(R.string.txt_hot_product), getActivity());
                    }
                }
                break;
        }
    }

    /**
     * Runs on the main thread for add or remove events sent from elsewhere; it changes only the
     * shown groups and does not write to the store itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goTodayFragment(CompareAddbean addbean) {
        if (addbean != null) {
            VNewsBean vNewsBean = addbean.getVNewsBean();
            boolean isAdd = addbean.isAdd;
            // Adding regroups and rebinds but does not recount ticks.
            if (isAdd) {

                if (vNewsBean != null) {
                    finishingData(vNewsBean);
                    mAdapter.setNewData(listCompare);

                }

            } else {
                if (vNewsBean != null) {
                    // Shadows the field with the adapter's own list, so removals edit what the
                    // adapter holds.
                    List<ProductCompareBean> listCompare = mAdapter.getData();
                    // Both loops run backward so removals skip nothing. Every product with the
                    // matching ID is dropped, and so is any group left empty.
                    for (int i = listCompare.size() - 1; i >= 0; i--) {
                        ProductCompareBean compareBean = listCompare.get(i);
                        List<VNewsBean> modlelist = compareBean.getModelEntity();

                        for (int j = modlelist.size() - 1; j >= 0; j--) {
                            if (TextUtils.equals(modlelist.get(j).getProductID(), vNewsBean.getProductID())) {
                                modlelist.remove(j);
                            }
                        }

                        if (modlelist.size() < 1) {
                            listCompare.remove(i);
                        }
                    }

                    if (listCompare.size() < 1) {
                        showEmpty();
                    }

                    mAdapter.setNewData(listCompare);
                }
                getSelectData();
            }

            // Keeps the clear button's selected state in step with whether any group remains.
            boolean isclear;
            if (mAdapter.getData().size() > 0) {
                isclear = true;
            } else {
                isclear = false;

            }
            tvClearAll.setSelected(isclear);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.product_compare_fragment;
    }

    private View toastRoot;
    private TextView tvMessage;

    /**
     * Asks NewsLetterImpl for a comparison of the two product IDs. A non-empty comparePageURL
     * opens AllWebViewActivity with it under the url extra; a null bean or empty URL shows a fixed
     * failure toast instead.
     */
    private void productCompare(String productFirstCode, String productSecondCode) {

        letter.productCompare(getActivity(), productFirstCode, productSecondCode, new OnResponseListener<ProductBean>() {
            @Override
            public void onSuccess(ProductBean productBean) {


                if (productBean!=null&&!TextUtils.isEmpty(productBean.getComparePageURL())){
                    Intent intent = new Intent(getActivity(), AllWebViewActivity.class);
                    intent.putExtra("url", productBean.getComparePageURL());
                    getActivity().startActivity(intent);
                }else {
                    MyUtils.showToast(toastRoot, tvMessage,"对比失败，url为空",getActivity());
                }


            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }

}
