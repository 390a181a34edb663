/*
 * Shows the model list for one product, runs a paged keyword search over the network, and keeps
 * each model's compare state in sync with the store behind CompareHelper. The host supplies data
 * and callbacks through the setter-style init methods; onCreateView binds the views, and
 * onActivityCreated then wires the search field, builds the adapter and registers a broadcast
 * receiver. The handler given to the adapter takes message 1 to save an entity to the compare
 * store and message 2 to delete one, then posts an EventBus event, updates the count badge and
 * redraws. Paging depends on pagenumber and isfirst: load-more either fetches the next search page
 * or hands off to the host's handler with message 3. A "compare_modle" broadcast sets or clears
 * the chosen flag on the model whose name matches.
 */
package com.lenovo.psref.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ModleFragmentListviewAdapter;
import com.lenovo.psref.bean.ModelCompareAddbean;
import com.lenovo.psref.dbhelper.CompareHelper;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.entity.SearchProductesByModelEntity;
import com.lenovo.psref.listener.SearchProductesByModelListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.ComparefragmentActivity;
import com.lenovo.psref.view.MyClassicsFooter;
import com.lenovo.psref.view.ProductesThreeLevelActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class ModleFragment extends Fragment implements View.OnClickListener {
    private ListView lv;
    private RelativeLayout llSearchScreen,rlShaixuan;
    private TextView tvSearchScreen, tvNoData, tvMessage,tv_num;
    private ImageView imgSearchScreen, imgDelete;
    private LoadingDialog dialog;
    private EditText etSearch;
    /**
     * Shared list behind the adapter. It is replaced by initProduct, initModle and a first search
     * page, and later search pages append to it.
     */
    private List<ModelEntity> modleEntityList;
    /**
     * pId, pTitle and ClassificationName are stamped onto entities saved for comparison, and
     * searchStrMessage is the filter text shown in the banner.
     */
    private String searchStrMessage, pId, pTitle, ClassificationName;
    private ModleFragmentListviewAdapter adapter;
    /**
     * Taken from the activity intent's "pName" extra in onCreateView and passed to every adapter
     * built by initData.
     */
    private String systemFlag;
    /**
     * One-based search page. Enter resets it to 1, load-more in search mode raises it, and a
     * failed later page lowers it again.
     */
    private int pagenumber = 1;
    public boolean isfirst = false;//查询条件为true
    /**
     * Becomes true once the banner's delete icon is tapped, after which initCompareData no longer
     * makes the banner visible.
     */
    private boolean deleteCondition;
    private InputMethodManager imm;
    /**
     * Handler supplied by the host. This class sends it 1 for the filter button, 3 for load-more
     * or clearing outside a search, and 5 when the banner is cleared.
     */
    private Handler mHandler;
    private RefreshLayout refreshLayout;
    private RelativeLayout rlRootView;
    String clsf;
    /**
     * Custom toast layout inflated once; tvMessage is its text view, used for the empty-keyword
     * hint.
     */
    private View toastRoot;
    private String input;
    private String share_photo_url;

    /**
     * Stored so that a later initData can pass it to a new adapter, and forwarded now if an
     * adapter already exists.
     */
    public void setClassificationName(String classificationName) {
        ClassificationName = classificationName;
        if(adapter != null) {
            adapter.setClassificationName(classificationName);
        }
    }

    public ModleFragment() {
    }

    //清空编辑框内容
    public void clearEtSearch() {
        // Leaving search mode sends load-more back to the host's handler. The setText below fires
        // the TextWatcher, which hides the clear icon.
        isfirst = false;
        etSearch.setText("");
    }


    /**
     * Badge shows the compare-store count, for example 3 as a visible "3", while 0 hides and
     * empties it. It needs tv_num, so it only works after onCreateView.
     */
    public void setNum() {
        int num = CompareHelper.getInstance(getActivity()).getAllNum();
        if (num > 0) {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(num + "");
        } else {
            tv_num.setVisibility(View.GONE);
            tv_num.setText("");
        }
    }
    /**
     * Only stores values, with no view update. They are read later by initData, the handler and
     * initCompareData.
     */
    public void initProduct(List<ModelEntity> mModleEntityList, String modelId, String modlePtitle, String share_photo_url) {
        this.modleEntityList = mModleEntityList;
        this.pId = modelId;
        this.pTitle = modlePtitle;
        this.share_photo_url = share_photo_url;
    }

    /**
     * Needs rlShaixuan from onCreateView; it uses the red icon while a filter is active.
     */
    public void setFilterImage(boolean isFilter){
       rlShaixuan.setBackgroundResource(isFilter ? R.mipmap.icon_model_filter_red : R.mipmap.icon_model_filter);
    }
    /**
     * A null or empty list shows the no-data text. The adapter is updated if one exists and built
     * otherwise, and the banner is refreshed only when there are items.
     */
    public void initModle(List<ModelEntity> modleEntityList) {
        this.modleEntityList = modleEntityList;
        if (modleEntityList == null || modleEntityList.isEmpty()) {
            tvNoData.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }else{
            tvNoData.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
        // Reusing the adapter keeps the ListView attached to the same one, while initData does
        // nothing for an empty list.
        if(adapter != null){
            adapter.initDataList(modleEntityList);
        }else{
            initData(lv);
        }

        if (modleEntityList != null && modleEntityList.size() > 0) {
            initCompareData(lv);
        }
    }

    /**
     * Runs the compare actions requested through the adapter; both branches finish asynchronously
     * in CompareHelper callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    ModelEntity entity = (ModelEntity) msg.obj;
                    // The saved record carries the current product id, title, classification and
                    // photo url along with the model itself.
                    entity.setPid(pId);
                    entity.setpTitle(pTitle);
                    entity.setClassificationName(ClassificationName);
                    entity.setShare_photo_url(share_photo_url);
                    CompareHelper.getInstance(getActivity()).save(entity, new SaveCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            // A failed save shows nothing, so badge and list stay as they were.
                            if (success) {
                                EventBus.getDefault().post(ModelCompareAddbean.getInstance(entity, ""));
                                setNum();
                                adapter.notifyDataSetChanged();
                                MyUtils.showToast(getString(R.string.txt_add_compare_hint), getActivity());
                            }
                        }
                    });
                    break;
                case 2:
                    ModelEntity deleteEntity = (ModelEntity) msg.obj;
                    // Deletion is keyed by model name, and the callback runs whatever rowsAffected
                    // is, so badge refresh and toast happen even when no row was removed.
                    CompareHelper.getInstance(getActivity()).deleteByName(deleteEntity.getName(), new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int rowsAffected) {
                            setNum();
                            adapter.notifyDataSetChanged();
                            // A removal event carries a null entity and the name, whereas an add
                            // event carries the entity and an empty name.
                            EventBus.getDefault().post(ModelCompareAddbean.getInstance(null, deleteEntity.getName()));
                            MyUtils.showToast(getString(R.string.txt_delete_hint), getActivity());
                        }
                    });
                    break;
            }
        }
    };

    public void initHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void initSearchStr(String str) {
        this.searchStrMessage = str;
    }

    public void initClsf(String clsf) {
        this.clsf = clsf;
    }

    public void initInput(String input) {
        this.input = input;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every view used here comes from onCreateView, which runs before this callback.
        dialog = new LoadingDialog(getActivity());
        //获取软键盘管理器 hide/show
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keyboard stays hidden and the cursor off until the field is touched.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        etSearch.setCursorVisible(false);//取消光标闪动
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //手指抬起时弹出软键盘
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    etSearch.setCursorVisible(true);//显示光标
                    //点击弹出软键盘后监听回车键
                    etSearch.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Enter on release starts a new search from page 1.
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                                pagenumber = 1;
                                getData();
                            }
                            //软键盘删除键
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                                    if (!TextUtils.isEmpty(etSearch.getText())) {
                                        String str = etSearch.getText().toString();
                                        if (str.length() > 0) {
                                            String changing = str.substring(0, str.length() - 1);
                                            etSearch.setText(changing); // 输出字符串
                                            etSearch.setSelection(changing.length());//重置光标位置
                                            if (str.length() < 2) {
                                                tvNoData.setVisibility(View.GONE);
                                                lv.setVisibility(View.VISIBLE);
                                            }
                                            initData(lv);
                                        }
                                    }
                                }
                            }
                            // Consuming the event keeps the field's own key handling from also
                            // acting, for example deleting a second character.
                            return true;
                        }
                    });

                }
                return false;
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //设置输入文字后X图片才显示
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    imgDelete.setVisibility(View.VISIBLE);
                } else {
                    imgDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Builds the first adapter from whatever list the host supplied before this point, then
        // starts listening for compare broadcasts.
        initData(lv);
        getBroadcastRecevier();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.modle_fragment, null);
        rlRootView = view.findViewById(R.id.modle_fg_rootview);
        llSearchScreen = view.findViewById(R.id.modle_fragment_ll_serach_message_show);
        tvSearchScreen = view.findViewById(R.id.modle_fragment_tv_serach);
        imgSearchScreen = view.findViewById(R.id.modle_fragment_img_delete_serach_message);
        etSearch = view.findViewById(R.id.modle_fragment_et_search);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tv_num = view.findViewById(R.id.tv_num);
        refreshLayout.setRefreshFooter(new MyClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // In search mode the next page comes from getData; otherwise the host's handler
                // loads more for the unsearched list.
                if(isfirst){
                    pagenumber += 1;
                    getData();
                }else{
                    mHandler.sendEmptyMessage(3);
                }

            }
        });
        // Only pull-up loading is used; pull-down refresh stays off.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        //左边搜索image大小设置
        Drawable leftIcon = etSearch.getCompoundDrawables()[0];
        if (leftIcon != null) {
            // Resizes the left search icon to 60 by 60 pixels. setCompoundDrawables uses the
            // bounds as set and keeps the other three drawables unchanged.
            leftIcon.setBounds(0, 0, 60, 60);
            etSearch.setCompoundDrawables(leftIcon, etSearch.getCompoundDrawables()[1],
                    etSearch.getCompoundDrawables()[2], etSearch.getCompoundDrawables()[3]);
        }
        tvNoData = view.findViewById(R.id.modle_fg_tv_no_data);
        toastRoot = LayoutInflater.from(getActivity()).inflate(R.layout.my_toast, null);
        tvMessage = toastRoot.findViewById(R.id.mytoast_message);
        imgDelete = view.findViewById(R.id.serach_img_serach_delete);
        rlShaixuan = view.findViewById(R.id.rl_shaixuan);
        imgSearchScreen.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        rlShaixuan.setOnClickListener(this);
        view.findViewById(R.id.float_btn).setOnClickListener(this);
        lv = view.findViewById(R.id.modle_fragment_lv);
        llSearchScreen.setVisibility(View.GONE);
        // systemFlag stays null unless the intent carries a non-empty "pName".
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("pName"))) {
            systemFlag = getActivity().getIntent().getStringExtra("pName");
        }
        // Banner starts hidden above, and initCompareData shows it only when filter text exists.
        initCompareData(lv);
        setNum();
        return view;
    }

    /**
     * 加载数据
     */
    private void initData(ListView listView) {
        // Does nothing for a null or empty list, which leaves any earlier adapter in place.
        // Otherwise a new adapter replaces the old one on each call.
        if (modleEntityList == null || modleEntityList.size() <= 0) {
            return;
        }
        adapter = new ModleFragmentListviewAdapter(getActivity(), modleEntityList, pId, pTitle, systemFlag, handler);
        listView.setAdapter(adapter);
        adapter.setClassificationName(ClassificationName);

    }


    /**
     * Expects extras "modleName" and "choseTrueFalse", where a missing flag counts as false. Only
     * the first entry whose name matches is changed, and each branch returns right after.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("compare_modle", intent.getAction())) {
                if (!intent.getBooleanExtra("choseTrueFalse", false)) {
                    for (int i = 0; i < modleEntityList.size(); i++) {
                        if (modleEntityList.get(i).getName().equals(intent.getStringExtra("modleName"))) {
                            modleEntityList.get(i).setChose(false);
                            adapter.notifyDataSetChanged();
                            setNum();
                            return;
                        }
                    }
                }
                if (intent.getBooleanExtra("choseTrueFalse", false)) {
                    for (int i = 0; i < modleEntityList.size(); i++) {
                        if (modleEntityList.get(i).getName().equals(intent.getStringExtra("modleName"))) {
                            modleEntityList.get(i).setChose(true);
                            adapter.notifyDataSetChanged();
                            setNum();
                            return;
                        }
                    }
                }
            }
        }
    };

    private void getBroadcastRecevier() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("compare_modle");
        // Registration is made against the host activity, and onDestroy undoes it on the same
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 获取搜索信息
     *
     * @param lv
     */
    private void initCompareData(ListView lv) {
        if (!TextUtils.isEmpty(searchStrMessage)) {
            if (!deleteCondition) {
                llSearchScreen.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("InputMessage", getActivity()))) {
                if (!searchStrMessage.equals(PreferencesUtils.getStringValue("InputMessage", getActivity()))) {
                    String SearchMessage = searchStrMessage + "+" + PreferencesUtils.getStringValue("InputMessage", getActivity());
                    tvSearchScreen.setText(SearchMessage);
                } else {
                    tvSearchScreen.setText(searchStrMessage);
                }
            } else {
                tvSearchScreen.setText(searchStrMessage);
            }


        } else {
            if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("InputMessage", getActivity()))) {
                tvSearchScreen.setText(PreferencesUtils.getStringValue("InputMessage", getActivity()));

            } else {
                llSearchScreen.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Completion helpers the host calls once its own loading ends.
     */
    public void stopRefsh() {
        refreshLayout.finishRefresh();
    }

    public void stopLoad(boolean success) {
        refreshLayout.finishLoadMore(success);
    }

    /**
     * Both this and noDataLoad end loading and mark that no further data follows.
     */
    public void stopLoadNoMoreData(){
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void noDataLoad(){
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /**点击删除搜索信息**/
            case R.id.modle_fragment_img_delete_serach_message:
                // Banner stays hidden from now on. The activity's input is cleared, which requires
                // the host to be ProductesThreeLevelActivity, and the host is told through message
                // 5.
                deleteCondition = true;
                tvSearchScreen.setText("");
                ((ProductesThreeLevelActivity)getActivity()).input = "";
                llSearchScreen.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(5);
                initData(lv);
                PreferencesUtils.saveKeyValue("Search_parameter_clear", "flase", getActivity());
                break;
            /**点击删除输入框的信息**/
            case R.id.serach_img_serach_delete:
                // Clearing the field ends search mode, unticks every entry in the current list and
                // asks the host to reload through message 3.
                clearEtSearch();
                tvNoData.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                for(int i = 0; i < modleEntityList.size(); i++){
                    modleEntityList.get(i).setChose(false);
                }
                mHandler.sendEmptyMessage(3);
                break;
            /***筛选**/
            case R.id.rl_shaixuan:
                // Filter handling is left entirely to the host's handler.
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.float_btn:
                // Opens the compare screen, whose changes come back through the "compare_modle"
                // broadcast.
                startActivity(new Intent(getActivity(), ComparefragmentActivity.class));
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        PreferencesUtils.getStringValue("modle_first", getActivity());
    }
    /**
     * 获取网络请求数据
     */
    private void getData() {
        // Set only when a keyword search is made, so an empty field leaves load-more paging as it
        // was. Only clearEtSearch turns it back off.
        Presenter presenter = new Presenter();
        if (!TextUtils.isEmpty(etSearch.getText())) {
            isfirst = true;
            dialog.show();
            //收起键盘
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            // 设置光标不可见
            etSearch.setCursorVisible(false);
            Log.e("aaaaa","==========search=========="+pId+"=="+etSearch.getText().toString());
            // Request combines product id, clsf, the saved "Search_parameter_itme" value, host
            // input and the keyword with the page number.
            presenter.getSearchByModel(getActivity(), pId, clsf, PreferencesUtils.getStringValue("Search_parameter_itme", getActivity()), "1", pagenumber, input, etSearch.getText().toString(), new SearchProductesByModelListener() {
                @Override
                public void getSearchProductesByModelSuccess(SearchProductesByModelEntity searchProductesByModelEntity) {
                    dialog.dismiss();
                    if (searchProductesByModelEntity != null) {
                        if (searchProductesByModelEntity.getModelEntityList() != null && searchProductesByModelEntity.getModelEntityList().size() > 0) {
                            // A first page replaces the list and scrolls to the top, and fewer
                            // than 50 items ends the load-more animation. Later pages append to
                            // the list that came from the first page.
                            if (pagenumber == 1) {
                                modleEntityList = searchProductesByModelEntity.getModelEntityList();
                                if (searchProductesByModelEntity.getModelEntityList().size() < 50) {
                                    stopLoad(true);
                                }
                                lv.smoothScrollToPosition(0);
                            } else if (searchProductesByModelEntity.getModelEntityList() != null) {
                                modleEntityList.addAll(searchProductesByModelEntity.getModelEntityList());
                                if (searchProductesByModelEntity.getModelEntityList().size() < 50) {
                                    stopLoad(true);
                                } else {
                                    stopLoad(true);
                                }
                            } else {
                                stopLoad(true);
                                noDataLoad();
                            }
                            tvNoData.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            // Reuses the current adapter when it exists, as initModle does.
                            if(adapter != null){
                                adapter.initDataList(modleEntityList);
                            }else{
                                initData(lv);
                            }
                        } else {
                            // An empty page marks that no more data follows. No-data is shown only
                            // on page 1 or when nothing was loaded, so an empty page 3 after 100
                            // items keeps the list.
                            stopLoadNoMoreData();
                            if(pagenumber == 1 || modleEntityList == null || modleEntityList.isEmpty()){
                                tvNoData.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A null response only closes the footer and leaves the list as it was.
                        stopLoadNoMoreData();
                    }
                }

                @Override
                public void getSearchProductesByModelFail(String msg) {
                    dialog.dismiss();
                    // A failed later page keeps the results already shown and steps the page
                    // number back, so the next pull asks for that page again.
                    if (pagenumber > 1) {
                        pagenumber -= 1;
                        stopLoad(false);
                        return;
                    }
                    // Failure on page 1 hides the list behind the no-data text.
                    noDataLoad();
                    // Nothing in this class enables load-more again after a failed first page.
                    refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
                    tvNoData.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                }
            });
        } else {
            // An empty keyword shows a hint and rebuilds the adapter from the current list without
            // calling the network.
            MyUtils.showToast(toastRoot, tvMessage, "Please input keywords", getActivity());
            initData(lv);
        }
    }

    public void scrollToTop() {
        // Host calls this to return to the first row.
        lv.smoothScrollToPosition(0);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onActivityCreated through getBroadcastRecevier.
        getActivity().unregisterReceiver(receiver);
    }
}
