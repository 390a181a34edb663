/*
 * Declares catalogue requests for hierarchy, notifications, product lines and models, per-product
 * detail, searches and news. Every call takes the calling Activity first and reports through a
 * listener whose type fixes the result shape; only getTips uses a raw OnResponseListener, and only
 * getHierarchy and searchWithDrawnProuctesline are handed an Api instance.
 */
package com.lenovo.psref.model;

import android.app.Activity;

import com.lenovo.psref.listener.GetLineListener;
import com.lenovo.psref.listener.GetModleListener;
import com.lenovo.psref.listener.GetProducteLineListener;
import com.lenovo.psref.listener.GetProducteListener;
import com.lenovo.psref.listener.GetProducteNewUpdateWithdrawnListener;
import com.lenovo.psref.listener.MenuProductesListener;
import com.lenovo.psref.listener.NotificationProductesListener;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.listener.ResultBeanListener;
import com.lenovo.psref.listener.SearchProductesListener;
import com.lenovo.psref.network.Api;

public interface GetProductes {

    void getHierarchy(Activity activity, Api webapi, MenuProductesListener listener);

    void getNotification(Activity activity, String time, NotificationProductesListener listener);

    void getLine(Activity activity, String classificationName, String productLineName, GetLineListener getLine);

    /**
     * Overloaded with the getProduct below; the listener's static type picks the overload, and
     * this one delivers a list of ProductesEntity.
     */
    void getProduct(Activity activity, GetProducteLineListener getLine);

    /**
     * pageNumber is an int here, the page of models to fetch.
     */
    void getModle(Activity activity, String classification,String pId, String sc, String qt, int pageNumber, String KW, GetModleListener modleListener);

    /**
     * Receives a single ProductBaseBean; a bare null listener would be ambiguous between the two
     * overloads and fails to compile.
     */
    void getProduct(Activity activity, GetProducteListener getLine);

    /**
     * getHighlight, getOverView and getPhoto share one shape: a pid goes in and a ResultBean comes
     * back through ResultBeanListener.
     */
    void getHighlight(Activity activity, String pid, ResultBeanListener listener);

    void getOverView(Activity activity, String pid, ResultBeanListener listener);

    void getPhoto(Activity activity, String pid, ResultBeanListener listener);

    void searchWithDrawnProuctesline(Activity activity, Api webApi, String keyword, SearchProductesListener searchWithDranProuct);

    void getNewsData(Activity activity, GetProducteNewUpdateWithdrawnListener getProductes);

    void getTips(Activity activity, String type, OnResponseListener listener);

    void getWithdrawnProduct(Activity activity, GetProducteLineListener getLine);

    /**
     * Takes the same listener type as getNewsData, so both deliver a list of NewsAllBean items.
     */
    void getNew_Update_WithdrawnProduct(Activity activity, GetProducteNewUpdateWithdrawnListener getLine);

}
