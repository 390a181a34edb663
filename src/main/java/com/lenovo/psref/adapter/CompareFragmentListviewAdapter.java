/*
 * Backs the compare screen's model list, which keeps two separate selections. The first is a
 * compare pick of at most two rows of one classification, tracked by each entity's chose flag,
 * choseNum and ClassificationName. The second is an edit-mode set held in map and keyed by model
 * name. getView binds each row from the entity and this state, then attaches click listeners.
 * clickChose changes the pick state and posts what=1 (picked) or what=2 (unpicked) to the handler,
 * with the position in arg1, the new count in arg2 and a ModelEntity holding only pid and name.
 * Edit-mode toggles redraw and then call SelectCallBack.onSelect.
 */
package com.lenovo.psref.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.view.ConfigurationActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Toasts cast the context to Activity, so the adapter must be built with an Activity context.
 */
public class CompareFragmentListviewAdapter extends BaseAdapter {
    private Context context;
    private SelectCallBack selectCallBack;
    private List<ModelEntity> modleEntityList;
    /**
     * Edit-mode selection keyed by model name, so two entities sharing a name share one entry.
     */
    private Map<String, ModelEntity> map = new HashMap<String, ModelEntity>();
    private boolean isEdit;
    /**
     * Classification fixed by the first compare pick; the empty string means none is fixed yet.
     */
    private String ClassificationName = "";
    /**
     * Number of current compare picks, kept between 0 and 2 by clickChose.
     */
    private int choseNum = 0;
    private Handler handler;
    /**
     * Inflated once and reused by every toast this adapter shows.
     */
    private View toastRoot;
    private TextView tvMessage;

    /**
     * A zero or negative choseNum leaves the count at its default of 0.
     */
    public CompareFragmentListviewAdapter(Context context, List<ModelEntity> modleEntityList, Handler handler, int choseNum) {
        if (choseNum > 0) {
            this.choseNum = choseNum;
        }
        this.context = context;
        this.modleEntityList = modleEntityList;
        this.handler = handler;
        toastRoot = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
        tvMessage = (TextView) toastRoot.findViewById(R.id.mytoast_message);
    }

    public void setClassificationName(String ClassificationName) {
        this.ClassificationName = ClassificationName;
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    public interface SelectCallBack {
        void onSelect();
    }

    public Map<String, ModelEntity> getMap() {
        return map;
    }

    /**
     * Passing true fills the map with every row keyed by name, so a later row with the same name
     * overwrites an earlier one. Passing false empties the map. Neither path calls selectCallBack.
     */
    public void addOrClearAll(boolean ifAll) {

        if (ifAll) {
            map.clear();
            for (int i = 0; i < modleEntityList.size(); i++) {
                map.put(modleEntityList.get(i).getName(), modleEntityList.get(i));
            }
        } else {
            map.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Switches every row between the compare click area and the add toggle, as bound in getView.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Only the list reference changes here; map, choseNum and ClassificationName stay as they
     * were, so callers reset them through addOrClearAll and initNum when needed.
     */
    public void initDataList(List<ModelEntity> modleEntityList) {
        this.modleEntityList = modleEntityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modleEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return modleEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comapre_fragment_listview_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.modle_fragment_listview_item_tv_tilte);
            holder.tvPname = (TextView) convertView.findViewById(R.id.modle_fragment_listview_item_tv_ptilte);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.modle_fragment_listview_item_tv_details);
            holder.imgChose = (ImageView) convertView.findViewById(R.id.modle_fragment_listview_item_img);
            holder.rlMessage = (RelativeLayout) convertView.findViewById(R.id.modle_fragment_rl_message);
            holder.rlContent = (LinearLayout) convertView.findViewById(R.id.rl_content);
            holder.rlClick = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            holder.ll_add = (LinearLayout) convertView.findViewById(R.id.ll_add);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            // The params are captured right after inflation, before any row replaces them.
            holder.nameParams = holder.tvName.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(modleEntityList.get(position).getName());
        holder.tvPname.setText(modleEntityList.get(position).getpTitle());
        // TextUtils.isEmpty already treats null as empty. With no message, the detail line is
        // hidden and the title is centred vertically with margins of 50, 50, 0, 5 pixels; with
        // one, both are put back as inflated.
        if (modleEntityList.get(position).getMessage() == null || TextUtils.isEmpty(modleEntityList.get(position).getMessage())) {
            holder.tvMessage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            lp.setMargins(50, 50, 0, 5);
            holder.tvName.setLayoutParams(lp);
        } else {
            holder.tvMessage.setText(modleEntityList.get(position).getMessage());
            holder.tvMessage.setVisibility(View.VISIBLE);
            holder.tvName.setLayoutParams(holder.nameParams);
        }
        // The add icon shows whether the row's name is in the edit-mode map.
        if (map.containsKey(modleEntityList.get(position).getName())) {
            holder.iv_add.setImageResource(R.mipmap.icon_image_active);
        } else {
            holder.iv_add.setImageResource(R.mipmap.icon_image_normal_hollow);
        }
        if (!isEdit && !modleEntityList.get(position).isChose()) {
            // A grey background marks unpicked rows whose classification differs from the one
            // fixed by the first pick. All rows stay white while no classification is fixed.
            // Picked rows, and every row in edit mode, are drawn from their chose flag below.
            holder.imgChose.setSelected(false);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_333333));
            if (!TextUtils.isEmpty(ClassificationName) && !TextUtils.equals(modleEntityList.get(position).getClassificationName(), ClassificationName)) {
                holder.rlContent.setBackgroundColor(context.getResources().getColor(R.color.color_e3e3e3));
            } else {
                holder.rlContent.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
            }
        } else {
            // Reached in edit mode or for a picked row; the colours follow the entity's chose
            // flag.
            if (modleEntityList.get(position).isChose()) {
                holder.imgChose.setSelected(true);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.color_3C8DDE));
                holder.rlContent.setBackgroundColor(context.getResources().getColor(R.color.color_E8F8FF));
            } else {
                holder.imgChose.setSelected(false);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.rlContent.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
            }
        }
        // Edit mode shows the add toggle and hides the compare click area, so a row never offers
        // both at once.
        holder.ll_add.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.rlClick.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        // The listener is rebuilt on each bind so it acts on the row's current position, not a
        // recycled one.
        holder.ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.containsKey(modleEntityList.get(position).getName())) {
                    map.remove(modleEntityList.get(position).getName());
                } else {
                    map.put(modleEntityList.get(position).getName(), modleEntityList.get(position));
                }
                notifyDataSetChanged();
                if (selectCallBack != null) {
                    selectCallBack.onSelect();
                }
            }
        });
        clickChose(holder.rlClick, holder.imgChose, holder.tvName, holder.rlContent, position);
        clickMessage(holder.rlMessage, position, holder.imgChose);
        return convertView;
    }

    /**
     * Worked example: with choseNum 0, tapping a row of class A gives count 1, fixes A and posts
     * what=1 with arg2=1. A class B row is then refused with a toast. A second A row gives count
     * 2. A third tap shows compare_more_tip. Unpicking posts what=2 with arg2=1, then arg2=0,
     * which also clears the class.
     */
    private void clickChose(RelativeLayout rlClick, final ImageView imgChose, final TextView tvName, final LinearLayout rlContent, final int positon) {
        rlClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pick state is read from the image's selected flag, which getView sets from
                // the entity on each bind.
                if (!imgChose.isSelected()) {
                    if (choseNum < 2) {
                        // The classification check only applies at count 1; at count 0 any
                        // classification is accepted and becomes the fixed one.
                        if (choseNum == 1 && !TextUtils.equals(modleEntityList.get(positon).getClassificationName(), ClassificationName)) {
                            MyUtils.showToast(toastRoot, tvMessage, "Same type of product comparison only", (Activity) context);
                            return;
                        }
                        choseNum = choseNum + 1;
                        setClassificationName(modleEntityList.get(positon).getClassificationName());
                        imgChose.setSelected(true);
                        tvName.setTextColor(context.getResources().getColor(R.color.color_3C8DDE));
                        rlContent.setBackgroundColor(context.getResources().getColor(R.color.color_E8F8FF));
                        modleEntityList.get(positon).setChose(true);
                        // obtainMessage binds the message to this handler, so sendMessage delivers
                        // it there.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = positon;
                        msg.arg2 = choseNum;
                        // The handler receives a new entity carrying only pid and name, not the
                        // list entry itself.
                        ModelEntity modelEntity = new ModelEntity();
                        modelEntity.setPid(modleEntityList.get(positon).getPid());
                        modelEntity.setName(modleEntityList.get(positon).getName());
                        msg.obj = modelEntity;
                        handler.sendMessage(msg);

                    } else {
                        MyUtils.showToast(toastRoot, tvMessage, context.getResources().getString(R.string.compare_more_tip), (Activity) context);
                    }
                } else {
                    imgChose.setSelected(false);
                    modleEntityList.get(positon).setChose(false);
                    choseNum = choseNum - 1;
                    // The classification is freed only when the last pick is removed, which lets
                    // any class be picked next.
                    if (choseNum == 0) {
                        setClassificationName("");
                    }
                    tvName.setTextColor(context.getResources().getColor(R.color.color_333333));
                    rlContent.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = positon;
                    msg.arg2 = choseNum;
                    ModelEntity modelEntity = new ModelEntity();
                    modelEntity.setPid(modleEntityList.get(positon).getPid());
                    modelEntity.setName(modleEntityList.get(positon).getName());
                    msg.obj = modelEntity;
                    handler.sendMessage(msg);

                }
                // Redrawing lets the other rows update their grey or white background for the new
                // classification.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the count directly without touching any entity's chose flag; a count of zero also
     * clears the classification.
     */
    public void initNum(int num) {
        choseNum = num;
        if (choseNum == 0) {
            setClassificationName("");
        }
    }

    /**
     * Opens ConfigurationActivity for the row. It passes the title, model name, message and
     * classification, marks the launch with compare "1" and adds the share photo URL held
     * statically by ProductesThreeLevelActivity.
     */
    private void clickMessage(RelativeLayout rlMessage, final int positon, final ImageView img) {
        rlMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConfigurationActivity.class);
                intent.putExtra("pId", modleEntityList.get(positon).getpTitle());
                intent.putExtra("title", modleEntityList.get(positon).getpTitle());
                intent.putExtra("ModelCode", modleEntityList.get(positon).getName());
                intent.putExtra("Message", modleEntityList.get(positon).getMessage());
                intent.putExtra("ClassificationName", modleEntityList.get(positon).getClassificationName());
                intent.putExtra("compare", "1");
                intent.putExtra("share_photo_url", ProductesThreeLevelActivity.getShare_photo_url());
                context.startActivity(intent);
            }
        });
    }

    /**
     * One holder per inflated row, kept in the row's tag.
     */
    class ViewHolder {
        TextView tvName, tvMessage, tvPname;
        ImageView imgChose, iv_add;
        RelativeLayout rlMessage, rlClick;
        LinearLayout rlContent, ll_add;
        // The title's layout params as inflated, put back when a row with a message is bound.
        ViewGroup.LayoutParams nameParams;
    }

}
