/*
 * Presents a multi-select list of classifications under a select-all header row and hands back the
 * whole list when the popup closes. isSelectAll mirrors the header: selectAll sets it along with
 * the header's colour and icon. allSelectStatus recomputes it from the items after a row tap or
 * setData. Selection flags are written into the ClassificationBean objects themselves, so the
 * caller sees them in the list passed back.
 */
package com.lenovo.psref.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ClassItemAdapter;
import com.lenovo.psref.bean.ClassificationBean;

import java.util.List;

public class ClassPopupWindow extends PopupWindow {
    private OnDismissBack onClickListener;
    private RecyclerView rcRegion;
    private List<ClassificationBean> list;
    private Context context;
    private ClassItemAdapter mAdapter;
    private boolean isSelectAll = false;
    private ImageView iv_choose;
    private TextView tv_content;

    public ClassPopupWindow(Context context, List<ClassificationBean> list) {
        this.context = context;
        this.list = list;
        initView();
    }

    /**
     * This overload only stores the callback; the real dismiss listener set in initView forwards
     * to it.
     */
    public void setOnDismissListener(OnDismissBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setData(List<ClassificationBean> list) {
        this.list = list;
        if (mAdapter != null) {
            mAdapter.setNewData(list);
            // Re-derives the header state so it matches the new items.
            selectAll(allSelectStatus());
        }
    }


    private void initView() {
        View view = View.inflate(context, R.layout.filter_region_popupwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_slow));
        ((RecyclerView) view.findViewById(R.id.rc_region)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.list_top_in));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        update();
        rcRegion = view.findViewById(R.id.rc_region);
        mAdapter = new ClassItemAdapter(R.layout.item_filter_setting, list);
        rcRegion.setLayoutManager(new LinearLayoutManager(context));
        rcRegion.setAdapter(mAdapter);
        View header = LayoutInflater.from(context).inflate(R.layout.item_filter_setting_header, null);
        LinearLayout content = header.findViewById(R.id.ll_item);
        iv_choose = header.findViewById(R.id.iv_header_choose);
        tv_content = header.findViewById(R.id.tv_header_content);
        // Added as an adapter header, the row sits above the items but is not part of the data
        // list.
        mAdapter.addHeaderView(header);

        // With a null or empty list this check is skipped and the header keeps its layout
        // defaults.
        if (list != null && list.size() > 0) {
            boolean isAllSelect = true;
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isSelect()) {
                    isAllSelect = false;
                }
            }
            selectAll(isAllSelect);
        }

        content.setOnClickListener(v->{
            // Flips from the current header state: with three items of which two are selected,
            // isSelectAll is false, so a tap selects all three.
            isSelectAll = !isSelectAll;
            List<ClassificationBean> data = mAdapter.getData();
            if(data != null && data.size() >0){
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(isSelectAll);
                }
            }
            // Passing the same list back makes the adapter redraw with the changed flags.
            mAdapter.setNewData(data);
            selectAll(isSelectAll);
        });
       mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

               ClassificationBean item = mAdapter.getItem(position);
               item.setSelect(!item.isSelect());
               // After toggling one item the header is recomputed, so unselecting any item clears
               // it and selecting the last missing one sets it.
               selectAll(allSelectStatus());
               mAdapter.notifyDataSetChanged();
           }
       });

        // A zero-argument lambda matches the framework OnDismissListener, not OnDismissBack, so
        // every dismiss, outside touches included, reports the current items.
        setOnDismissListener(() -> {
            if (onClickListener != null) {
                List<ClassificationBean> data = mAdapter.getData();
                onClickListener.onDismiss(data);
            }
        });

    }

    /**
     * Returns true when no item is unselected, which includes a null or empty list.
     */
    private boolean allSelectStatus(){
        List<ClassificationBean> data = mAdapter.getData();
        boolean isAllSelect = true;
        if(data != null && data.size() >0){
            for (int i = 0; i < data.size(); i++) {
                if(!data.get(i).isSelect()) isAllSelect = false;
            }
        }
        return isAllSelect;
    }
    private void selectAll(boolean selectAll) {
        isSelectAll = selectAll;
        // Header colour and icon switch between the checked and unchecked resources to match the
        // flag.
        tv_content.setTextColor(context.getResources().getColor(selectAll ? R.color.c_6258b6 : R.color.color_999999));
        iv_choose.setImageResource(selectAll ? R.mipmap.icon_region_choose_check : R.mipmap.icon_region_choose_uncheck);
    }

    public interface OnDismissBack {
        void onDismiss(List<ClassificationBean> data);
    }

}
