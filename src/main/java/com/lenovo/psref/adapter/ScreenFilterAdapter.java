/*
 * Lists filter groups, each a header with a toggle that expands into an inner ScreenGlvAdapter
 * list of its values. Opening one group through its header unchecks the group opened before it.
 * Picked value names are kept per group title in checkMap, and each row shows them joined beside
 * its title. Tapping a value toggles it in checkMap and on the entity, collapses the group, and
 * posts a what==2 message with the group list to the handler. When flag is 1, groups of newList
 * with the same title supply a second value list to the inner adapter.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.FilterScreenEntity;
import com.lenovo.psref.entity.ScreenEntity;
import com.lenovo.psref.myView.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenFilterAdapter extends BaseAdapter {
    private Context context;
    /**
     * Groups shown, one row each. The one-list setData copies into this list, but the
     * three-argument setData adopts the caller's list itself.
     */
    private List<FilterScreenEntity> list = new ArrayList<>();
    /**
     * Second set of groups, matched to list by title in getView when flag is 1; a match's values
     * become the inner adapter's second list.
     */
    private List<FilterScreenEntity> newList = new ArrayList<>();
    /**
     * A value of 1 turns on the newList title matching in getView; any other value binds from list
     * alone.
     */
    private int flag = 0;
    /**
     * Index of the group last opened by a header tap, or -1 when none is open; it is used to
     * uncheck that group when another one opens.
     */
    private int oldPosition = -1;
    private Handler handler;
    /**
     * Picked value names per group title, in tap order. mlvClick drops a title once its last name
     * is unpicked, and getCheckMap hands out this live map, not a copy.
     */
    private Map<String, List<String>> checkMap = new HashMap<>();

    public ScreenFilterAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public Map<String, List<String>> getCheckMap() {
        return checkMap;
    }

    public void clearCheckMap() {
        if (checkMap != null) {
            checkMap.clear();
        }
    }

    /**
     * Copies the rows and clears newList. checkMap is kept, so picks survive a reload until
     * clearCheckMap is called. No row of the new list is remembered as open.
     */
    public void setData(List<FilterScreenEntity> filterScreenEntityList, int flag) {
        this.flag = flag;
        oldPosition = -1;
        newList.clear();
        list.clear();
        list.addAll(filterScreenEntityList);
        notifyDataSetChanged();
    }

    /**
     * Copies newList but keeps list by reference. Unlike the one-list form, it leaves oldPosition
     * alone.
     */
    public void setData(List<FilterScreenEntity> newList, List<FilterScreenEntity> list, int flag) {
        this.newList.clear();
        this.newList.addAll(newList);
        this.list = list;
        this.flag = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screen_lv, null);
            viewHolder.gvScreen = convertView.findViewById(R.id.gv_screen_gv);
            viewHolder.tvScreenFilter = convertView.findViewById(R.id.tv_screen_filter);
            viewHolder.tvScreenTitle = convertView.findViewById(R.id.tv_screen_title);
            viewHolder.tvScreenRight = convertView.findViewById(R.id.tv_screen__right_title);
            viewHolder.root = convertView.findViewById(R.id.root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The toggle's selected state mirrors the group's isCheck, which click and mlvClick keep
        // in step with it.
        viewHolder.tvScreenFilter.setSelected(list.get(position).isCheck());

        // This is the live list from checkMap, or null when nothing in the group is picked.
        List<String> strings = checkMap.get(list.get(position).getTitle());

        // Picks are joined with commas, so A and B give "A, B". Each ^|^ then becomes a bullet,
        // with a leading bullet added when any marker is present: "X^|^Y" shows as "• X • Y".
        String rank = "";
        if (strings != null && strings.size() > 0) {
            for (int i = 0; i < strings.size(); i++) {
                if (TextUtils.isEmpty(rank)) {
                    rank = rank + strings.get(i);
                } else {
                    rank = rank + ", " + strings.get(i);
                }
            }
        }
        if (TextUtils.isEmpty(rank)) {
            viewHolder.tvScreenRight.setText("");
        } else {
            String rank2 = rank.replace("^|^", " • ");
            if (rank.contains("^|^")) {
                viewHolder.tvScreenRight.setText("• " + rank2);
            } else {
                viewHolder.tvScreenRight.setText(rank2);
            }
        }
        viewHolder.tvScreenTitle.setText(list.get(position).getTitle());

        // A fresh inner adapter is built on every bind, so nothing from the recycled row's
        // previous position carries over. It gets its own copy of strings.
        final ScreenGlvAdapter adapter = new ScreenGlvAdapter(context, viewHolder.gvScreen);
        viewHolder.gvScreen.setAdapter(adapter);

        adapter.setCheckList(strings);

        // With flag 1 the group is looked up in newList by title, and index keeps the first match.
        if (newList != null && flag == 1) {
            boolean found = false;
            int index = 0;
            for (int i = 0; i < newList.size(); i++) {
                if (TextUtils.equals(list.get(position).getTitle(), newList.get(i).getTitle())) {
                    index = i;
                    found = true;
                    break;
                }
            }
            // With no match, every value's isClick is reset to false; the inner adapter's getView
            // sets it back to true for each value it draws.
            if (!found) {
                for (int i = 0; i < list.get(position).getScreenValue().size(); i++) {
                    list.get(position).getScreenValue().get(i).setClick(false);
                }

                // An open group shows its values, while a closed one gets an empty list and so
                // shows no inner rows.
                if (list.get(position).isCheck()) {
                    adapter.setData(list.get(position).getScreenValue());
                    click(viewHolder.root, viewHolder.tvScreenFilter, viewHolder.tvScreenFilter, position, adapter);

                    mlvClick(viewHolder.tvScreenTitle, viewHolder.tvScreenFilter, viewHolder.gvScreen, list, adapter, position);
                } else {
                    adapter.setData(new ArrayList<ScreenEntity>());
                    click(viewHolder.root, viewHolder.tvScreenFilter, viewHolder.tvScreenFilter, position, adapter);

                    mlvClick(viewHolder.tvScreenTitle, viewHolder.tvScreenFilter, viewHolder.gvScreen, list, adapter, position);
                }
            } else {
                // With a match, the newList group's values go to the inner adapter as its second
                // list.
                if (list.get(position).isCheck()) {
                    adapter.setData(list.get(position).getScreenValue(), newList.get(index).getScreenValue());
                    click(viewHolder.root, viewHolder.tvScreenFilter, viewHolder.tvScreenFilter, position, adapter);

                    mlvClick(viewHolder.tvScreenTitle, viewHolder.tvScreenFilter, viewHolder.gvScreen, list, adapter, position);
                } else {
                    adapter.setData(new ArrayList<ScreenEntity>(), new ArrayList<ScreenEntity>());
                    click(viewHolder.root, viewHolder.tvScreenFilter, viewHolder.tvScreenFilter, position, adapter);

                    mlvClick(viewHolder.tvScreenTitle, viewHolder.tvScreenFilter, viewHolder.gvScreen, list, adapter, position);
                }
            }
        } else {
            if (list.get(position).isCheck()) {
                adapter.setData(list.get(position).getScreenValue());
            } else {
                adapter.setData(new ArrayList<ScreenEntity>());
            }

            // Both listeners are rebound on every bind, because the row and its new inner adapter
            // may now stand for another position.
            click(viewHolder.root, viewHolder.tvScreenFilter, viewHolder.tvScreenFilter, position, adapter);

            mlvClick(viewHolder.tvScreenTitle, viewHolder.tvScreenFilter, viewHolder.gvScreen, list, adapter, position);
        }
        return convertView;
    }

    /**
     * Caches a row's views in its tag, so a recycled row skips findViewById.
     */
    public class ViewHolder {
        MyListView gvScreen;
        TextView tvScreenFilter;
        TextView tvScreenTitle;
        TextView tvScreenRight;
        LinearLayout root;
    }

    /**
     * Makes a header tap toggle the group. Opening loads its values, marks it checked and unchecks
     * the group opened before it. Closing empties the inner list and resets oldPosition to -1.
     */
    private void click(LinearLayout root, TextView textView, final TextView tvMore, final int position, final ScreenGlvAdapter adapter) {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's selected state, not isCheck, decides whether this tap opens or
                // closes the group.
                if (!tvMore.isSelected()) {
                    adapter.setData(list.get(position).getScreenValue());
                    adapter.notifyDataSetChanged();
                    list.get(position).setCheck(true);
                    tvMore.setSelected(true);
                    // Only the old group's flag is cleared here; the notifyDataSetChanged below
                    // redraws that row closed, since getView reads isCheck.
                    if (oldPosition != -1 && oldPosition != position) {
                        list.get(oldPosition).setCheck(false);

                    }
                    oldPosition = position;
                } else {
                    oldPosition = -1;
                    adapter.setData(new ArrayList<ScreenEntity>());
                    adapter.notifyDataSetChanged();
                    tvMore.setSelected(false);
                    list.get(position).setCheck(false);
                }
                // Rebinds every row so each toggle and inner list follows the isCheck values just
                // changed.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Makes a value tap count only when the value was drawn (isClick) or is already checked. It
     * then toggles the name in checkMap for this group, posts the groups to the handler and
     * refreshes the inner adapter's highlights.
     */
    private void mlvClick(final TextView title, final TextView tvMore, MyListView listView, final List<FilterScreenEntity> lists, final ScreenGlvAdapter adapter, final int position) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Any accepted or ignored tap also collapses the group's toggle and clears its
                // isCheck; whether the group was open is read first, to pick its value list.
                final boolean open = lists.get(position).isCheck();
                tvMore.setSelected(false);
                list.get(position).setCheck(false);
                // isClick becomes true once ScreenGlvAdapter has drawn the value at least once.
                if (list.get(position).getScreenValue().get(pos).isClick() || list.get(position).getScreenValue().get(pos).isCheck()) {
                    // For an open group the entry at pos in getScreenValue is toggled. A picked
                    // name is removed, and the title leaves checkMap when its list empties;
                    // otherwise the name is appended, and the list is created on the first pick.
                    // For example, picks [A] followed by a tap on A leave no key for the title.
                    if (open) {
                        List<String> strings = checkMap.get(list.get(position).getTitle());
                        if (strings != null && strings.contains(lists.get(position).getScreenValue().get(pos).getColumnName())) {
                            lists.get(position).getScreenValue().get(pos).setCheck(false);
                            strings.remove(lists.get(position).getScreenValue().get(pos).getColumnName());
                            if (strings.size() > 0) {
                                checkMap.put(list.get(position).getTitle(), strings);
                            } else {
                                checkMap.remove(list.get(position).getTitle());
                            }
                        } else {
                            if (strings == null) {
                                strings = new ArrayList<>();
                            }
                            strings.add(lists.get(position).getScreenValue().get(pos).getColumnName());
                            checkMap.put(list.get(position).getTitle(), strings);
                            lists.get(position).getScreenValue().get(pos).setCheck(true);
                        }
                    } else {

                        // A closed group toggles the entry at pos in getTwoscreenValue instead,
                        // with the same add and remove rules.
                        List<String> strings = checkMap.get(list.get(position).getTitle());
                        if (strings != null && strings.contains(lists.get(position).getTwoscreenValue().get(pos).getColumnName())) {
                            lists.get(position).getTwoscreenValue().get(pos).setCheck(false);
                            strings.remove(lists.get(position).getTwoscreenValue().get(pos).getColumnName());
                            if (strings.size() > 0) {
                                checkMap.put(list.get(position).getTitle(), strings);
                            } else {
                                checkMap.remove(list.get(position).getTitle());
                            }
                        } else {
                            if (strings == null) {
                                strings = new ArrayList<>();
                            }
                            strings.add(lists.get(position).getTwoscreenValue().get(pos).getColumnName());
                            checkMap.put(list.get(position).getTitle(), strings);
                            lists.get(position).getTwoscreenValue().get(pos).setCheck(true);
                        }
                    }
                    TextView tv = view.findViewById(R.id.serach_dl_mlv_mgv_item_tv);
                    // The message carries the whole group list and the tapped group's title. The
                    // Serializable cast fails at runtime unless the list type is serializable, as
                    // ArrayList is.
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("filter", (Serializable) lists);
                    bundle.putString("CurrentColumn", list.get(position).getTitle());
                    msg.setData(bundle);
                    handler.sendMessage(msg);

                    // This is read again after the toggle. It is null when the last pick was
                    // removed, and setCheckList turns null into an empty check list.
                    List<String> strings = checkMap.get(list.get(position).getTitle());
                    adapter.setCheckList(strings);
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }
}
