/*
 * Runs a screen for finding withdrawn products in two ways. One is a free-text name search whose
 * results fill a list. The other is a family, line and series picker built from a product tree
 * cached in preferences. Picking a family fills the line picker, picking a line fills the series
 * picker, and picking a series stores that series' products. The Go button filters those products
 * to withdrawn status "1" and sends them on with the three chosen labels. The cached tree is read
 * right away and read again after the server call for product lines succeeds.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.SearchProductByNameAdapter;
import com.lenovo.psref.bean.TipsBean;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.entity.ProducteEntity;
import com.lenovo.psref.entity.ProducteLineEntity;
import com.lenovo.psref.entity.ProductesEntity;
import com.lenovo.psref.entity.SearchProductByNameEntity;
import com.lenovo.psref.entity.SeriesEntity;
import com.lenovo.psref.listener.GetProducteLineListener;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.listener.SearchProductesListener;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WithdrawnActivity extends BaseSearchActivity {
    private ListView lvProduct;
    private ImageView ivSearchDelete;
    private TextView tvTitle;
    private RelativeLayout rlBack;
    private EditText etSearch;
    /**
     * Shows the current name-search results, which are handed to it from list after each
     * successful search.
     */
    private SearchProductByNameAdapter adapter;
    /**
     * Custom toast layout inflated once and reused, together with tvMessage, for every toast this
     * screen shows through MyUtils.showToast.
     */
    private View toastRoot;
    private TextView tvMessage;
    private Presenter presenter;
    private LoadingDialog dialog;

    private TextView tvWithdrawnType;
    private TextView tvWithdrawnLine;
    private TextView tvWithdrawnSerise;
    /**
     * The three pickers stay null until their data exists, and onClick ignores taps on a picker
     * that is still null.
     */
    private SithdrawnPopWindow typeSpinerPopWindow;
    private SithdrawnPopWindow lineSpinerPopWindow;
    private SithdrawnPopWindow serisePopWindow;
    /**
     * Option labels for the three pickers; they are cleared and refilled in place rather than
     * replaced whenever a level above them changes.
     */
    private ArrayList<String> type = new ArrayList<>();
    private ArrayList<String> line = new ArrayList<String>();
    private ArrayList<String> serise = new ArrayList<String>();
    private Button btnGo;
    /**
     * Label of the last chosen family, empty until the first pick, so the first pick never counts
     * as a change.
     */
    private String oldType;
    /**
     * Label of the last chosen line, with the same empty-first rule as oldType, one level down.
     */
    private String oldLine;
    private RelativeLayout rlSearse;
    private RelativeLayout rlLine;
    private TextView tv_tips;

    /**
     * Products of the chosen series; null until a series is picked, and set back to null when the
     * family or line changes so Go does nothing.
     */
    private List<ProducteEntity> producteEntityList;

    @Override
    public View addLayoutView() {
        View view = View.inflate(WithdrawnActivity.this, R.layout.activity_withdrawn, null);
        // On Android P and later the title bar gets top padding equal to Constants.getActionBar
        // plus 10 pixels at the bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int heightAction = Constants.getActionBar(this);
            view.findViewById(R.id.in_title).setPadding(0, heightAction, 0, 10);
        }
        // The base class's bar is hidden because this layout carries its own back button and
        // title.
        topBar.setVisibility(View.GONE);
        dialog = new LoadingDialog(this);

        rlBack = (RelativeLayout) view.findViewById(R.id.title_rl_back);
        tvTitle = (TextView) view.findViewById(R.id.title_tv);
        tv_tips = view.findViewById(R.id.tv_tips);
        rlBack.setOnClickListener(this);
        tvTitle.setText("Withdrawn Products");
        etSearch = view.findViewById(R.id.withdrawn_fragment_et_search);

        // The search icon is first sized to dp_15 square, but the block below replaces these
        // bounds with 60 by 60 pixels.
        Drawable img = getResources().getDrawable(R.mipmap.search);
        img.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_15), getResources().getDimensionPixelOffset(R.dimen.dp_15));
        etSearch.setCompoundDrawables(img, null, null, null);

        lvProduct = (ListView) view.findViewById(R.id.lv_product);
        ivSearchDelete = (ImageView) view.findViewById(R.id.serach_img_serach_delete);
        rlLine = view.findViewById(R.id.rl_line);
        rlSearse = view.findViewById(R.id.ll_searse);

        LayoutInflater mInflaterToast = LayoutInflater.from(this);
        //toastroot为自定义toast布局文件
        toastRoot = mInflaterToast.inflate(R.layout.my_toast, null);
        //这里的id一定要和自定义布局中的控件id对应,不然无法setText()
        tvMessage = (TextView) toastRoot.findViewById(R.id.mytoast_message);
        ivSearchDelete.setOnClickListener(this);
        adapter = new SearchProductByNameAdapter(this);
        lvProduct.setAdapter(adapter);
        view.findViewById(R.id.title_view).setVisibility(View.GONE);
        // Index 0 of getCompoundDrawables is the left drawable; the other three are passed back
        // unchanged so only the left icon is resized.
        Drawable drawableLeft = etSearch.getCompoundDrawables()[0];
        if (drawableLeft != null) {
            //放宽image范围，宽，高
            drawableLeft.setBounds(0, 0, 60, 60);
            //重新设置edittext的图片，可以设置上下左右的图片
            etSearch.setCompoundDrawables(drawableLeft, etSearch.getCompoundDrawables()[1], etSearch.getCompoundDrawables()[2],
                    etSearch.getCompoundDrawables()[3]);
        }

        view.findViewById(R.id.title_view).setVisibility(View.GONE);
        tvWithdrawnLine = (TextView) view.findViewById(R.id.tv_withdrawn_line);
        tvWithdrawnSerise = (TextView) view.findViewById(R.id.tv_withdrawn_serise);
        tvWithdrawnType = (TextView) view.findViewById(R.id.tv_withdrawn_type);
        btnGo = (Button) view.findViewById(R.id.btn_go);
        view.findViewById(R.id.rl_type).setOnClickListener(this);
        view.findViewById(R.id.ll_withdrawn_line).setOnClickListener(this);
        view.findViewById(R.id.ll_withdrawn_serise).setOnClickListener(this);
        btnGo.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            // Clearing the text fires afterTextChanged, which hides both the result list and this
            // delete icon.
            case R.id.serach_img_serach_delete:
                list.clear();
                etSearch.setText("");
                break;
            // Each picker opens centred over the whole window and dims it to half alpha; the
            // choice callback restores full alpha.
            case R.id.rl_type:
                if (typeSpinerPopWindow != null) {
                    typeSpinerPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;
            case R.id.ll_withdrawn_line:
                if (lineSpinerPopWindow != null) {
                    lineSpinerPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;
            case R.id.ll_withdrawn_serise:
                if (serisePopWindow != null) {
                    serisePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;
            // Keeps only products whose P_WdStatus equals "1", with TextUtils.equals treating null
            // as no match. Example: statuses "1", "0", "1" send two products on; if none match,
            // nothing opens.
            case R.id.btn_go:
                if (producteEntityList != null && producteEntityList.size() > 0) {
                    List<ProducteEntity> withdrawnProducts = new ArrayList<>();
                    for (int i = 0; i < producteEntityList.size(); i++) {
                        if (TextUtils.equals(producteEntityList.get(i).getP_WdStatus(),"1")){
                            withdrawnProducts.add(producteEntityList.get(i));
                        }
                    }
                    if (withdrawnProducts != null && withdrawnProducts.size() > 0) {
                        Intent intent = new Intent(WithdrawnActivity.this, SeriseActivity.class);
                        // ArrayList is Serializable, and the entity objects must be too for this
                        // extra to be written.
                        intent.putExtra("product", (Serializable) withdrawnProducts);
                        intent.putExtra("type", tvWithdrawnType.getText().toString());
                        intent.putExtra("line", tvWithdrawnLine.getText().toString());
                        intent.putExtra("serise", tvWithdrawnSerise.getText().toString());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Current name-search results. Item clicks index into it by position, so it has to be the same
     * list the adapter shows.
     */
    private List<SearchProductByNameEntity> list = new ArrayList<>();

    @Override
    protected void loadData() {
        // The presenter must exist before getTips and the listeners below use it.
        presenter = new Presenter();
        getTips();
        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WithdrawnActivity.this, ProductesThreeLevelActivity.class);
                // Opens the detail screen with the product ID as a string and the name as its
                // title, then clears the search box, which hides the list.
                intent.putExtra("pId", String.valueOf(list.get(position).getProductID()));
                intent.putExtra("title", list.get(position).getProductName());
                startActivity(intent);
                etSearch.setText("");

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; any other action returns false so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = etSearch.getText().toString();
                    Api url = Api.SearchProductesName;
                    if (!TextUtils.isEmpty(search)) {
                        // The typed text is appended as the last path segment exactly as entered.
                        String params = "psref/mobile/withdrawproducts/WithDrawProductsName/" + search;
                        // The loading dialog is dismissed in both the success and the failure
                        // callback.
                        dialog.show();
                        lvProduct.setVisibility(View.VISIBLE);
                        presenter.searchWithDrawnProuctesline(WithdrawnActivity.this, url, params, new SearchProductesListener() {
                            @Override
                            public void getSearchProductesByName(List<SearchProductByNameEntity> data) {
                                if (data != null) {
                                    // An empty result shows a toast but still replaces the list,
                                    // so the old results disappear; null data leaves the old list
                                    // in place.
                                    if (data.size() == 0){
                                        MyUtils.showToast(toastRoot, tvMessage, getString(R.string.cannot_fount_withdraw), WithdrawnActivity.this);
                                    }
                                    list.clear();
                                    list = data;
                                    adapter.setData(list);

                                }
                                dialog.dismiss();

                            }

                            @Override
                            public void getSearchProductesByNameFail() {
                                dialog.dismiss();
                            }
                        });

                    } else {
                        // An empty query hides the list and still consumes the action by returning
                        // true.
                        lvProduct.setVisibility(View.GONE);
                    }
                    return true;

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

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text only shows the delete icon; the list becomes visible again only
                // when a search is submitted.
                if (!TextUtils.isEmpty(editable.toString())) {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    lvProduct.setVisibility(View.GONE);
                    ivSearchDelete.setVisibility(View.GONE);
                }
            }
        });
        // Builds the pickers from the cached tree at once, so they work before the server answers;
        // on failure the cached pickers remain.
        initPopwindow();
        presenter.getWithDrawnProuctesline(this, new GetProducteLineListener() {
            @Override
            public void getProductLineSuccess(List<ProductesEntity> li) {
                initPopwindow();
            }

            @Override
            public void getProductLineFail() {

            }
        });

    }

    /**
     * Reads the cached JSON tree, rebuilds the family labels, and creates a new family picker
     * whose callback builds the line picker, whose callback in turn builds the series picker.
     */
    public void initPopwindow() {
        String json = PreferencesUtils.getStringValue("WithDrawnProductes", this);
        List<ProductesEntity> productesEntities = GsonUtils.getBeanList(json, ProductesEntity.class);

        type.clear();
        for (int i = 0; i < productesEntities.size(); i++) {
            type.add(productesEntities.get(i).getProductType());
        }

        // The family picker is built only when the tree has at least one family, otherwise the
        // previous picker, if any, is kept.
        if (type != null && type.size() > 0) {
            typeSpinerPopWindow = new SithdrawnPopWindow(this, type, "Select Product Family", new SithdrawnPopWindow.OnSureClickListener() {
                @Override
                public void onSureListener(String str, int position) {
                    backgroundAlpha(1.0f);
                    // Line, series, the series picker and the chosen products are reset only when
                    // a previous family exists and differs. The very first pick resets nothing
                    // because oldType is still empty.
                    if (!TextUtils.isEmpty(oldType)) {
                        if (!TextUtils.equals(type.get(position), oldType)) {
                            tvWithdrawnLine.setText("select");
                            btnGo.setSelected(false);
                            tvWithdrawnSerise.setText("select");
                            producteEntityList = null;
                            serisePopWindow = null;
                        }
                    }

                    // Line labels are rebuilt in the same order as productLine, because the line
                    // callback uses one index i for both lists.
                    if (line != null && line.size() > 0) {
                        line.clear();
                    }

                    // Captured by the line callback, so that picker always reads lines of the
                    // family chosen when it was built.
                    List<ProducteLineEntity> productLine = productesEntities.get(position).getProductLine();
                    for (int i = 0; i < productLine.size(); i++) {
                        line.add(productLine.get(i).getProductLineName());
                    }
                    tvWithdrawnType.setText(type.get(position));
                    oldType = type.get(position);

                    // The line row is shown and its picker created only when the chosen family has
                    // at least one line.
                    if (line != null && line.size() > 0) {
                        rlLine.setVisibility(View.VISIBLE);
                        lineSpinerPopWindow = new SithdrawnPopWindow(WithdrawnActivity.this, line, "Select Product Line", new SithdrawnPopWindow.OnSureClickListener() {
                            @Override
                            public void onSureListener(String str, int i) {
                                backgroundAlpha(1.0f);
                                // Resets series, products and Go only when a previous line exists
                                // and differs from this one; the series picker is rebuilt below
                                // rather than set to null.
                                if (!TextUtils.isEmpty(oldLine)) {
                                    if (!TextUtils.equals(line.get(i), oldLine)) {
                                        tvWithdrawnSerise.setText("select");
                                        producteEntityList = null;
                                        btnGo.setSelected(false);
                                    }
                                }

                                if (serise != null && serise.size() > 0) {
                                    serise.clear();
                                }
                                // Captured by the series callback; index n picks the same entry
                                // from serise and from this list.
                                List<SeriesEntity> seriesEntityList = productLine.get(i).getSeries();
                                for (int m = 0; m < seriesEntityList.size(); m++) {
                                    serise.add(seriesEntityList.get(m).getSeriesName());
                                }

                                tvWithdrawnLine.setText(line.get(i));
                                oldLine = line.get(i);
                                if (serise != null && serise.size() > 0) {
                                    rlSearse.setVisibility(View.VISIBLE);
                                    serisePopWindow = new SithdrawnPopWindow(WithdrawnActivity.this, serise, "Select Series", new SithdrawnPopWindow.OnSureClickListener() {
                                        @Override
                                        public void onSureListener(String str, int n) {
                                            backgroundAlpha(1.0f);
                                            tvWithdrawnSerise.setText(serise.get(n));
                                            // Marks Go as ready and stores the products of the
                                            // chosen series. Example: family A, then line L2, then
                                            // series S1 leaves producteEntityList holding S1's
                                            // products.
                                            btnGo.setSelected(true);
                                            producteEntityList = seriesEntityList.get(n).getProducts();
                                        }
                                    });
                                }

                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public String activityFlag() {
        return null;
    }

    /**
     * 调整窗口透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; 0.5f while a picker is open and 1.0f
        // after a choice.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning false before calling super means no view in this activity receives touches
        // while any picker is showing.
        if (typeSpinerPopWindow != null && typeSpinerPopWindow.isShowing()) {

            return false;

        } else if (lineSpinerPopWindow != null && lineSpinerPopWindow.isShowing()) {

            return false;
        } else if (serisePopWindow != null && serisePopWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds HTML with the main text, then numbered items joined by line breaks, with none after
     * the last. Example: main "M" with items "a" and "b" gives "M<br>1. a<br>2. b". On failure the
     * tips text stays as it was.
     */
    public void getTips() {
        presenter.getTips(WithdrawnActivity.this, "withdrawproducts", new OnResponseListener<TipsBean>() {
            @Override
            public void onSuccess(TipsBean data) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(data.getMain() + "<br>");
                for (int i = 0; i < data.getContent().size(); i++) {
                    if (i == (data.getContent().size() - 1)) {
                        stringBuilder.append((i + 1) + ". " + data.getContent().get(i));
                    } else {
                        stringBuilder.append((i + 1) + ". " + data.getContent().get(i) + "<br>");
                    }
                }
                tv_tips.setText(Html.fromHtml(stringBuilder.toString()));
            }

            @Override
            public void onFailed(String immsg, String errMsg) {

            }
        });
    }
}
