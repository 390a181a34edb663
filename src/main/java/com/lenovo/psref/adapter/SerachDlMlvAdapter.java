/*
 * Drives a list of search filter rows. Each row shows a column alias and its chosen values, and
 * when expanded it shows a nested list of candidate values backed by a fresh
 * SerachDlMlvGlvAdapter. Tapping a row title expands that row and collapses the one expanded
 * before it, using oldPosition and each entity's check flag. Tapping a nested value toggles its
 * chose flag and edits both the row's comma-joined values text and the search string kept through
 * Constants. After each value tap the whole entity list is saved as JSON. The caller's list is
 * held by reference and changed in place.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.SearchIMenuItemEmtity;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SerachDlMlvAdapter extends BaseAdapter {

    private Context  context;
    /**
     * Holds the caller's list itself, not a copy. Rows, check flags and values are written
     * straight into it.
     */
    private List<SearchIMenuItemEmtity> serachDlMlvEntityList = new ArrayList<>();
    private String productLineKey;
    /**
     * Index of the expanded row, or -1 when none is expanded. click() uses it to clear the check
     * flag of the row expanded before, and setDataList resets it.
     */
    private int oldPosition = -1;
    private Presenter presenter;
    private Handler handler;

    /**
     * If the "homepage_to_search" preference is empty, "search_item" and "Search_parameter_itme"
     * are reset to "". This matters because SerachDlMlvGlvAdapter.initTwoLineDatas filters out
     * values whose isClick is false only while "search_item" is non-empty.
     */
    public SerachDlMlvAdapter(Context context, List<SearchIMenuItemEmtity> serachDlMlvEntityList, String productLineKey, Handler handler) {
        this.context = context;
        this.serachDlMlvEntityList = serachDlMlvEntityList;
        presenter = new Presenter();
        this.productLineKey = productLineKey;
        this.handler = handler;
        String stringValue = PreferencesUtils.getStringValue("homepage_to_search", context);
        if (TextUtils.isEmpty(stringValue)) {
            PreferencesUtils.saveKeyValue("search_item", "", context);
            PreferencesUtils.saveKeyValue("Search_parameter_itme", "", context);
        }
    }

    /**
     * Clears and refills the held list in place, so the list passed to the constructor changes
     * too. If the argument is that same instance, clear() empties it before addAll() copies, and
     * the result is empty. No row of the new list is remembered as expanded.
     */
    public void setDataList(List<SearchIMenuItemEmtity> serachDlMlvEntityList) {
        oldPosition = -1;
        if (this.serachDlMlvEntityList != null) {
            this.serachDlMlvEntityList.clear();
        }
        this.serachDlMlvEntityList.addAll(serachDlMlvEntityList);
        notifyDataSetChanged();
    }

    public List<SearchIMenuItemEmtity> getSerachDlMlvEntityList() {
        return serachDlMlvEntityList;
    }


    public void initHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return this.serachDlMlvEntityList != null ? this.serachDlMlvEntityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return serachDlMlvEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds each row from its entity, so expansion state lives in the entities and not in recycled
     * views. tvMore's selected state copies isCheck, and a new nested adapter is built on every
     * bind. It is filled with value_array only when the row is checked, and left empty otherwise.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.serach_dl_mlv_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.serach_dl_lmv_item_tv_title);
            holder.tvValues = (TextView) convertView.findViewById(R.id.serach_dl_lmv_item_tv_right_title);
            holder.tvMore = (TextView) convertView.findViewById(R.id.serach_dl_lmv_item_tv_right_more);
            holder.mgvAll = (ListView) convertView.findViewById(R.id.serach_dl_lmv_item_mlv_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvValues.setText(serachDlMlvEntityList.get(position).getValues());
        holder.tvTitle.setText(serachDlMlvEntityList.get(position).getColumn_aliases());
        holder.tvMore.setSelected(serachDlMlvEntityList.get(position).isCheck());
        // The nested adapter starts on an empty list, so its constructor's isClick filter has
        // nothing to remove. initTwoLineDatas then copies items into that same list.
        final SerachDlMlvGlvAdapter serachDlMlvGlvAdapter = new SerachDlMlvGlvAdapter(context, new ArrayList<SearchIMenuItemEmtity.ValueArrayBean>());
        if (holder.tvMore.isSelected()) {
            // The copied items are the same ValueArrayBean objects as value_array, possibly with
            // non-isClick ones dropped. Toggling chose on them later therefore changes the entity
            // that setGson serializes.
            serachDlMlvGlvAdapter.initTwoLineDatas(serachDlMlvEntityList.get(position).getValue_array());
        } else {
            serachDlMlvGlvAdapter.initTwoLineDatas(new ArrayList<SearchIMenuItemEmtity.ValueArrayBean>());
        }
        holder.mgvAll.setAdapter(serachDlMlvGlvAdapter);
        serachDlMlvGlvAdapter.notifyDataSetChanged();
        // Listeners are set again on every bind, so each one captures this bind's position and
        // this nested adapter instance.
        mlvClick(holder.tvValues, holder.tvMore, holder.mgvAll, serachDlMlvGlvAdapter.getGlvItemList(), serachDlMlvGlvAdapter, position);
        click(holder.tvTitle, holder.tvMore, position, serachDlMlvGlvAdapter);
        return convertView;
    }


    /**
     * Toggles expansion of a row. Example: row 2 is expanded and row 5's title is tapped. Entity
     * 2's check becomes false, oldPosition becomes 5, and entity 5's check becomes true.
     * notifyDataSetChanged then rebinds, and row 2 collapses because getView reads its check flag.
     * Tapping an expanded title empties its nested list and sets oldPosition back to -1.
     */
    private void click(final TextView tvTitle, final TextView tvMore, final int position, final SerachDlMlvGlvAdapter serachDlMlvGlvAdapter) {
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvMore.isSelected()) {
                    serachDlMlvGlvAdapter.initTwoLineDatas(serachDlMlvEntityList.get(position).getValue_array());
                    if (oldPosition != -1){
                        serachDlMlvEntityList.get(oldPosition).setCheck(false);
                    }
                    oldPosition = position;
                    tvMore.setSelected(true);
                    serachDlMlvEntityList.get(position).setCheck(true);
                    serachDlMlvGlvAdapter.notifyDataSetChanged();
                } else {
                    oldPosition = -1;
                    serachDlMlvGlvAdapter.initTwoLineDatas(new ArrayList<SearchIMenuItemEmtity.ValueArrayBean>());
                    tvMore.setSelected(false);
                    serachDlMlvEntityList.get(position).setCheck(false);
                    serachDlMlvGlvAdapter.notifyDataSetChanged();
                }
                notifyDataSetChanged();
            }
        });
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvValues;
        TextView tvMore;
        ListView mgvAll;
    }

    /**
     * Handles a tap on one nested value. The bean's chose flag decides whether the value is
     * removed or added, both in the stored search string and in the row's values text.
     */
    private void mlvClick(final TextView tvValues, final TextView tvMore, ListView mgvAll, final List<SearchIMenuItemEmtity.ValueArrayBean> searchHighValuesItemEntityList,
                          final SerachDlMlvGlvAdapter serachDlMlvGlvAdapter, final int position) {
        //点击子条目
        mgvAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                // Entity position keeps its check flag here, so the rebind triggered below selects
                // tvMore again from isCheck.
                tvMore.setSelected(false);


                String searchSc = Constants.getSearchSc(context);
                if (searchHighValuesItemEntityList.get(position2).isChose()) {
                    //deletwhatyouslecet
                    // Only a whole "column_id:search_index;" fragment goes, so "2:3;" leaves "12:3;".
                    String replace = (";" + searchSc).replace(";" + searchHighValuesItemEntityList.get(position2).getSearchSrc(), ";").substring(1);
                    Constants.saveSearchSc(context, replace);
                    if (tvValues.getText().toString().contains(",")) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Example: values "A,B,C" with "B" removed gives ",A,C,". Only a whole
                        // value between commas is removed, so "AB" stays when "A" goes. The split
                        // skips the empty pieces, joins to "A,C,", and the last character is cut
                        // to give "A,C". With no piece left the values become "".
                        String[] split = ("," + tvValues.getText().toString() + ",").replace("," + searchHighValuesItemEntityList.get(position2).getSearch_value() + ",", ",").split(",");
                        for (int i = 0; i < split.length; i++) {
                            if (!TextUtils.isEmpty(split[i])) {
                                stringBuffer.append(split[i] + ",");
                            }
                        }
                        serachDlMlvEntityList.get(position).setValues(stringBuffer.length() == 0 ? "" : stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                        notifyDataSetChanged();
                    } else {
                        // Without a comma the text holds at most one value. Every occurrence of
                        // the value text is replaced with "", so "A" becomes "".
                        serachDlMlvEntityList.get(position).setValues(tvValues.getText().toString().replace(searchHighValuesItemEntityList.get(position2).getSearch_value(), ""));
                    }
                    searchHighValuesItemEntityList.get(position2).setChose(false);
                } else {
                    //addwhatyouJustChose
                    StringBuilder stringBuilder = new StringBuilder();
                    // The fragment from getSearchSrc is appended with no separator added here.
                    stringBuilder.append(searchSc).append(searchHighValuesItemEntityList.get(position2).getSearchSrc());
                    searchSc = stringBuilder.toString();
                    Constants.saveSearchSc(context, searchSc);
                    searchHighValuesItemEntityList.get(position2).setChose(true);
                    // A new value is added after a comma: values "A" plus "B" gives "A,B", and
                    // empty text plus "B" gives just "B". searchSc is reused only to hold this
                    // text.
                    if (!TextUtils.isEmpty(tvValues.getText())) {
                        StringBuilder stringBuilder1 = new StringBuilder();
                        stringBuilder1.append(tvValues.getText()).append(",").append(searchHighValuesItemEntityList.get(position2).getSearch_value());
                        searchSc = stringBuilder1.toString();
                        serachDlMlvEntityList.get(position).setValues(searchSc);
                    } else {
                        serachDlMlvEntityList.get(position).setValues(searchHighValuesItemEntityList.get(position2).getSearch_value());
                    }
                }
                // Saves after every tap, so the stored JSON includes the changed values and chose
                // flags.
                setGson();
                notifyDataSetChanged();
                serachDlMlvGlvAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Serializes the whole entity list with GsonUtils, including values, check flags and the
     * nested beans, then stores it through Constants.saveSearchM.
     */
    private void setGson() {
        Constants.saveSearchM(context, GsonUtils.toJson(serachDlMlvEntityList));
    }
}
