/*
 * Shows a keyword product search screen inside the host activity, which takes this fragment's root
 * view and flag in initView. addLayoutView wires the text box: Enter runs getData, Delete trims
 * one character by hand, and a text watcher toggles the clear icon and the empty-state hint.
 * getData sends the text to Presenter.searchProducte and, on results, rebuilds the list adapter;
 * on failure it shows the no-data state. The last query is kept under the "InputMessage"
 * preference, which is reset when the view is built, on short input and on failure.
 */
package com.lenovo.psref.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.SearchProducteslvAdapter;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.entity.SearchProductesEntity;
import com.lenovo.psref.listener.GetSerachProducteListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.view.HomePageActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 * 
 */
public class SearchFragment extends BaseFragment implements View.OnLayoutChangeListener {


    private RelativeLayout rlBack;//返回按钮
    private RelativeLayout rlNoValues;//空白页面
    private ListView lv;//显示搜索结果
    private EditText etSerach;//输入框
    /**
     * Supplied by the host through initHandler; the back and advanced-search clicks post to it, so
     * it must be set before those buttons are tapped.
     */
    private Handler mHandler;
    private ImageView imgSerachHigh;//高级搜索按钮
    private ImageView imgDelete;//清空文字按钮
    private List<SearchProductesEntity> searchProductesEntitys;
    private SearchProducteslvAdapter searchProducteslvAdapter;
    private String searchCondition;
    private Presenter presenter;
    private LoadingDialog dialog;
    private InputMethodManager imm;
    private TextView tvNodata;//没有数据
    private TextView tvNotice;//没有数据提示信息1
    private TextView tvNotice_two;//没有数据提示信息2
    /**
     * Counts each non-empty query that getData sends.
     */
    private int searchNum = 0;
    private View toastRoot;//自定义Toast
    private TextView tvMessage;//自定义Toast
    private int screenHeight = 0;
    /**
     * One third of screenHeight, computed in addLayoutView.
     */
    private int keyHeight = 0;


    @Override
    public int getLayoutId() {
        return R.layout.serach_activity;
    }

    public void initHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }


    /**
     * Builds presenter and dialog, finds views and installs every listener; initView calls it
     * before handing mView to the host.
     */
    public void addLayoutView() {
        presenter = new Presenter();
        dialog = new LoadingDialog(getActivity());
        // Starts each new view with an empty saved query, so a query from an earlier screen is not
        // carried over.
        PreferencesUtils.saveKeyValue("InputMessage", "", getActivity());
        rlNoValues = mView.findViewById(R.id.serach_rl_no_values);
        imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        rlBack = mView.findViewById(R.id.search_rl_back);
        rlBack.setVisibility(View.GONE);
        etSerach = mView.findViewById(R.id.search_et);

        //设置大小
        Drawable searchDrawable = getResources().getDrawable(R.mipmap.search);
        int dimens = getResources().getDimensionPixelOffset(R.dimen.dp_15);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is fixed to a
        // dp_15 square.
        searchDrawable.setBounds(0, 0, dimens, dimens);
        etSerach.setCompoundDrawables(searchDrawable, null, null, null);

        imgDelete = mView.findViewById(R.id.serach_img_serach_delete);
        imgSerachHigh = mView.findViewById(R.id.serach_img_serach_high);
        lv = mView.findViewById(R.id.serach_lv_values);
        tvNotice = mView.findViewById(R.id.search_tv_notice);
        tvNotice_two = mView.findViewById(R.id.search_tv_notice_two);
        toastRoot = LayoutInflater.from(getActivity()).inflate(R.layout.my_toast, null);
        tvMessage = toastRoot.findViewById(R.id.mytoast_message);
        tvNodata = mView.findViewById(R.id.search_tv_no_data);
        tvNodata.setVisibility(View.GONE);
        rlBack.setOnClickListener(listener);
        etSerach.setOnClickListener(listener);
        imgSerachHigh.setOnClickListener(listener);
        imgDelete.setOnClickListener(listener);
        //始终隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // With the window hiding the keyboard by default, the keyboard only appears through the
        // explicit showSoftInput calls below; keyHeight is one third of this, e.g. 1920 px gives
        // 640.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        etSerach.setFocusable(true);

        // On finger lift, forces the keyboard up and shows the cursor and focus.
        etSerach.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    etSerach.setCursorVisible(true);
                    etSerach.requestFocus();
                }
                // Returning false lets the EditText still handle the touch itself, such as placing
                // the cursor.
                return false;
            }
        });

        // Handles Enter and Delete itself; the final return true marks every key event as
        // consumed.
        etSerach.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断按下的是否是回车按键
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only a non-empty query is saved; getData still runs, and on empty text it
                    // shows the input prompt instead.
                    if (!TextUtils.isEmpty(etSerach.getText())) {
                        PreferencesUtils.saveKeyValue("InputMessage", etSerach.getText().toString(), getActivity());
                    }
                    getData();
                }
                // Removes the last character by hand, since this listener consumes the key; e.g.
                // "abc" becomes "ab" with the cursor at its end.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (!TextUtils.isEmpty(etSerach.getText())) {
                        String search = etSerach.getText().toString();
                        Log.e("aaaaa", "==============search str==============" + search.length());
                        if (search.length() > 0) {
                            search = search.substring(0, search.length() - 1);
                            etSerach.setText(search);
                            etSerach.setSelection(search.length());
                            // When the text drops to two characters the empty-state hint is shown
                            // again, e.g. "abc" to "ab".
                            if (search.length() == 2) {
                                viewShow();
                            }
                            // Below two characters the saved query is cleared; reaching "" also
                            // makes the text watcher call viewShow.
                            if (search.length() < 2) {
                                PreferencesUtils.saveKeyValue("InputMessage", "", getActivity());
                            }
                        }
                    }
                }
                // Consuming all keys means the EditText's own key handling does not run for key
                // events reaching this listener.
                return true;
            }
        });


        etSerach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible exactly while there is text; emptying the box also
                // restores the hint view.
                if (!TextUtils.isEmpty(etSerach.getText())) {
                    imgDelete.setVisibility(View.VISIBLE);
                } else {
                    imgDelete.setVisibility(View.GONE);
                    viewShow();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取搜索结果
     */
    private void getData() {
        // Only non-empty text is sent; the dialog stays up until one of the two callbacks
        // dismisses it.
        if (!TextUtils.isEmpty(etSerach.getText())) {
            searchNum++;
            dialog.show();
            presenter.searchProducte(getActivity(), etSerach.getText().toString(),
                    new GetSerachProducteListener() {
                        @Override
                        public void getSerachHighProducteSuccess(final List<SearchProductesEntity> searchProductesEntityList) {
                            dialog.dismiss();
                            // A null or empty result only closes the dialog and leaves the current
                            // views as they are.
                            if (searchProductesEntityList != null && searchProductesEntityList.size() > 0) {
                                searchProductesEntitys = new ArrayList<>();
                                if (searchProductesEntitys.size() > 0) {
                                    searchProductesEntitys.clear();
                                }
                                searchProductesEntitys.addAll(searchProductesEntityList);
                                rlNoValues.setVisibility(View.GONE);
                                lv.setVisibility(View.VISIBLE);
                                // The adapter and the click handler both use the callback's list,
                                // so a clicked position indexes the same item that was drawn.
                                searchProducteslvAdapter = new SearchProducteslvAdapter(getActivity(), searchProductesEntityList);
                                if (lv.getAdapter() != null) {
                                    lv.setAdapter(null);
                                }
                                lv.setAdapter(searchProducteslvAdapter);
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intentToThreeLevel = new Intent(getActivity(), ProductesThreeLevelActivity.class);
                                        // Passes the item's name, id and number plus the current
                                        // text, twice, as searchStr and input.
                                        intentToThreeLevel.putExtra("title", searchProductesEntityList.get(position).getProductName());
                                        intentToThreeLevel.putExtra("pId", searchProductesEntityList.get(position).getProductId());
                                        intentToThreeLevel.putExtra("models", Integer.valueOf(searchProductesEntityList.get(position).getNum()));
                                        intentToThreeLevel.putExtra("searchStr", etSerach.getText().toString());
                                        intentToThreeLevel.putExtra("input", etSerach.getText().toString());
                                        startActivity(intentToThreeLevel);
                                    }
                                });

                            }
                        }

                        @Override
                        public void getSerachHighProducteFail(final String message) {
                            // Once the screen is left the fragment has no activity to report to.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PreferencesUtils.saveKeyValue("InputMessage", "", getActivity());
                                    // An empty message shows a generic error, "erro" shows the
                                    // custom toast, and any other message shows no toast; the
                                    // no-data view is shown in every case.
                                    if (TextUtils.isEmpty(message)) {
                                        Toast.makeText(getActivity(), getString(R.string.error),
                                                Toast.LENGTH_LONG).show();
                                    } else if (message.equals("erro")) {
                                        MyUtils.showToast(toastRoot, tvMessage, getString(R.string.more_gaojiseacher_error), getActivity());
                                    }
                                    viewShowNoData();
                                    dialog.dismiss();
                                }
                            });

                        }
                    });
        } else {
            //提示输入关键字
            Toast.makeText(getActivity(), "Please input keywords", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the empty panel with the no-data text instead of the two hint lines that viewShow
     * shows.
     */
    private void viewShowNoData() {
        rlNoValues.setVisibility(View.VISIBLE);
        tvNotice.setVisibility(View.GONE);
        tvNotice_two.setVisibility(View.GONE);
        tvNodata.setVisibility(View.VISIBLE);
        lv.setVisibility(View.GONE);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.search_rl_back:
                    // Back posts what=6 and advanced search posts what=7; the handler's owner
                    // decides what they do.
                    Message msgBack = mHandler.obtainMessage();
                    msgBack.what = 6;
                    mHandler.sendMessage(msgBack);
                    break;
                case R.id.serach_img_serach_delete:
                    etSerach.setText("");
                    break;
                case R.id.serach_img_serach_high:
                    Message msg = mHandler.obtainMessage();
                    msg.what = 7;
                    mHandler.sendMessage(msg);
                    break;
                case R.id.search_et:
                    // Tapping the box also forces the keyboard, matching the touch listener.
                    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    break;
            }
        }
    };


    @Override
    public void initView() {
        addLayoutView();
        View rootview = mView.findViewById(R.id.root);
        // From API 28 the root is padded down by the bar height from Constants.getActionBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rootview.setPadding(0, Constants.getActionBar(getActivity()), 0, 0);
        }
        ((HomePageActivity) getActivity()).activityFlag = activityFlag();
        ((HomePageActivity) getActivity()).setActivityView(addSearchLayoutView());
    }

    /**
     * 在需要的地方添加view
     */
    public View addSearchLayoutView() {
        // The host places this fragment's whole root view.
        return mView;
    }

    /**
     * 页面标记
     */
    public String activityFlag() {
        // Flag stored on the host in initView to mark the search screen as current.
        return "search_activity";
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    /**
     * 显示空白提示页面
     */
    public void viewShow() {
        // The null check lets this be called before addLayoutView has found the views.
        if (rlNoValues != null) {
            rlNoValues.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice_two.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
        }
    }

}
