/*
 * Shows a list of favorites kept as a JSON array string under the "Favorites" preference key, with
 * an edit mode for selecting and removing entries. initData parses that string and rebuilds the
 * entity list, a new adapter and the visibility of the list, the empty-state text and the title
 * view. It runs on every resume and whenever the adapter sends a message with what == 1 through
 * the handler. setRightTv toggles the adapter's edit mode and the selection bar, while select-all
 * and delete act on the adapter's map of selected entries; delete writes what remains back to the
 * same key. adapter exists only once a non-empty array has been loaded, so setRightTv and delete
 * do nothing before that.
 */
package com.lenovo.psref.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.FavoritesFragmentLvAdapter;
import com.lenovo.psref.entity.FavoritesEntity;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Favoritesfragment extends BaseFragment {
    private TextView tvTitle;
    private RelativeLayout rlBack;
    private ListView lv;
    private List<FavoritesEntity> favoritesEntityList;
    private FavoritesFragmentLvAdapter adapter;
    private TextView tvNodata;
    private View titleView;
    private LinearLayout ll_select_all;
    private ImageView iv_add;
    private RelativeLayout rl_select;
    private TextView tv_right;
    /**
     * Given to the adapter so it can ask for a reload; a message with what == 1 re-reads the
     * stored favorites, and every other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                initData(lv);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.favorites_fragment;
    }


    @Override
    public void initView() {
        // Passes the root held in mView to the private overload that looks up and wires the views.
        initView(mView);
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.title_tv);
        rlBack = (RelativeLayout) view.findViewById(R.id.title_rl_back);
        rl_select = ((RelativeLayout) view.findViewById(R.id.rl_select));
        lv = (ListView) view.findViewById(R.id.favorites_fg_lv);
        tvNodata = (TextView) view.findViewById(R.id.favorites_fg_tv_no_data);
        tvTitle.setText("Favorites");

        titleView = view.findViewById(R.id.title_view);
        ll_select_all = (LinearLayout) find(R.id.ll_select_all);
        ll_select_all.setOnClickListener(this);
        iv_add = (ImageView) find(R.id.iv_add);
        find(R.id.tv_delete).setOnClickListener(this);
        tv_right = (TextView) find(R.id.tv_right);
        tv_right.setText("Edit");
        tv_right.setTextColor(getActivity().getResources().getColor(R.color.color_3E8DDD));

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        // The back area is hidden, so the title bar shows only the title and the Edit/Cancel
        // label.
        rlBack.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //全选
            case R.id.ll_select_all:
                // Flips the select-all icon and passes the new state to the adapter, so the icon
                // and the adapter's selection change together.
                iv_add.setSelected(iv_add.isSelected() ? false : true);
                adapter.addOrClearAll(iv_add.isSelected());
                break;
            //删除
            case R.id.tv_delete:
                delete();
                break;

            case R.id.tv_right:
                setRightTv();
                break;
        }
    }


    public void delete() {
        if (adapter == null)
            return;
        // With select-all on, everything is dropped at once: the key is set to an empty string,
        // and initData then takes its empty-string branch and shows the no-data view.
        if (iv_add.isSelected()) {
            adapter.getMap().clear();
            iv_add.setSelected(false);
            PreferencesUtils.saveKeyValue("Favorites", "", getActivity());
            initData(lv);
        } else {
            // Each selected entity is removed from the list with List.remove(Object), which
            // matches by equals.
            Map<String, FavoritesEntity> map = adapter.getMap();
            for (Map.Entry<String, FavoritesEntity> entityEntry : map.entrySet()) {
                favoritesEntityList.remove(entityEntry.getValue());
                adapter.notifyDataSetChanged();
            }


            // The list is written back only while at least one entry remains.
            if (favoritesEntityList.size() > 0) {
                try {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < favoritesEntityList.size(); i++) {
                        JSONObject object = new JSONObject();
                        // These four keys match the ones initData reads, so a saved list loads
                        // back in the same form.
                        object.put("pId", favoritesEntityList.get(i).getpId());
                        object.put("name", favoritesEntityList.get(i).getName());
                        object.put("message", favoritesEntityList.get(i).getMessage());
                        object.put("show", favoritesEntityList.get(i).isShow());
                        array.put(object);
                    }
                    PreferencesUtils.saveKeyValue("Favorites", array.toString(), getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The selection map is emptied after removal so the next selection starts with nothing
            // chosen.
            map.clear();
            adapter.notifyDataSetChanged();
        }

    }

    public void setRightTv() {
        if (adapter == null)
            return;
        // The mode is kept only in the label text; "Cancel" on screen means edit mode is on, so
        // pressing it turns edit mode off.
        if (TextUtils.equals(tv_right.getText().toString(), "Cancel")) {
            tv_right.setText("Edit");
            tv_right.setTextColor(getActivity().getResources().getColor(R.color.color_3E8DDD));
            adapter.setEdit(false);
            rl_select.setVisibility(View.GONE);
        } else {
            tv_right.setText("Cancel");
            tv_right.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
            adapter.setEdit(true);
            rl_select.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads and then forces Edit mode off, so coming back to the fragment always leaves edit
        // mode.
        initData(lv);
        tv_right.setText("Edit");
        tv_right.setTextColor(getActivity().getResources().getColor(R.color.color_3E8DDD));
        // adapter is still null when nothing has been stored yet.
        if (adapter != null)
            adapter.setEdit(false);
        rl_select.setVisibility(View.GONE);
    }

    private void initData(ListView lv) {
        // An empty stored string leads to the else branch at the end, which shows the empty state.
        if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("Favorites", getActivity()))) {
            try {
                JSONArray array = new JSONArray(PreferencesUtils.getStringValue("Favorites", getActivity()));
                if (array.length() > 0) {
                    tvNodata.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    tv_right.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.VISIBLE);
                    // A new list and, further down, a new adapter are built on every load, so
                    // selections from the previous adapter are dropped.
                    favoritesEntityList = new ArrayList<FavoritesEntity>();
                    List<FavoritesEntity> noMessageList = new ArrayList<>();
                    List<FavoritesEntity> messageList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        FavoritesEntity entity = new FavoritesEntity();
                        entity.setName(array.getJSONObject(i).getString("name"));
                        // getString throws if a key is absent; the catch below then leaves any
                        // visibility changes already made and keeps the old adapter.
                        if (!TextUtils.isEmpty(array.getJSONObject(i).getString("message"))) {
                            entity.setMessage(array.getJSONObject(i).getString("message"));
                        } else {
                            entity.setMessage("");
                        }
                        entity.setpId(array.getJSONObject(i).getString("pId"));
                        if (!TextUtils.isEmpty(array.getJSONObject(i).getString("show"))) {
                            entity.setShow(array.getJSONObject(i).getBoolean("show"));
                        } else {
                            entity.setShow(false);
                        }


                        entity.setDelete(false);
                        // Entries with no message are placed first and those with a message after,
                        // each group keeping its stored order. Example: stored [A(msg), B(none),
                        // C(msg)] becomes [B, A, C].
                        if (TextUtils.isEmpty(entity.getMessage())) {
                            noMessageList.add(entity);
                        } else {
                            messageList.add(entity);
                        }
                    }
                    favoritesEntityList.addAll(noMessageList);
                    favoritesEntityList.addAll(messageList);


                    // "Favorites_Withdraw" is read as an index into the reordered list, not the
                    // stored order, and that entry's show flag is set. A non-numeric or
                    // out-of-range value throws and is caught below.
                    if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("Favorites_Withdraw", getActivity()))) {
                        favoritesEntityList.get(Integer.valueOf(PreferencesUtils.getStringValue("Favorites_Withdraw", getActivity()))).setShow(true);
                    }
                    adapter = new FavoritesFragmentLvAdapter(getActivity(), favoritesEntityList, handler);
                    adapter.setSelectCallBack(new FavoritesFragmentLvAdapter.SelectCallBack() {
                        @Override
                        public void onSelect() {
                            // Keeps the select-all icon in step with the adapter. With 3 entries,
                            // selecting all 3 checks it, and deselecting one unchecks it.
                            if (adapter.getMap().size() == favoritesEntityList.size()) {
                                iv_add.setSelected(true);
                            } else {
                                iv_add.setSelected(false);
                            }
                        }
                    });
                    lv.setAdapter(adapter);
                    // Any touch on the list clears every entry's delete flag; returning false lets
                    // the ListView still handle the touch for scrolling and clicks.
                    lv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            for (int i = 0; i < favoritesEntityList.size(); i++) {
                                favoritesEntityList.get(i).setDelete(false);
                                adapter.notifyDataSetChanged();
                            }
                            return false;
                        }
                    });

                } else {
                    // The stored array parsed but held no entries, so the same empty state is
                    // shown as when nothing is stored.
                    tvNodata.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.GONE);
                    tv_right.setText("Edit");
                    rl_select.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            tv_right.setText("Edit");
            tvNodata.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            rl_select.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
        }


    }
}
