/*
 * Downloads one book PDF off the UI thread through Presenter.downPdf and mirrors the download
 * state into a BookEntity. execute must receive that entity as its first argument. The download
 * URL and the preference key come from bookEntityList at index viewId, so both are expected to
 * describe the same book. Listener progress reaches onProgressUpdate on the UI thread and is
 * stored on the entity. A successful download records the local file path under the book link.
 */
package com.lenovo.psref.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.lenovo.psref.entity.BookEntity;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.List;

public class MyAsyncTask extends AsyncTask<BookEntity, Integer, Void> {
    private List<View> viewList;
    private Integer viewId;
    private Context context;
    private List<BookEntity> bookEntityList;
    private Presenter presenter;
    private BookEntity bookEntity;



    /**
     * context is cast to Activity in doInBackground, so it must be one.
     */
    public MyAsyncTask(Context context, List<View> viewlist, Integer viewId, List<BookEntity> bookEntityList) {
        super();
        this.viewList = viewlist;
        this.viewId = viewId;
        this.context = context;
        this.bookEntityList = bookEntityList;
        presenter = new Presenter();

    }




    @Override
    protected Void doInBackground(BookEntity... params) {
    bookEntity=params[0];
   // viewId is both the list index and the file-name prefix: viewId 2 saves as "2book.pdf".
   presenter.downPdf((Activity) context, bookEntityList.get(viewId).getBookLink(), viewId + "book.pdf", new DownPdfListener() {
            @Override
            public void downSuccess(String filepath, String filename) {
                // Path and name are joined exactly as given. The book link is the preference key,
                // so a later lookup by link finds the file.
                PreferencesUtils.saveKeyValue(bookEntityList.get(viewId).getBookLink(), filepath + filename, context);
            }

            @Override
            public void downFail(String error) {
                // -1 marks the book as not downloaded, so a failed book can be tapped again.
                publishProgress(-1);
            }

            @Override
            public void downProgress(int progress) {
                publishProgress(progress);
            }
        });

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        for(int i=0;i<viewList.size(); i++ ){
        }
        bookEntity.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Set to 100 once doInBackground returns, unless the download has already failed.
        if (bookEntity.getProgress() != -1) {
            bookEntity.setProgress(100);
        }
    }
}
