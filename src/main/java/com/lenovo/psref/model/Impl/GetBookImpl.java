/*
 * Fetches the book list with one GET and hands it to a GetBookListener. The whole reply body, not
 * a data field, is mapped to BookbaseBean, and its data list is returned after every book is reset
 * to not downloaded with progress -1. An empty body and a transport error both call
 * getBookFail(null).
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.psref.entity.BookEntity;
import com.lenovo.psref.entity.BookbaseBean;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.listener.GetBookListener;
import com.lenovo.psref.model.GetBook;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;
import com.lenovo.psref.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

public class GetBookImpl implements GetBook {
    @Override
    public void getBook(Activity activity, final GetBookListener listener) {
        OkHttpRequest.getInstance().execute(activity, Api.GetBook, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean response) {
                super.onResponse(response);
                if (!TextUtils.isEmpty(response.getJson())) {
                    BookbaseBean bookbaseBean = GsonUtils.getBean(response.getJson(), BookbaseBean.class);
                    // A body that maps but has no data list gets no listener call.
                    if (bookbaseBean != null && bookbaseBean.getData() != null) {
                        List<BookEntity> books = bookbaseBean.getData();
                        if (books != null && books.size() > 0) {
                            // Every book starts as not downloaded with progress -1, whatever the
                            // server sent for those fields.
                            for (int i = 0; i < books.size(); i++) {
                                books.get(i).setDown(false);
                                books.get(i).setProgress(-1);
                            }
                        }
                        // The list is passed even when it is empty.
                        listener.getBookSuccess(books);
                    }
                } else {
                    listener.getBookFail(null);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The call is cancelled and the listener is told before the base class handles the
                // error.
                call.cancel();
                listener.getBookFail(null);
                super.onError(call, e);
            }
        });
    }
}
