/*
 * Supplies a RecyclerView with a seemingly endless, repeating strip of product cards, each showing
 * the classification image and name of the product its position wraps onto. Each card is inflated
 * at a third of the screen width minus 60 pixels. The listener passed to setmOnItemClickListener
 * is read at click time, so it may be set before or after binding. On a click it receives the
 * view, the raw position as a string (taken from the view's tag) and the same position as an int.
 */
package com.lenovo.psref.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.ProductBean;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

    private List<ProductBean> mProductBeans;
    private Context mContext;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , String data, int position);
    }

    public RecyclerViewAdapter(Context context, List<ProductBean> productBeans) {
        this.mContext = context;
        this.mProductBeans = productBeans;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the layout root's own layout params, so they are replaced
        // explicitly below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, null);
        LinearLayout.LayoutParams PicImg = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Worked example: on a 1080-pixel-wide screen, 1080 / 3 - 60 gives 300 pixels per card;
        // the height follows the content.
        PicImg.width=(mContext.getResources().getDisplayMetrics().widthPixels / 3)-60;
        view.setLayoutParams(PicImg);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        ImageView iv_pic = holder.itemView.findViewById(R.id.iv_pic);
        final List<ProductBean> data = mProductBeans;
        // Positions run far past the data, so the modulo maps them back: with 5 products, position
        // 12 shows index 2. An empty list has no positions, so it never binds.
        try {
            // The half-size thumbnail appears while the full image loads; a malformed URL only
            // prints a trace, leaving the recycled view's earlier image in place.
            Glide.with(mContext)
                    .load(new URL(data.get(position % data.size()).getClassificationImage()))
                    .thumbnail(0.5f)
                    .into(iv_pic);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        tv_title.setText(data.get(position % data.size()).getClassificationName());

        try {
            // Any failure while fetching the drawable is swallowed and leaves the background as it
            // was.
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.bg_banner_stroke));
        }catch (Exception e){

        }

        // The tag stores the raw position, not the data index, so with 5 products a click on
        // position 12 reports "12", not "2".
        holder.itemView.setTag(position);

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing.
                if (mOnItemClickListener != null) {
                    //注意这里使用getTag方法获取position
                    mOnItemClickListener.onItemClick(v, v.getTag().toString(), position);
                }
            }
        });
    }

    // Effectively endless list; positions wrap around the data via modulo. No products, no items.
    @Override
    public int getItemCount() {
        return mProductBeans.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
