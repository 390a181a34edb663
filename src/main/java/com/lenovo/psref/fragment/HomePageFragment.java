/*
 * Shows the home screen: a horizontal gallery of product classifications and, under it, a list of
 * the selected classification's product lines. initView wires the views and calls initData, which
 * first shows any cached product JSON through setData and then always requests fresh data through
 * the presenter. The success callback strips withdrawn products, refills the shared
 * productEntityList, builds the gallery adapter and scrolls far to the right so the gallery can
 * loop. Each gallery selection reduces its position modulo the list size into mPosition, and both
 * the product-line list and its click handler index productEntityList with that mPosition. The
 * filter icon posts a message to the handler passed to initHandler.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.AdHomeListProduct;
import com.lenovo.psref.entity.ProductBaseBean;
import com.lenovo.psref.entity.ProductBean;
import com.lenovo.psref.entity.TabDataItemBean;
import com.lenovo.psref.listener.GetProducteListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.DisplayUtil;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.ProductesSecondLevelActivity;
import com.lenovo.psref.view.SearchActivity;
import com.lenovo.psref.view.recyclerview.GalleryLayoutManager;
import com.lenovo.psref.view.recyclerview.RecyclerViewAdapter;
import com.lenovo.psref.view.recyclerview.Transformer;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, GalleryLayoutManager.OnItemSelectedListener {

    /**
     * Handler supplied by the host through initHandler; onClick uses it without a null check, so
     * initHandler must run before the filter icon can be clicked.
     */
    private Handler mHandler;

    private Presenter presenter;

    private List<TabDataItemBean> producteNewEntities;
    private List<TabDataItemBean> productWithdrawnEntities;
    private List<TabDataItemBean> productUpdateEntities;
    private View mRoot;

    /**
     * Intent extra keys read by the second-level product screen; the literal values are kept as
     * they are.
     */
    private static final String TILE = "tilte";
    private static final String CLASSIFICATIONNAME = "ClassificationName";

    public void initHandler(Handler handler) {
        this.mHandler = handler;
    }

    private ImageView etSearch;

    private AdHomeListProduct listHomeAdapter;

    /**
     * Classifications shared by the gallery, the list and the click handlers; it is cleared and
     * refilled rather than reassigned, so every holder of this reference sees the same list.
     */
    private List<ProductBean> productEntityList;
    private ListView lvProduct;
    private ImageView iv_filter;
    private ImageView imgLoad;
    private HighLight mHighLight;
    private RecyclerView recyclerView;
    private GalleryLayoutManager manager;
    private TextView tvLatestUpdateVersion;
    /**
     * Index into productEntityList of the selected gallery item, already reduced modulo the list
     * size; it starts at 0, so data loaded before any selection shows the first classification.
     */
    private int mPosition = 0;
    /**
     * Gallery item view that last got the selected background, so it can be restored when another
     * item is picked.
     */
    private View oldItemView;
    private boolean flag = false;

    @Override
    public void initView() {
        ((HomePageActivity) getActivity()).activityFlag = ((HomePageActivity) getActivity()).activityFlag();
        tvLatestUpdateVersion = (TextView) mView.findViewById(R.id.tv_latestUpdateVersion);
        tvLatestUpdateVersion.setOnClickListener(this);
        etSearch = (ImageView) mView.findViewById(R.id.iv_search);
        iv_filter = (ImageView) mView.findViewById(R.id.homepage_iv_filter);
        lvProduct = (ListView) find(R.id.lv_home_fragment_products);
        imgLoad = mView.findViewById(R.id.home_fragment_img_load);
        etSearch.setOnClickListener(this);
        iv_filter.setOnClickListener(this);
        // An empty "First_login" means no product fetch has succeeded yet, so the loading image
        // shows until the success callback hides it and writes this key.
        if (TextUtils.isEmpty(PreferencesUtils.getStringValue("First_login", getActivity()))) {
            imgLoad.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.drawable.load).into(imgLoad);
        } else {
            imgLoad.setVisibility(View.GONE);
        }
        // On Android 9 and later the title bar is padded down by the value Constants.getActionBar
        // returns.
        final View root = mView.findViewById(R.id.ll_main_home_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            root.setPadding(0, Constants.getActionBar(getActivity()), 0, 0);
        }
        // The listener removes itself on its first call, so init runs once, after the first layout
        // pass.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                init();
            }

        });
        recyclerView = mView.findViewById(R.id.recyclerView);
        manager = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
        manager.attach(recyclerView, 1000000);
        Transformer transformer = new Transformer();
        //设置属性，大小缩放
        manager.setItemTransformer(transformer);
        mRoot = root;
        presenter = new Presenter();
        productEntityList = new ArrayList<>();
        listHomeAdapter = new AdHomeListProduct(getContext());
        lvProduct.setAdapter(listHomeAdapter);
        // The list stays hidden until onItemSelected reports the first gallery selection.
        lvProduct.setVisibility(View.GONE);

        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ProductesSecondLevelActivity.class);
                // position indexes the product lines of the gallery item currently selected
                // (mPosition), which is the same list the adapter was given.
                intent.putExtra(TILE, productEntityList.get(mPosition).getProductLine().get(position).getProductLineName());
                intent.putExtra(CLASSIFICATIONNAME, productEntityList.get(mPosition).getClassificationName());
                // A product line named "thinksystem" in any letter case also gets a "pName" extra.
                if (productEntityList.get(mPosition).getProductLine().get(position).getProductLineName().toUpperCase().equalsIgnoreCase("thinksystem")) {
                    intent.putExtra("pName", "thinksystem");
                }
                startActivity(intent);
            }
        });
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is written before the overlay is queued, so the guide shows only while the key
        // is still empty.
        if (TextUtils.isEmpty(PreferencesUtils.getStringValue("modleaa_first", getActivity()))) {
            PreferencesUtils.saveKeyValue("modleaa_first", "first", getActivity());
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHighLight == null) {
                        mHighLight = new HighLight(getActivity())
                                .autoRemove(true)
                                .intercept(true)
                                .setClickCallback(new HighLightInterface.OnClickCallback() {
                                    @Override
                                    public void onClick() {

                                    }
                                });
                    }
                    // Darkens the screen apart from a rectangle around the filter icon and places
                    // the guide layout 20 dp below it; autoRemove and intercept make a tap on the
                    // overlay dismiss it.
                    mHighLight.addHighLight(
                            iv_filter,  // 要高亮的view
                            R.layout.mengceng_home,
                            new OnBottomPosCallback(DisplayUtil.dip2px(getActivity(), 20.0F)),
                            new RectLightShape());

                    mHighLight.show();
                }
            }, 400);
        }


    }

    private void init() {
    }

    /**
     * The cached JSON is used only when both "First_login" is non-empty and "First_Data" is 1, the
     * two values the success callback writes. The network request then runs in every case, so
     * cached content is shown first and replaced when fresh data arrives.
     */
    public void initData() {
        int i = PreferencesUtils.getIntValue("First_Data", getActivity());
        if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("First_login", getActivity())) && i == 1) {
            String latestUpdateVersion = PreferencesUtils.getStringValue("HomePageProductes_LatestUpdateVersion", getActivity());
            if (!TextUtils.isEmpty(latestUpdateVersion)) {
                tvLatestUpdateVersion.setText(latestUpdateVersion);
            }
            String productes = PreferencesUtils.getStringValue("HomePageProductes", getActivity());
            setData(productes);
        }
        initProductesLine();
    }

    /**
     * Parses cached JSON into ProductBaseBean and shows the classification at mPosition. A null or
     * empty hierarchy leaves the current data untouched. Any parse or index error is printed and
     * ignored. Unlike the network callback, this path keeps withdrawn products.
     */
    public void setData(String productesEntities) {

        try {
            List<ProductBean> products = GsonUtils.getBean(productesEntities, ProductBaseBean.class).getProductHierarchyInfo();
            if (products != null && products.size() > 0) {
                productEntityList.clear();
                productEntityList.addAll(products);
                if (productEntityList != null && productEntityList.size() > 0) {
                    listHomeAdapter.setData(productEntityList.get(mPosition).getProductLine(), productEntityList.get(mPosition).getBackgroundColor());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取产品线
     */

    private void initProductesLine() {
        presenter.getProuctesline(getActivity(), new GetProducteListener() {
            @Override
            public void getProductLineSuccess(ProductBaseBean productes) {
                // A null response changes nothing. A non-null one updates the version text, hides
                // the loading image and sets both first-run flags even when its product list is
                // empty.
                if (productes != null) {
                    List<ProductBean> products = productes.getProductHierarchyInfo();
                    Log.e("productesEntities", "----------------" + (products == null ? 0 : products.size()));
                    tvLatestUpdateVersion.setText(productes.getLastVersionInfo());
                    imgLoad.setVisibility(View.GONE);
                    PreferencesUtils.saveKeyValue("First_login", "First_login", getActivity());
                    PreferencesUtils.saveIntValue("First_Data", 1, getActivity());
                    if (products != null && products.size() > 0) {
                        // drop withdrawn products (P_WdStatus "1")
                        for (int i = 0; i < products.size(); i++) {
                            if (products.get(i).getProductLine() != null && products.get(i).getProductLine().size() > 0) {
                                for (int j = 0; j < products.get(i).getProductLine().size(); j++) {
                                    if (products.get(i).getProductLine().get(j).getSeries() != null && products.get(i).getProductLine().get(j).getSeries().size() > 0) {
                                        for (int k = 0; k < products.get(i).getProductLine().get(j).getSeries().size(); k++) {
                                            if (products.get(i).getProductLine().get(j).getSeries().get(k).getProducts() != null && products.get(i).getProductLine().get(j).getSeries().get(k).getProducts().size() > 0) {
                                                // Runs from the last index down so that each removal
                                                // shifts only items already checked. For example,
                                                // with products at indexes 0 to 2, removing 2 and
                                                // then 1 leaves 0 in place, whereas a forward loop
                                                // would skip the item after each removal.
                                                for (int l = products.get(i).getProductLine().get(j).getSeries().get(k).getProducts().size() - 1; l >= 0; l--) {
                                                    if (products.get(i).getProductLine().get(j).getSeries().get(k).getProducts().get(l).getP_WdStatus().equals("1")) {
                                                        products.get(i).getProductLine().get(j).getSeries().get(k).getProducts().remove(l);
                                                    }
                                                }

                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // Refilled in place, so the list adapter and the click handlers keep using
                        // this same object.
                        productEntityList.clear();
                        productEntityList.addAll(products);

                        if (productEntityList != null && productEntityList.size() > 0) {
                            listHomeAdapter.setData(productEntityList.get(mPosition).getProductLine(), productEntityList.get(mPosition).getBackgroundColor());
                        }
                        // A new gallery adapter is built on each successful load. The selection
                        // listener is registered only after it is attached, so until then a
                        // gallery selection cannot update mPosition.
                        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), productEntityList);
                        recyclerView.setAdapter(recyclerViewAdapter);
                        manager.setOnItemSelectedListener(HomePageFragment.this);
                        recyclerViewAdapter.setmOnItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, String data, int position) {
                                // A tap only smooth-scrolls to the tapped item; mPosition and the
                                // list change only through onItemSelected.
                                recyclerView.smoothScrollToPosition(position);
                            }
                        });
                        Handler handler = new Handler();
                        // After 50 ms the gallery scrolls toward adapter position 999999.
                        // onItemSelected takes that position modulo the list size, so with 4
                        // classifications it selects index 999999 % 4 = 3, and items remain on
                        // both sides for looping.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollToPosition(999999);
                            }
                        }, 50);
                    }
                }
            }

            @Override
            public void getProductLineFail() {

            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.homepage_iv_filter:
                // Message code 5 is what the host's handler receives for a click on the filter
                // icon.
                Message messagefilter = mHandler.obtainMessage();
                messagefilter.what = 5;
                mHandler.sendMessage(messagefilter);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemSelected(RecyclerView recyclerView, View item, int position) {
        try {
            // The previous item's background is restored only when the index actually changes.
            // Re-selecting the same index just reapplies the selected background, and any
            // exception in this block is ignored.
            if (mPosition != position % productEntityList.size()) {
                if (oldItemView != null) {
                    oldItemView.setBackground(getActivity().getDrawable(R.drawable.bg_banner_stroke));
                }
            }

            item.setBackground(getActivity().getDrawable(R.drawable.bg_banner));
        } catch (Exception e) {

        }
        // These steps run outside the try, so the view, the index and the list contents are
        // updated even when the background change fails.
        this.oldItemView = item;
        this.mPosition = position % productEntityList.size();
        // The first selection makes the product-line list visible, and it stays visible after
        // that.
        lvProduct.setVisibility(View.VISIBLE);
        listHomeAdapter.setData(productEntityList.get(mPosition).getProductLine(), productEntityList.get(mPosition).getBackgroundColor());


    }
}
