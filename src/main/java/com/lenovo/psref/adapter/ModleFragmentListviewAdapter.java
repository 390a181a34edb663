/*
 * Backs a ListView of models for one product, and each row shows the model name, an optional
 * description and a selection indicator. A row counts as selected when its entity is flagged or
 * when the compare store already holds a record for its name. Tapping the title area toggles the
 * selection and reports it to the supplied Handler as message 1 for selected or 2 for deselected,
 * with the row position and the entity attached. Tapping the description area opens the
 * configuration screen for that model. Long-pressing the description offers to copy the name and
 * description.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.dbhelper.CompareHelper;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.utils.CopyPopWindow;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.view.ConfigurationActivity;

import java.util.List;

import zhy.com.highlight.HighLight;

/**
 * Model的自定义的listview的adapter,用于显示model里的内容,标题+详情
 */

public class ModleFragmentListviewAdapter extends BaseAdapter {
    //当前activity的context
    private Context context;
    /**
     * Passed unchanged to the configuration screen as the systemFlag extra.
     */
    private String systemFlag;
    //需要显示的model数据的集
    private List<ModelEntity> modleEntityList;
    //将要进行展示的pId和pTitle
    private String pId;
    /**
     * pId and pTitle are shared by every row and sent to the configuration screen for whichever
     * model is tapped.
     */
    private String pTitle;
    /**
     * Receives the selection messages built in clickChose; the adapter only posts to it.
     */
    private Handler handler;
    //选中model的分类名称
    private String classificationName = "";

    /**
     * 需要导入的context内容是所处的activity,model数据集，pid，pTitle
     */
    public ModleFragmentListviewAdapter(Context context, List<ModelEntity> modleEntityList, String pid, String pTitle, String systemFlag,Handler handler) {
        this.context = context;
        this.modleEntityList = modleEntityList;
        this.pId = pid;
        this.pTitle = pTitle;
        this.systemFlag = systemFlag;
        this.handler = handler;
        toastRoot = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
    }

    /**
     * 转入选中model的分类名称classificationName
     */
    public void setClassificationName(String classificationName) {
        // Read only by the tap on the description text; the surrounding description area sends the
        // entity's own classification instead.
        this.classificationName = classificationName;

    }

    /**
     * Replaces the whole backing list and redraws. The list must not be null, because getCount
     * reads its size.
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
        // Row ids are just positions, so they do not stay with a model when the data changes.
        return position;
    }

    private View toastRoot;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and caches its views only when the ListView has no row to recycle; a
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            //获取显示的view
            convertView = LayoutInflater.from(context).inflate(R.layout.modle_fragment_listview_item, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.modle_fragment_listview_item_tv_tilte);
            holder.tvMessage = convertView.findViewById(R.id.modle_fragment_listview_item_tv_details);
            holder.imgChose = convertView.findViewById(R.id.modle_fragment_listview_item_img);
            holder.rlMessage = convertView.findViewById(R.id.modle_fragment_rl_message);
            holder.rlContent = convertView.findViewById(R.id.rl_content);
            holder.rlClick = convertView.findViewById(R.id.rl_click);
            holder.nameParams = holder.tvName.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewHolder finalHolder = holder;
        View finalView = convertView;
        holder.tvName.setText(modleEntityList.get(position).getName());
        //判空填装数据
        if (modleEntityList.get(position).getMessage() != null && !TextUtils.isEmpty(modleEntityList.get(position).getMessage())) {
            holder.tvMessage.setText(modleEntityList.get(position).getMessage());
            holder.tvMessage.setVisibility(View.VISIBLE);
            // Restoring the saved params matters because this row may have been recycled from one
            // without a message, which replaced them with the centered params below.
            holder.tvName.setLayoutParams(holder.nameParams);
        } else {
            holder.tvMessage.setVisibility(View.GONE);
            // Without a description, the title is centered vertically with margins of 50 pixels on
            // the left and top and 5 at the bottom; setMargins takes pixels, not dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.setMargins(50, 50, 0, 5);
            holder.tvName.setLayoutParams(params);
        }
        if (modleEntityList.get(position) != null) {
            holder.imgChose.setVisibility(View.VISIBLE);
        }
        //进行选中状态的判断
        if (modleEntityList.get(position).isChose() || CompareHelper.getInstance(context).find(modleEntityList.get(position).getName()) != null) {
            holder.imgChose.setSelected(true);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.c_6258b6));
            holder.rlContent.setBackgroundColor(context.getResources().getColor(R.color.c_63eae8fd));
        } else {
            holder.imgChose.setSelected(false);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.c_222222));
            holder.rlContent.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        }
        holder.tvMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The copied text is the shown title and description joined by a comma, for
                // example "M1,8GB RAM".
                CopyPopWindow copyPopWindow = new CopyPopWindow(context, finalHolder.tvName.getText().toString() + "," + finalHolder.tvMessage.getText().toString());
                int[] location = new int[2];
                finalHolder.tvMessage.getLocationOnScreen(location);
                copyPopWindow.setOutsideTouchable(true);
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                int width = display.getWidth(); //屏幕宽度
                // The popup is placed at half the screen width and one row height above the top of
                // the description. With the description at y 800 and a 200 pixel row, it appears
                // at y 600.
                copyPopWindow.showAtLocation(finalHolder.tvMessage, Gravity.NO_GRAVITY, width / 2, location[1] - finalView.getHeight());
                copyPopWindow.setOnclickCopyLisenter(new CopyPopWindow.OnclickCopyLisenter() {
                    @Override
                    public void onclick() {
                        MyUtils.showToast("Copy Success",context);
                    }
                });
                return true;
            }
        });
        //进行item标题submodle被点击事件的处理
        clickChose(holder.rlClick, holder.imgChose, holder.tvName, holder.rlContent, position);
        //进行item详情submodle被点击事件的处理
        clickMessage(holder.rlMessage, holder.tvMessage, position, holder.imgChose);

        return convertView;
    }

    /**
     * 进行item标题submodle被点击事件的处理
     */
    private void clickChose(RelativeLayout rlClick, final ImageView img, final TextView tvName, final RelativeLayout rlContent, final int position) {
        rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the icon's current selected state, which includes the
                // compare-store lookup. So tapping a row that is selected only through the store
                // deselects it and sends message 2.
                if (!img.isSelected()) {
                    img.setSelected(true);
                    tvName.setTextColor(context.getResources().getColor(R.color.c_6258b6));
                    rlContent.setBackgroundColor(context.getResources().getColor(R.color.c_63eae8fd));
                    modleEntityList.get(position).setChose(true);
                    // Message 1 carries the position in arg1 and the entity in obj. It is queued
                    // and handled later on the handler's looper, not inside this click.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = position;
                    message.obj = modleEntityList.get(position);
                    handler.sendMessage(message);
                } else {
                    img.setSelected(false);
                    modleEntityList.get(position).setChose(false);
                    tvName.setTextColor(context.getResources().getColor(R.color.c_222222));
                    rlContent.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.arg1 = position;
                    message.obj = modleEntityList.get(position);
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 进行item详情submodle被点击事件的处理
     */
    private void clickMessage(RelativeLayout rlMessage, View view, final int position, ImageView imgChose) {
        // Both listeners open the same configuration screen with the adapter's product id and
        // title plus the model's code and description; they differ only in where the
        // classification name comes from.
        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConfigurationActivity.class);
                intent.putExtra("pId", pId);
                intent.putExtra("title", pTitle);
                intent.putExtra("ModelCode", modleEntityList.get(position).getName());
                intent.putExtra("Message", modleEntityList.get(position).getMessage());
                intent.putExtra("ClassificationName", modleEntityList.get(position).getClassificationName());
                intent.putExtra("systemFlag", systemFlag);
                context.startActivity(intent);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConfigurationActivity.class);
                intent.putExtra("pId", pId);
                intent.putExtra("title", pTitle);
                intent.putExtra("ModelCode", modleEntityList.get(position).getName());
                intent.putExtra("Message", modleEntityList.get(position).getMessage());
                intent.putExtra("ClassificationName", classificationName);
                intent.putExtra("systemFlag", systemFlag);
                context.startActivity(intent);
            }
        });

    }

    class ViewHolder {
        TextView tvName;
        TextView tvMessage;
        ImageView imgChose;
        RelativeLayout rlMessage;
        RelativeLayout rlContent;
        RelativeLayout rlClick;
        // The title's layout params as inflated, put back when a row with a message is bound.
        ViewGroup.LayoutParams nameParams;
    }

    /**
     * Nothing assigns the highlight, so there is none to show.
     */
    public void showHint() {
        if (mHighLight != null) {
            mHighLight.show();
        }
    }

    private HighLight mHighLight;

}
