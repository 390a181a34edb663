/*
 * Lists offline books in a ListView with each book's title, remark and a download or open icon,
 * and starts a download when the icon is tapped. getView reuses rows through a ViewHolder tag,
 * records each returned row in viewList and wires the icon's click handler. On a click, the
 * handler checks the book's progress. At -1 it sets progress to 0 and runs a MyAsyncTask on the
 * thread-pool executor, passing the row views, the position and the book list. Progress is the
 * state the click handler and the task share.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.entity.BookEntity;
import com.lenovo.psref.network.MyAsyncTask;
import com.lenovo.psref.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class OfflinePsrefBookAdapter extends BaseAdapter {

    private Context context;
    private List<BookEntity> bookEntityList;

    /**
     * Every view returned by getView is appended here, and the list is handed to each MyAsyncTask
     * started from a click.
     */
    private List<View> viewList;
    private Presenter presenter;
    public OfflinePsrefBookAdapter(Context context, List<BookEntity> bookEntityList){
        this.context=context;
        this.bookEntityList=bookEntityList;
        presenter=new Presenter();
        viewList=new ArrayList<>();
    }

    @Override
    public int getCount() {
        return bookEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return bookEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,View convertView,ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating with the parent but attachToRoot false gives the row the ListView's layout
        // params and leaves adding the row to the ListView itself.
        if (convertView == null){
            convertView= LayoutInflater.from(context).inflate(R.layout.offline_psref_book_item,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.tvTitle=(TextView)convertView.findViewById(R.id.offline_psref_book_item_tv_title);
            viewHolder.tvMark=(TextView)convertView.findViewById(R.id.offline_psref_book_item_tv_remark);
            viewHolder.tvPb=(TextView)convertView.findViewById(R.id.offline_psref_book_item_tv_pb);
            viewHolder.img=(ImageView)convertView.findViewById(R.id.offline_psref_book_item_img);
            viewHolder.pb=(ProgressBar)convertView.findViewById(R.id.load_dialog_rpb);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // A book not downloaded shows the download icon and a downloaded one the open icon, both
        // with the progress hidden, so a recycled view keeps nothing of its earlier book.
        if (!bookEntityList.get(position).isDown()){
            viewHolder.img.setBackgroundResource(R.mipmap.offline_download);
            viewHolder.img.setVisibility(View.VISIBLE);
            viewHolder.tvPb.setVisibility(View.GONE);
            viewHolder.pb.setVisibility(View.GONE);
        } else {
            viewHolder.img.setBackgroundResource(R.mipmap.offline_open);
            viewHolder.img.setVisibility(View.VISIBLE);
            viewHolder.tvPb.setVisibility(View.GONE);
            viewHolder.pb.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(bookEntityList.get(position).getBookTitle());
        viewHolder.tvMark.setText(bookEntityList.get(position).getRemark());
        // The percentage is written even though tvPb is hidden above; for example, progress 40
        // gives "40%".
        viewHolder.tvPb.setText(bookEntityList.get(position).getProgress()+"%");
        viewList.add(convertView);
        // The listener is replaced on every bind, so a recycled row's icon always acts on the
        // position it now shows.
        clickDownPdf(viewHolder.img,position);
        return convertView;
    }

    /**
     * position is final so the anonymous listener can capture it.
     */
    private void clickDownPdf(ImageView img,final int position) {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A progress of -1 means the book has not been downloaded yet
                if (bookEntityList.get(position).getProgress()==-1){
                    // Setting 0 before starting the task means a second tap on the same row no
                    // longer finds -1 and starts nothing.
                    bookEntityList.get(position).setProgress(0);
                    MyAsyncTask myAsyncTask=new MyAsyncTask(context,viewList,position,bookEntityList);
                    myAsyncTask.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR,bookEntityList.get(position));
                }
            }
        });
    }

    /**
     * Holds the five child views found once per inflated row and kept as that row's tag.
     */
    public class ViewHolder{
        public TextView tvTitle;
        public TextView tvMark;
        public TextView tvPb;
        public ImageView img;
        public ProgressBar pb;
    }
}
