/*
 * Shows favourite products and models in one list and tracks which ones are ticked in edit mode.
 * An entity with an empty message is treated as a product and opens ProductesThreeLevelActivity;
 * one with a message is a model and opens ConfigurationActivity. Ticked entries live in map, keyed
 * by name, which the row checkbox, addOrClearAll and getMap share. Each row tap on the checkbox
 * calls SelectCallBack, if set, before the list redraws. setEdit only stores its flag.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.FavoritesEntity;
import com.lenovo.psref.view.ConfigurationActivity;
import com.lenovo.psref.view.ProductesThreeLevelActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesFragmentLvAdapter extends BaseAdapter {
    private Handler handler;
    /**
     * The selection set is keyed by entity name, so entities sharing a name share one entry, and
     * ticking one shows every row with that name as ticked.
     */
    private Map<String, FavoritesEntity> map = new HashMap<>();
    private List<FavoritesEntity> favoritesEntityList;
    private Context context;


    public FavoritesFragmentLvAdapter(Context context, List<FavoritesEntity> favoritesEntityList, Handler handler) {
        this.context = context;
        this.favoritesEntityList = favoritesEntityList;
        this.handler = handler;
    }

    public interface SelectCallBack {
        void onSelect();
    }

    private SelectCallBack selectCallBack;

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    public Map<String, FavoritesEntity> getMap() {
        return map;
    }

    /**
     * true replaces the selection with every entity in the list and false empties it;
     * SelectCallBack is not invoked here, only the redraw.
     */
    public void addOrClearAll(boolean flag) {
        if (flag) {
            map.clear();
            for (int i = 0; i < favoritesEntityList.size(); i++) {
                map.put(favoritesEntityList.get(i).getName(), favoritesEntityList.get(i));
            }
        } else {
            map.clear();
        }
        notifyDataSetChanged();
    }

    private boolean isEdit;

    /**
     * Does not call notifyDataSetChanged, so the checkbox column follows the new flag only on the
     * next redraw.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public int getCount() {
        return favoritesEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return favoritesEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.favorites_fg_lv_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = convertView.findViewById(R.id.favorites_fg_lv_item_tv_title);
            viewHolder.tvMessage = convertView.findViewById(R.id.favorites_fg_lv_item_tv_message);
            viewHolder.img = convertView.findViewById(R.id.favorites_fg_lv_item_img_withdrawn);
            viewHolder.ll_Tile = convertView.findViewById(R.id.favorites_fg_lv_item_rl);
            viewHolder.view1 = convertView.findViewById(R.id.view1);
            viewHolder.ll_add = convertView.findViewById(R.id.ll_add);
            viewHolder.iv_add = convertView.findViewById(R.id.iv_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (favoritesEntityList.get(position).isShow()) {
            viewHolder.img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img.setVisibility(View.GONE);
        }
        // Section headers rely on products (empty message) coming before models. Row 0 gets the
        // products header if it is a product, and the models header goes on the first model row,
        // whether at row 0 or right after a product. E.g. [P, P, M, M] puts the products header on
        // row 0 and the models header on row 2.
        if (position == 0 && TextUtils.isEmpty(favoritesEntityList.get(position).getMessage())) {
            viewHolder.view1.setVisibility(View.VISIBLE);
            viewHolder.view1.setText("My favorite products:");
        } else if ((position == 0 && !TextUtils.isEmpty(favoritesEntityList.get(position).getMessage()))
                || (position != 0 && !TextUtils.isEmpty(favoritesEntityList.get(position).getMessage())
                && TextUtils.isEmpty(favoritesEntityList.get(position - 1).getMessage()))) {
            viewHolder.view1.setVisibility(View.VISIBLE);
            viewHolder.view1.setText("My favorite models:");
        } else {
            viewHolder.view1.setVisibility(View.GONE);
        }
        // The tick icon reflects whether this entity's name is in map, so it updates with every
        // notifyDataSetChanged.
        if (map.containsKey(favoritesEntityList.get(position).getName())) {
            viewHolder.iv_add.setImageResource(R.mipmap.icon_image_active);
        } else {
            viewHolder.iv_add.setImageResource(R.mipmap.icon_image_normal_hollow);
        }
        viewHolder.ll_add.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // A new listener is attached on every bind, so it captures the current position even when
        // the row view is recycled.
        viewHolder.ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.containsKey(favoritesEntityList.get(position).getName())) {
                    map.remove(favoritesEntityList.get(position).getName());
                } else {
                    map.put(favoritesEntityList.get(position).getName(), favoritesEntityList.get(position));
                }
                if (selectCallBack != null) {
                    selectCallBack.onSelect();
                }
                notifyDataSetChanged();
            }
        });
        viewHolder.tvName.setText(favoritesEntityList.get(position).getName());
        if (favoritesEntityList.get(position).getMessage() != null && !TextUtils.isEmpty(favoritesEntityList.get(position).getMessage())) {
            viewHolder.tvMessage.setText(favoritesEntityList.get(position).getMessage());
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMessage.setVisibility(View.GONE);
        }
        click(convertView, position);
        return convertView;

    }

    class ViewHolder {
        TextView tvName;
        TextView tvMessage;
        ImageView img;
        LinearLayout ll_Tile;
        TextView view1;
        LinearLayout ll_add;
        ImageView  iv_add;
    }

    /**
     * Routes the row tap by message. Products send their name as title, plus pId and position.
     * Models send the name as ModelCode, the message as title, pId, position, and compare_flag_no
     * set to true.
     */
    private void click(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(favoritesEntityList.get(position).getMessage())) {
                    Intent productesThreeLevelIntent = new Intent(context, ProductesThreeLevelActivity.class);
                    productesThreeLevelIntent.putExtra("title", favoritesEntityList.get(position).getName());
                    productesThreeLevelIntent.putExtra("pId", favoritesEntityList.get(position).getpId());
                    productesThreeLevelIntent.putExtra("position",position);
                    context.startActivity(productesThreeLevelIntent);
                } else {
                    Intent configurationIntent = new Intent(context, ConfigurationActivity.class);
                    configurationIntent.putExtra("pId", favoritesEntityList.get(position).getpId());
                    configurationIntent.putExtra("position",position);
                    configurationIntent.putExtra("ModelCode", favoritesEntityList.get(position).getName());
                    configurationIntent.putExtra("title", favoritesEntityList.get(position).getMessage());
                    configurationIntent.putExtra("compare_flag_no", true);
                    context.startActivity(configurationIntent);
                }
            }
        });
    }


}
