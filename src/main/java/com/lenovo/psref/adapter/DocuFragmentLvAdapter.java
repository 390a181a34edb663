/*
 * Backs a document list. setData copies the given entities, drops one "User Guide" entry and
 * records where the first "Datasheet" title sits. getView then shows each title with an icon
 * chosen by how the title begins, recycling rows through a ViewHolder kept in the view's tag. The
 * adapter owns its list and clears it on each setData, and getDocuEntityList returns that same
 * list.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.DocuEntity;

import java.util.ArrayList;
import java.util.List;

public class DocuFragmentLvAdapter extends BaseAdapter {
    private Context context;
    private List<DocuEntity> docuEntityList = new ArrayList<>();
    /**
     * Index of the first Datasheet title from a setData call; it stays -1 until one is found and
     * keeps its old value when a later call finds none.
     */
    private int hightIndex = -1;
    private int onResumeIndex = 0;

    public List<DocuEntity> getDocuEntityList() {
        return docuEntityList;
    }

    public DocuFragmentLvAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DocuEntity> docuEntityList) {
        this.docuEntityList.clear();
        this.docuEntityList.addAll(docuEntityList);
        // Scans from the end and removes only the last "User Guide" entry; the loop stops before
        // index 0, so [User Guide, Datasheet, User Guide] loses only index 2.
        for (int i = this.docuEntityList.size() - 1; i > 0; i--) {
            if (TextUtils.equals(this.docuEntityList.get(i).getDocTitle(), "User Guide")) {
                this.docuEntityList.remove(i);
                break;
            }
        }
        // This loop reads the argument list, not the adapter's filtered copy, so hightIndex counts
        // positions in the list as passed in, before the User Guide removal.
        for (int i = 0; i < docuEntityList.size(); i++) {
            if (docuEntityList.get(i).getDocTitle().startsWith("Datasheet")) {
                notifyDataSetChanged();
                hightIndex = i;
                break;
            } else {
                notifyDataSetChanged();
            }
        }
        // An empty argument never enters the loop, so the cleared list is announced here too.
        notifyDataSetChanged();

    }

    public void setIndex(int index) {
        onResumeIndex = index;
    }

    @Override
    public int getCount() {
        return docuEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return docuEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.docu_adapter_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvDocuTitle = convertView.findViewById(R.id.tv_docu_title);
            viewHolder.iv_drawable = convertView.findViewById(R.id.iv_drawable);
            viewHolder.ll_circle = convertView.findViewById(R.id.ll_circle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvDocuTitle.setText(docuEntityList.get(position).getDocTitle());

        // The icon is chosen by title prefix, checked in this order: Datasheet or ECO, then User,
        // then Options or Guides; any other title gets the video icon. Titles must be non-null for
        // startsWith.
        if (docuEntityList.get(position).getDocTitle().startsWith("Datasheet") || docuEntityList.get(position).getDocTitle().startsWith("ECO")) {
            viewHolder.iv_drawable.setImageResource(R.drawable.icon_datasheet);
        } else if (docuEntityList.get(position).getDocTitle().startsWith("User")) {
            viewHolder.iv_drawable.setImageResource(R.drawable.icon_userguides);

        } else if (docuEntityList.get(position).getDocTitle().startsWith("Options") || docuEntityList.get(position).getDocTitle().startsWith("Guides")) {
            viewHolder.iv_drawable.setImageResource(R.drawable.icon_options);
        } else {
            viewHolder.iv_drawable.setImageResource(R.drawable.icon_video);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvDocuTitle;
        ImageView iv_drawable;
        LinearLayout ll_circle;
    }
}
