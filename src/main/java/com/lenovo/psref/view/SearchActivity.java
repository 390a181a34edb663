/*
 * Runs a product search screen: the user types a keyword, the inherited presenter looks it up, and
 * the results fill a ListView; tapping a result opens ConfigurationActivity when it has a model
 * code, or ProductesThreeLevelActivity otherwise. Past keywords are stored through
 * SearchHistoryHelper and listed above the results, where tapping one searches again and a long
 * press deletes it. When launched with the HftoSearchActivity extra set to 1, a second "search
 * best" path, goSearch, runs at once using the producteKeyLine extra and two stored preference
 * values. The "InputMessage" preference is shared state: it is cleared when the view is built, set
 * when Enter is pressed, cleared on a failed search or a short field, and read by goSearch.
 * viewShow and viewShowNoData switch the screen between two states, tips plus history or a no-data
 * message, and every search path relies on them.
 */
package com.lenovo.psref.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.SearchHistoryAdapter;
import com.lenovo.psref.adapter.SearchProducteslvAdapter;
import com.lenovo.psref.bean.TipsBean;
import com.lenovo.psref.dbhelper.SearchHistoryHelper;
import com.lenovo.psref.dialog.DeletePopwindows;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.entity.SearchHistoryBean;
import com.lenovo.psref.entity.SearchProductesEntity;
import com.lenovo.psref.listener.GetDataBySearchBestListener;
import com.lenovo.psref.listener.GetSerachProducteListener;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.ActivityUtils;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseSearchActivity, which supplies presenter, topBar, openDl, reset and searchActivityGo
 * used below.
 */
public class SearchActivity extends BaseSearchActivity implements View.OnLayoutChangeListener {
    private ImageView imgDelete;
    private ImageView imgSerachHigh;
    private EditText etSerach;
    private ListView lv;
    private RelativeLayout rlNoValues;

    private SearchProducteslvAdapter searchProducteslvAdapter;
    private List<SearchProductesEntity> searchProductesEntitys;

    private LoadingDialog dialog;
    private RelativeLayout rlBack;
    private TextView tvNotice;
    private TextView tvNotice_two;
    private RelativeLayout rl_history;
    private ImageView iv_history_del;
    private RecyclerView recycle_history;
    private SearchHistoryAdapter searchHistoryAdapter;

    private View toastRoot;
    private TextView tvMessage;
    private TextView tvNodata;

    /**
     * Set in goSearch's item click from the Search_parameter_show_back preference, with duplicate
     * parts removed and the rest joined by '+'.
     */
    private String searchCondition;//ac截取点击searchActivity处的筛选条件
    /**
     * Grows by one for each non-empty keyword that getData sends.
     */
    private int searchNum = 0;//搜索条数
    private InputMethodManager imm;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * Singleton obtained in addLayoutView, before setHistoryData first reads from it.
     */
    SearchHistoryHelper searchHistoryHelper;

    @Override
    public View addLayoutView() {
        // Created first because getData and goSearch show it, and goSearch can run before this
        // method returns.
        dialog = new LoadingDialog(SearchActivity.this);

        topBar.setVisibility(View.GONE);

        View mRootView = View.inflate(this, R.layout.serach_activity, null);
        View root = mRootView.findViewById(R.id.root);
        // From API 28 on, the root is padded at the top by Constants.getActionBar so the content
        // starts below that height.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
            root.setPadding(0,Constants.getActionBar(this),0,0);
        }

        searchHistoryHelper = SearchHistoryHelper.getInstance(SearchActivity.this);

        // goSearch reads InputMessage, so clearing it here means a best-match search started later
        // in this method always sends an empty InputMessage.
        PreferencesUtils.saveKeyValue("InputMessage", "", this);

        rlNoValues = (RelativeLayout) mRootView.findViewById(R.id.serach_rl_no_values);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rlBack = (RelativeLayout) mRootView.findViewById(R.id.search_rl_back);
        etSerach = (EditText) mRootView.findViewById(R.id.search_et);
        // 注意索引位置哦：0.左边　１.上边　２.右边　３.下边
        Drawable drawable= getResources().getDrawable(R.mipmap.icon_home_new_search);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0,0,getResources().getDimensionPixelOffset(R.dimen.dp_15),getResources().getDimensionPixelOffset(R.dimen.dp_15));
        etSerach.setCompoundDrawables(drawable,null,null,null);
        imgDelete = (ImageView) mRootView.findViewById(R.id.serach_img_serach_delete);
        imgSerachHigh = (ImageView) mRootView.findViewById(R.id.serach_img_serach_high);
        // A red filter icon means Constants.isSetFillter is true. The same expression appears in
        // searchActivityGo, refreshData and reset, so all four must stay in step.
        imgSerachHigh.setImageResource(Constants.isSetFillter(this)?R.mipmap.icon_home_new_filter_red: R.mipmap.icon_home_new_filter);
        lv = (ListView) mRootView.findViewById(R.id.serach_lv_values);
        tvNotice = mRootView.findViewById(R.id.search_tv_notice);
        tvNotice_two = mRootView.findViewById(R.id.search_tv_notice_two);
        // Inflated on its own and never attached to the screen; MyUtils.showToast gets it as a
        // custom toast layout together with tvMessage.
        toastRoot = LayoutInflater.from(SearchActivity.this).inflate(R.layout.my_toast, null);
        tvMessage = (TextView) toastRoot.findViewById(R.id.mytoast_message);
        tvNodata = (TextView) mRootView.findViewById(R.id.search_tv_no_data);

        rl_history = (RelativeLayout) mRootView.findViewById(R.id.rl_history);
        iv_history_del = (ImageView) mRootView.findViewById(R.id.iv_history_del);
        recycle_history = (RecyclerView) mRootView.findViewById(R.id.recycle_history);
        recycle_history.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; setHistoryData fills it a few lines later.
        searchHistoryAdapter = new SearchHistoryAdapter(R.layout.item_searchhistory, null);
        recycle_history.setAdapter(searchHistoryAdapter);
        // Puts the tapped name in the field with the cursor at its end and searches it; getData
        // saves the name to history again.
        searchHistoryAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            etSerach.setText(searchHistoryAdapter.getItem(position).getName());
            etSerach.setSelection(searchHistoryAdapter.getItem(position).getName().length());
            getData(searchHistoryAdapter.getItem(position).getName());
        });

        // Asynchronous; the notice texts stay as laid out until the tips arrive.
        getSearchBarTips();

        searchHistoryAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The popup is told the position, and its onDelete callback gets that position
                // back.
                DeletePopwindows deletePopwindows = new DeletePopwindows(SearchActivity.this, view, position);
                deletePopwindows.setDeleteListener(new DeletePopwindows.DeleteListener() {
                    @Override
                    public void onDelete(int position) {
                        // The name is read before remove(position), because after removal the
                        // adapter's positions shift and getItem(position) would give a different
                        // row. The section is hidden once the last row is gone.
                        searchHistoryHelper.deleteOneByName(searchHistoryAdapter.getItem(position).getName());
                        searchHistoryAdapter.remove(position);
                        if (searchHistoryAdapter.getData().isEmpty()) {
                            rl_history.setVisibility(View.GONE);
                        }
                    }
                });
                deletePopwindows.show();
                return true;
            }
        });
        setHistoryData();
        // Clears the database and the adapter together, so the list and the stored history stay in
        // step.
        iv_history_del.setOnClickListener(view -> {
            searchHistoryHelper.deleteAll();
            searchHistoryAdapter.setNewData(null);
            rl_history.setVisibility(View.GONE);
        });
        mRootView.findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, MenuActivity.class);
                startActivity(intent);
            }
        });
        // Stays hidden until a search fails or returns no data.
        tvNodata.setVisibility(View.GONE);
        rlBack.setOnClickListener(listener);
        etSerach.setOnClickListener(listener);
        imgSerachHigh.setOnClickListener(listener);
        imgDelete.setOnClickListener(listener);

        // The window starts with the keyboard hidden; openKeyBoard at the end of this method shows
        // it after a delay.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // One third of the screen height, e.g. 1920 px gives 640 px.
        keyHeight = screenHeight / 3;
        etSerach.setFocusable(true);
        etSerach.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up the keyboard is forced open and focus and cursor are restored;
                // returning false still lets the EditText handle the touch itself, for example to
                // place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    etSerach.setCursorVisible(true);
                    etSerach.requestFocus();
                }
                return false;
            }
        });

        etSerach.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-up stores a non-empty field in InputMessage, then searches; getData
                // shows the "Please input keywords" toast when the field is empty.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(etSerach.getText())) {
                        /* input_text is search_text */
                        PreferencesUtils.saveKeyValue("InputMessage", etSerach.getText().toString(), SearchActivity.this);
                    }
                    getData(etSerach.getText().toString());
                }
                // Delete on key-down is handled here: it always drops the last character and puts
                // the cursor at the end. E.g. "abc" becomes "ab", length 2, so viewShow runs; "ab"
                // becomes "a", under 2, so InputMessage is cleared.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (!TextUtils.isEmpty(etSerach.getText())) {
                        String searchStr = etSerach.getText().toString();
                        Log.e("aaaaa", "==============search str==============" + searchStr.length());
                        if (searchStr.length() > 0) {
                            String str = searchStr.substring(0, searchStr.length() - 1);
                            etSerach.setText(str);
                            etSerach.setSelection(str.length());
                            if (str.length() == 2) {
                                viewShow();
                            }
                            if (str.length() < 2) {
                                PreferencesUtils.saveKeyValue("InputMessage", "", SearchActivity.this);
                            }
                        }
                    }
                }
                // Returning true consumes every key event this listener receives, so the
                // EditText's own handling of those events never runs.
                return true;
            }
        });
        etSerach.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear icon shows only while there is text; emptying the field, from any
                // source, also brings back the tips and history through viewShow.
                if (!TextUtils.isEmpty(etSerach.getText())) {
                    imgDelete.setVisibility(View.VISIBLE);
                } else {
                    imgDelete.setVisibility(View.GONE);
                    viewShow();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // With HftoSearchActivity equal to 1, the producteKeyLine extra starts a best-match search
        // right away instead of waiting for input.
        if (getIntent().getIntExtra("HftoSearchActivity", 0) == 1) {
            goSearch(getIntent().getStringExtra("producteKeyLine"));
        }
        // Runs last, once the field and its listeners are in place.
        openKeyBoard(etSerach);
        return mRootView;
    }

    /**
     * Reloads every stored entry into the adapter each time it is called. A null or empty result
     * hides the whole history section.
     */
    public void setHistoryData() {
        List<SearchHistoryBean> historyBeans = searchHistoryHelper.findAll();
        searchHistoryAdapter.setNewData(historyBeans);
        if (historyBeans != null && historyBeans.size() > 0) {
            rl_history.setVisibility(View.VISIBLE);
        } else {
            rl_history.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the "searchbar" tips. The main text goes into tvNotice, and the content lines are
     * bulleted and joined by newlines with none after the last, e.g. ["A","B"] gives "• A\n• B". A
     * failure leaves both texts unchanged.
     */
    public void getSearchBarTips() {
        presenter.getTips(SearchActivity.this, "searchbar", new OnResponseListener<TipsBean>() {
            @Override
            public void onSuccess(TipsBean bean) {
                tvNotice.setText(bean.getMain());
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < bean.getContent().size(); i++) {
                    if (i == bean.getContent().size() - 1) {
                        stringBuilder.append("\u2022 " + bean.getContent().get(i));
                    } else {
                        stringBuilder.append("\u2022 " + bean.getContent().get(i) + "\n");
                    }
                }
                tvNotice_two.setText(stringBuilder.toString());
            }

            @Override
            public void onFailed(String error_code, String msg) {

            }
        });
    }

    /**
     * Focuses the field at once; the keyboard request and the cursor move run once, 200 ms later,
     * as a java.util.Timer task on the timer's own thread.
     */
    public void openKeyBoard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length());
            }
        }, 200);
    }

    /**
     * Searches one keyword. Empty text shows a toast and sends nothing. Otherwise the UI is reset,
     * the keyword is saved to history, the loading dialog is shown and the request is sent.
     */
    private void getData(String text) {
        if(!TextUtils.isEmpty(text)) {
            // reset runs before the request so the screen is back in the tips/history state, with
            // the filter icon current, while the new results load.
            reset();
            SearchHistoryBean bean = new SearchHistoryBean();
            bean.setName(text);
            searchHistoryHelper.save(bean, null);
            searchNum++;
            dialog.show();
            presenter.searchProducte(SearchActivity.this, text, new GetSerachProducteListener() {
                @Override
                public void getSerachHighProducteSuccess(List<SearchProductesEntity> searchProductesEntities) {
                    dialog.dismiss();
                    // Only a non-empty result replaces the list. On null or an empty list the
                    // dialog closes and the screen keeps the state set by reset.
                    if (searchProductesEntities != null && searchProductesEntities.size() > 0) {
                        // The field keeps its own copy; the adapter below is given the callback's
                        // list directly.
                        searchProductesEntitys = new ArrayList<>();
                        if (searchProductesEntitys.size() > 0) {
                            searchProductesEntitys.clear();
                        }
                        searchProductesEntitys.addAll(searchProductesEntities);
                        rlNoValues.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        searchProducteslvAdapter = new SearchProducteslvAdapter(SearchActivity.this, searchProductesEntities);
                        // The previous adapter is detached before the new one is attached.
                        if(lv.getAdapter()!=null) {
                            lv.setAdapter(null);
                        }
                        lv.setAdapter(searchProducteslvAdapter);


                        // Routes each tap: a row with a model code opens ConfigurationActivity
                        // with id, name, model code and classification. Any other row opens
                        // ProductesThreeLevelActivity, with the typed keyword passed as both
                        // searchStr and input.
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                if (!TextUtils.isEmpty(searchProductesEntities.get(position).getModelCode())) {
                                    Intent intent = new Intent(SearchActivity.this, ConfigurationActivity.class);
                                    intent.putExtra("pId", searchProductesEntities.get(position).getProductId());
                                    intent.putExtra("title", searchProductesEntities.get(position).getProductName());
                                    intent.putExtra("ModelCode", searchProductesEntities.get(position).getModelCode());
                                    intent.putExtra("ClassificationName", searchProductesEntities.get(position).getClassificationName());
                                    startActivity(intent);
                                } else {

                                    Intent intent = new Intent(SearchActivity.this, ProductesThreeLevelActivity.class);
                                    intent.putExtra("title", searchProductesEntities.get(position).getProductName());
                                    intent.putExtra("pId", searchProductesEntities.get(position).getProductId());
                                    intent.putExtra("models", Integer.valueOf(searchProductesEntities.get(position).getNum()));
                                    intent.putExtra("searchStr", text);
                                    intent.putExtra("input", text);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }

                @Override
                public void getSerachHighProducteFail(String error_code) {
                    // Runs on the UI thread. It clears InputMessage. An empty code shows the
                    // generic error toast, and "erro" shows the custom toast; any other code shows
                    // no message, and the no-data layout appears either way.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PreferencesUtils.saveKeyValue("InputMessage", "", SearchActivity.this);
                            if (TextUtils.isEmpty(error_code)) {
                                Toast.makeText(SearchActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                            } else if (error_code.equals("erro")) {
                                MyUtils.showToast(toastRoot, tvMessage, getString(R.string.more_gaojiseacher_error), SearchActivity.this);
                            }
                            viewShowNoData();
                            dialog.dismiss();
                        }
                    });
                }
            });
        }else{
            Toast.makeText(this,"Please input keywords",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No-data state: the message shows, and the tips, result list and history are all hidden.
     */
    private void viewShowNoData() {
        rlNoValues.setVisibility(View.VISIBLE);
        tvNotice.setVisibility(View.GONE);
        tvNotice_two.setVisibility(View.GONE);
        tvNodata.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);
        rl_history.setVisibility(View.GONE);
    }

    /**
     * Idle state: tips show, and history is reloaded from the database, so a keyword saved by the
     * last search appears at once; the result list is hidden.
     */
    private void viewShow() {
        rlNoValues.setVisibility(View.VISIBLE);
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice_two.setVisibility(View.VISIBLE);
        tvNodata.setVisibility(View.GONE);
        setHistoryData();
        lv.setVisibility(View.GONE);
    }


    /**
     * Best-match search for a key line, which also sends the stored Search_parameter_itme and
     * InputMessage values. Unlike getData it does not call reset or save history.
     */
    private void goSearch(String mproducteKeyLine) {
        dialog.show();
        tvNotice.setVisibility(View.GONE);
        tvNotice_two.setVisibility(View.GONE);
        presenter.getDataBySearchBest(SearchActivity.this, mproducteKeyLine, PreferencesUtils.getStringValue("Search_parameter_itme", this),
                PreferencesUtils.getStringValue("InputMessage", this), new GetDataBySearchBestListener() {
                    @Override
                    public void getProducteBySearchBestSuccess(List<SearchProductesEntity> searchProductesEntities) {
                        dialog.dismiss();
                        // The dialog is dismissed before the UI update is posted to the main
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (searchProductesEntities != null && searchProductesEntities.size() > 0) {
                                    rlNoValues.setVisibility(View.GONE);

                                    lv.setVisibility(View.VISIBLE);

                                    searchProducteslvAdapter = new SearchProducteslvAdapter(SearchActivity.this, searchProductesEntities);
                                    if(lv.getAdapter()!=null) {
                                        lv.setAdapter(null);
                                    }
                                    lv.setAdapter(searchProducteslvAdapter);

                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            // Same routing rule as in getData, but the three-level
                                            // screen gets the key line and a searchStr built from
                                            // stored filter text instead of the typed keyword.
                                            if (!TextUtils.isEmpty(searchProductesEntities.get(position).getModelCode())) {

                                                Intent intent = new Intent(SearchActivity.this, ConfigurationActivity.class);
                                                intent.putExtra("pId", searchProductesEntities.get(position).getProductId());
                                                intent.putExtra("title", searchProductesEntities.get(position).getProductName());
                                                intent.putExtra("ModelCode", searchProductesEntities.get(position).getModelCode());
                                                intent.putExtra("ClassificationName", searchProductesEntities.get(position).getClassificationName());
                                                startActivity(intent);
                                            } else {

                                                Intent intent = new Intent(SearchActivity.this, ProductesThreeLevelActivity.class);
                                                intent.putExtra("title", searchProductesEntities.get(position).getProductName());
                                                intent.putExtra("pId", searchProductesEntities.get(position).getProductId());
                                                intent.putExtra("models", searchProductesEntities.get(position).getNum());
                                                intent.putExtra("producteKeyLine", mproducteKeyLine);
                                                // Full-width commas in the stored value are turned
                                                // into '#' and written back, e.g. "A，B" becomes
                                                // "A#B", so the split below sees one separator.
                                                String s = PreferencesUtils.getStringValue("Search_parameter_show_back", SearchActivity.this);
                                                if (s.contains("，")) {
                                                    PreferencesUtils.saveKeyValue("Search_parameter_show_back", s.replace("，", "#"), SearchActivity.this);
                                                }

                                                if (PreferencesUtils.getStringValue("Search_parameter_show_back", SearchActivity.this).contains("#")) {
                                                    // Splits on '#', removes duplicates with a HashSet
                                                    // and joins the rest with '+'. HashSet order is
                                                    // unspecified, so "A#B#A" gives either "A+B" or
                                                    // "B+A".
                                                    String[] split = PreferencesUtils.getStringValue("Search_parameter_show_back", SearchActivity.this).split("#");
                                                    //使用HashSet移除重复元素
                                                    String strs = "";
                                                    Set set = new HashSet();
                                                    for (int j = 0; j < split.length; j++) {
                                                        set.add(split[j]);
                                                    }
                                                    Iterator it = set.iterator();
                                                    while (it.hasNext()) {
                                                        if (!TextUtils.isEmpty(strs)) {
                                                            strs = strs + "+" + it.next().toString();
                                                        } else {
                                                            strs = it.next().toString();
                                                        }

                                                    }
                                                    searchCondition = strs;
                                                } else {
                                                    // A value with no '#' is used as it is, including an
                                                    // empty string.
                                                    searchCondition = PreferencesUtils.getStringValue("Search_parameter_show_back", SearchActivity.this);
                                                }

                                                if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("Search_parameter_show_back", SearchActivity.this))) {
                                                    intent.putExtra("searchStr", searchCondition);
                                                } else {
                                                    intent.putExtra("searchStr", searchCondition);
                                                }
                                                // input carries whatever is currently in the field,
                                                // which may differ from the key line that produced
                                                // these results.
                                                intent.putExtra("input", etSerach.getText().toString());
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void getProducteBySearchBestFail(String error_code) {
                        // Same two messages as in getData, shown here as plain toasts. Any other
                        // code shows no message. The layout then switches to no-data, but unlike
                        // viewShowNoData the history section is left as it is.
                        if (TextUtils.isEmpty(error_code)) {
                            Toast.makeText(SearchActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                        }
                        if (!TextUtils.isEmpty(error_code) && error_code.equals("erro")) {
                            Toast.makeText(SearchActivity.this, getString(R.string.more_gaojiseacher_error), Toast.LENGTH_LONG).show();
                        }
                        rlNoValues.setVisibility(View.VISIBLE);
                        tvNotice.setVisibility(View.GONE);
                        tvNotice_two.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void searchActivityGo() {
        super.searchActivityGo();
        try {
            imgSerachHigh.setImageResource(Constants.isSetFillter(this)?R.mipmap.icon_home_new_filter_red: R.mipmap.icon_home_new_filter);
            etSerach.setText("");
            ((HomePageActivity) ActivityUtils.getActivityByClass(HomePageActivity.class)).topBar.setFilterDotVisible();
        } catch (Exception e) {

        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


    }

    @Override
    public String activityFlag() {
        return "search_activity";
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String refresh) {
        if(!TextUtils.isEmpty(refresh)){
            if(refresh.equals("topfilter")){
                imgSerachHigh.setImageResource(Constants.isSetFillter(this)?R.mipmap.icon_home_new_filter_red: R.mipmap.icon_home_new_filter);
            }
        }
    }



    /**
     * One listener serves four views. Back finishes the screen, the filter icon opens the
     * inherited openDl with no arguments, the clear icon empties the field, and a tap on the field
     * shows the keyboard.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_rl_back:
                    finish();
                    break;
                case R.id.serach_img_serach_high:
                    openDl(null,null,null);
                    break;
                case R.id.serach_img_serach_delete:
                    etSerach.setText("");
                    break;
                case R.id.search_et:
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    break;
            }
        }
    };

    /**
     * Runs the base reset, then refreshes the filter icon, returns to the idle state and updates
     * the home screen's filter dot. getData calls it before every search. Exceptions are
     * swallowed, as in searchActivityGo.
     */
    public void reset(){
        super.reset();
        try {
            imgSerachHigh.setImageResource(Constants.isSetFillter(this)?R.mipmap.icon_home_new_filter_red: R.mipmap.icon_home_new_filter);
            viewShow();
            ((HomePageActivity) ActivityUtils.getActivityByClass(HomePageActivity.class)).topBar.setFilterDotVisible();
        } catch (Exception e) {

        }
    }
}
