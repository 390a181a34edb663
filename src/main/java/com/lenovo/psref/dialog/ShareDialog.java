/*
 * Shows a bottom-sheet dialog of share targets, four to a row, each with an icon and a label, plus
 * a cancel button. The icon and iconName arrays are read in parallel by position, so entry i pairs
 * icon[i] with iconName[i]. A tap passes that entry's drawable id to the listener set through
 * setOnItemClickLitener. That listener must be set before any entry is tapped, and a tap does not
 * dismiss the dialog.
 */
package com.lenovo.psref.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;

public class ShareDialog extends Dialog {

    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * This order sets both the grid order and the id handed to the listener. The item count comes
     * from this array's length, so iconName must have at least as many entries; there are seven
     * here.
     */
    private int[] icon = {R.drawable.icon_wechat, R.drawable.icon_wechat_quan,
            R.drawable.icon_email, R.drawable.icon_facebook, R.drawable.icon_facebook_message,
            R.drawable.icon_whatsapp, R.drawable.icon_copy_link};
    private String[] iconName = {"Wechat", "WeChat  Moments", "Email", "FaceBook", "Messenger"
            , "Whatsapp", "Copy Link"};

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ShareDialog(Context context) {
        super(context, R.style.DarkDialog);
        mContext = context;
        // The window is full width, wraps its content's height, has zero decor padding and is
        // pinned to the bottom, so the sheet runs from one screen edge to the other.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_share);
        RecyclerView recyclerView = findViewById(R.id.gv_grid);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        // Four columns with seven entries give one full row of four and a second row of three.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        ImageAdapter imageAdapter = new ImageAdapter(mContext);
        recyclerView.setAdapter(imageAdapter);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
    }

    /**
     * As a non-static inner class it reads the outer icon and iconName arrays and the listener
     * field directly.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // 加载Item的布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_share_dialog, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.name.setText(iconName[position]);
            holder.ivShareIcon.setImageResource(icon[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawable id, not the position, identifies the target, so callers compare
                    // it with the R.drawable constants listed in the icon array.
                    mOnItemClickLitener.onItemClick(icon[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return icon.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private ImageView ivShareIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_share_text);
                ivShareIcon = itemView.findViewById(R.id.iv_share_icon);
            }
        }
    }

    /**
     * imgRes is the drawable resource id of the tapped entry.
     */
    public interface OnItemClickLitener {
        void onItemClick(int imgRes);
    }
}
