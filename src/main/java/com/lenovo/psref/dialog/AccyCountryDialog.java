/*
 * Shows a modal country list sized to the screen, where tapping a row toggles it as the single
 * selection. show hides the close icon unless GsonUtils yields a country from
 * Constants.getAccyCountryChoose. The adapter's own click callback dismisses the dialog and then
 * notifies the OnDismissBack listener. The list can come from the constructor or be replaced
 * through setData before or after the views exist.
 */
package com.lenovo.psref.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.AccyCountryAdapter;
import com.lenovo.psref.bean.AccyCountryBean;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.GsonUtils;

import java.util.List;

public class AccyCountryDialog extends AlertDialog {
    private OnDismissBack onClickListener;
    private RecyclerView rcRegion;
    private List<AccyCountryBean> list;
    private Context context;
    private AccyCountryAdapter mAdapter;
    private ImageView iv_close;

    public void setDismissListener(OnDismissBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    public AccyCountryDialog(Context context, List<AccyCountryBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    public void setData(List<AccyCountryBean> list) {
        this.list = list;
        // Before onCreate the adapter is null, so the list is only stored and later picked up by
        // initView.
        if (mAdapter != null) {
            mAdapter.setNewData(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog; it closes through the close icon
        // or the adapter callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.accy_country_popupwindows);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
        // Integer division: on a 1080x1920 screen the width is 1080/7*6 = 924 and the height
        // 1920/4*3 = 1440 pixels.
        params.width = widthPixels / 7 * 6;
        params.height = heightPixels / 4 * 3;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_white);
        initView();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so iv_close exists only after this call.
        super.show();
        AccyCountryBean.CountriesBean choosedBean = GsonUtils.getBean(Constants.getAccyCountryChoose(context), AccyCountryBean.CountriesBean.class);
        if(choosedBean == null){
            iv_close.setVisibility(View.GONE);
        }else {
            iv_close.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        rcRegion = findViewById(R.id.rc_region);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> dismiss());
        mAdapter = new AccyCountryAdapter(R.layout.item_accy_country, list);
        rcRegion.setLayoutManager(new LinearLayoutManager(context));
        rcRegion.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Clears every row but the tapped one, which flips, so afterwards at most one row is
            // selected and tapping the selected row clears it.
            for (int i = 0; i < list.size(); i++) {
                if (i != position) {
                    AccyCountryBean item = mAdapter.getItem(i);
                    item.setSelect(false);
                } else {
                    AccyCountryBean item = mAdapter.getItem(position);
                    item.setSelect(!item.isSelect());
                }
            }
            mAdapter.notifyDataSetChanged();
        });

        mAdapter.setOnClickListener(()->{
            dismiss();
            // Dismiss runs first, and the listener must already be set when this fires because it
            // is called without a null check.
            onClickListener.onDismiss();
        });

    }

    public interface OnDismissBack {
        void onDismiss();
    }

}
