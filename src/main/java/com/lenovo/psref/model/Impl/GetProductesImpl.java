/*
 * Fetches product data for the app's screens: home product lines, current and withdrawn products,
 * the new, update and withdrawn lists, model details, the menu hierarchy, notifications,
 * per-product overview, photo and highlight pages, and tips. Every method sends GET requests
 * through the OkHttpRequest singleton and turns the reply into beans with GsonUtils or org.json
 * before handing them to the listener passed to that call. Empty bodies, network errors and parse
 * errors mostly end in the listener's fail method. getNewsData chains two requests, passing a
 * value from the first reply into the second, and getModle builds its query string with the
 * private urlParameter helper.
 */
package com.lenovo.psref.model.Impl;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.psref.bean.NewsAllBean;
import com.lenovo.psref.bean.NewsDataBean;
import com.lenovo.psref.bean.TipsBean;
import com.lenovo.psref.bean.VNewsBean;
import com.lenovo.psref.entity.DocuEntity;
import com.lenovo.psref.entity.MenuBean;
import com.lenovo.psref.entity.ModelEntity;
import com.lenovo.psref.entity.NotificationBean;
import com.lenovo.psref.entity.PhotosEntity;
import com.lenovo.psref.entity.ProductBaseBean;
import com.lenovo.psref.entity.ProductBean;
import com.lenovo.psref.entity.ProducteEntity;
import com.lenovo.psref.entity.ProductesEntity;
import com.lenovo.psref.entity.ResultBean;
import com.lenovo.psref.entity.SearchProductByNameEntity;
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
import com.lenovo.psref.model.GetProductes;
import com.lenovo.psref.network.Api;
import com.lenovo.psref.network.OkHttpRequest;
import com.lenovo.psref.network.ResponseCallBack;
import com.lenovo.psref.utils.FileUtils;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.util.LogUtil;

/**
 * Fetches product data through OkHttpRequest and reports results to the listener passed to each
 * call. Several methods cache the raw reply in preferences and deliver the cached copy before the
 * request. getModle also appends path parts to its shared Api constant and strips them again in
 * both callbacks; the others give each request its own path.
 */
public class GetProductesImpl implements GetProductes {

    /**
     * Can report success twice. A cached or bundled copy is delivered at once, then the network
     * copy is delivered when it arrives. The parsed type is ProductBaseBean.
     */
    @Override
    public void getProduct(Activity activity, GetProducteListener listener) {
        // The last network reply is stored under "HomePageProductes". When nothing is stored yet,
        // the bundled asset home.json is used, so the first launch still has something to show.
        String bean = PreferencesUtils.getStringValue("HomePageProductes", activity);
        if (TextUtils.isEmpty(bean)) {
            bean = FileUtils.getFromAssets(activity, "home.json");
        }
        if (!TextUtils.isEmpty(bean)) {
            try {
                // A copy that fails to parse is skipped without any callback, and the request
                // below still runs.
                ProductBaseBean productBaseBean = GsonUtils.getBean(bean, ProductBaseBean.class);
                listener.getProductLineSuccess(productBaseBean);
            } catch (Exception e) {

            }
        }
        // Passing null parameters sends the request with no query string beyond the Api's own
        // path.
        OkHttpRequest.getInstance().execute(activity, Api.GetProducte, RequestMethod.GET, null, new ResponseCallBack() {

            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean == null || TextUtils.isEmpty(resultBean.getJson())) {
                    listener.getProductLineFail();
                } else {
                    Log.e("--getProduct1------", resultBean.getJson());
                    //保存一下json 数据
                    PreferencesUtils.saveKeyValue("HomePageProductes", resultBean.getJson(), activity);
                    // The raw body is saved before parsing, so the next call's cached step gets
                    // exactly what the server sent.
                    ProductBaseBean mResultBean = GsonUtils.getBean(resultBean.getJson(), ProductBaseBean.class);
                    listener.getProductLineSuccess(mResultBean);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.getProductLineFail();
                call.cancel();
            }
        });
    }

    /**
     * Reports one ProductBean: the first element of the array reply for the given classification
     * and product line.
     */
    @Override
    public void getLine(Activity activity, String classificationName, String productLineName, GetLineListener listener) {
        Api api = Api.GetLIne;
        // Api.GetLIne is a single shared instance, so its path is left as it is and this request
        // gets its own path with the suffix after it. Example: classificationName "Notebooks" and
        // productLineName "ThinkPad" append "/Notebooks/ThinkPad".
        OkHttpRequest.getInstance().execute(activity, api, api.getOpt() + "/" + classificationName + "/" + productLineName, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean == null || TextUtils.isEmpty(resultBean.getJson())) {
                    listener.getProductLineFail();
                } else {
                    Log.e("--getProduct1------", resultBean.getJson());
                    // When the parsed list is null or empty, neither getProductLineSuccess nor
                    // getProductLineFail is called.
                    List<ProductBean> mResultBean = GsonUtils.getBeanList(resultBean.getJson(), ProductBean.class);
                    if (mResultBean != null && mResultBean.size() > 0) {
                        listener.getProductLineSuccess(mResultBean.get(0));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.getProductLineFail();
                call.cancel();
            }
        });
    }

    /**
     * Overload that fetches the full product list from Api.GetProductes and delivers it as a list.
     * Unlike the other getProduct, it keeps no cache.
     */
    @Override
    public void getProduct(Activity activity, GetProducteLineListener listener) {
        OkHttpRequest.getInstance().execute(activity, Api.GetProductes, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean == null || TextUtils.isEmpty(resultBean.getJson())) {
                    listener.getProductLineFail();
                } else {
                    Log.e("--getProduct2------", resultBean.getJson());
                    // The whole list goes to the listener unchanged, with no check for null or
                    // empty after parsing.
                    List<ProductesEntity> entity = GsonUtils.getBeanList(resultBean.getJson(), ProductesEntity.class);
                    listener.getProductLineSuccess(entity);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.getProductLineFail();
                call.cancel();
            }
        });
    }

    /**
     * Same flow as the list overload of getProduct, but it uses Api.GetWithdrawnProductes and
     * caches the reply.
     */
    @Override
    public void getWithdrawnProduct(Activity activity, GetProducteLineListener listener) {
        OkHttpRequest.getInstance().execute(activity, Api.GetWithdrawnProductes, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean == null || TextUtils.isEmpty(resultBean.getJson())) {
                    listener.getProductLineFail();
                } else {
                    // Saved under "WithDrawnProductes" before parsing. This method never reads
                    // that key back.
                    PreferencesUtils.saveKeyValue("WithDrawnProductes", resultBean.getJson(), activity);
                    List<ProductesEntity> entity = GsonUtils.getBeanList(resultBean.getJson(), ProductesEntity.class);
                    listener.getProductLineSuccess(entity);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.getProductLineFail();
                call.cancel();
            }
        });
    }

    /**
     * Expects a body whose "data" field holds a list of entries with a key K and a value V. It
     * caches the V of each known key and then passes the whole list on.
     */
    @Override
    public void getNew_Update_WithdrawnProduct(Activity activity, GetProducteNewUpdateWithdrawnListener listener) {
        OkHttpRequest.getInstance().execute(activity, Api.New_New, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (!TextUtils.isEmpty(resultBean.getJson())) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultBean.getJson());
                        // optString returns an empty string when "data" is absent, rather than
                        // throwing.
                        String s = jsonObject.optString("data");

                        List<NewsAllBean> listBean = GsonUtils.getBeanList(s, NewsAllBean.class);
                        Log.e("-------", listBean.size() + "");
                        // Each of the keys "new", "update" and "withdrawn" gets its own preference
                        // key, holding its V re-serialized to JSON. Entries with any other K are
                        // not cached, but they stay in the list passed to the listener.
                        for (int i = 0; i < listBean.size(); i++) {
                            if (TextUtils.equals(listBean.get(i).getK(), "new")) {
                                PreferencesUtils.saveKeyValue("HomePageProductes_New", GsonUtils.toJson(listBean.get(i).getV()), activity);
                            } else if (TextUtils.equals(listBean.get(i).getK(), "update")) {
                                PreferencesUtils.saveKeyValue("HomePageProductes_Update", GsonUtils.toJson(listBean.get(i).getV()), activity);

                            } else if (TextUtils.equals(listBean.get(i).getK(), "withdrawn")) {
                                PreferencesUtils.saveKeyValue("HomePageProductes_Withdrawn", GsonUtils.toJson(listBean.get(i).getV()), activity);

                            }
                        }
                        // Runs after the caching loop, so the preferences already hold this reply
                        // when the listener is called.
                        listener.getProductNew_Update_WithdrawnSuccess(listBean);

                    } catch (JSONException e) {
                        // A body that is not valid JSON is printed and reported as a failure.
                        e.printStackTrace();
                        listener.getProductNew_Update_WithdrawnFail();
                    }
                } else {
                    listener.getProductNew_Update_WithdrawnFail();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.getProductNew_Update_WithdrawnFail();
            }
        });
    }
    /**
     * Looks up one product by pId and fills a ProducteEntity with its fields, images, models and
     * documents. classification, sc, qt, pageNumber and KW become the query string.
     */
    @Override
    public void getModle(Activity activity, String classification, String pId, String sc, String qt, int pageNumber, String KW, GetModleListener listener) {
        Api api = Api.GetModle;
        // Keeps only the first 22 characters of the shared path before appending, so it needs the
        // part to keep to be exactly that long. A path shorter than 22 characters makes substring
        // throw StringIndexOutOfBoundsException.
        api.setOpt(api.getOpt().substring(0, 22));
        // Example: pId "123", classification "Notebooks", empty sc and qt, pageNumber 1 and empty
        // KW append "123?clsf=Notebooks&pagenumber=1" to the path.
        api.setOpt(api.getOpt() + pId + "?" + urlParameter(classification, sc, qt, pageNumber, KW));
        OkHttpRequest.getInstance().execute(activity, api, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                super.onResponse(resultBean);
                LogUtil.d("----",resultBean.getJson());
                // String.replace removes every occurrence of pId in the path, not only the one
                // appended above. The query string stays in place until the next call cuts the
                // path back to 22 characters.
                api.setOpt(api.getOpt().replace(pId,""));
                if (!TextUtils.isEmpty(resultBean.getJson())) {
                    // The raw body is cached under "GetModle" before any parsing, so a reply that
                    // later fails to parse is still stored.
                    PreferencesUtils.saveKeyValue("GetModle", resultBean.getJson(), activity);
                    try {
                        JSONObject obj = new JSONObject(resultBean.getJson());
                        ProducteEntity entity = new ProducteEntity();
                        // optString gives an empty string for any missing field, so these scalar
                        // fields never fail the parse.
                        entity.setProductId(obj.optString("ProductId"));
                        entity.setProductURL(obj.optString("ProductURL"));
                        entity.setP_WdStatus(obj.optString("P_WdStatus"));
                        entity.setProductKey(obj.optString("ProductKey"));
                        entity.setProductName(obj.optString("Name"));
                        entity.setImageForShare(obj.optString("ImageForShare"));
                        entity.setSpecUrl(obj.optString("Spec"));
                        entity.setUsPdf(obj.optString("US_Pdf"));
                        entity.setEmeaPdf(obj.optString("EMEA_Pdf"));
                        entity.setWwPdf(obj.optString("WW_Pdf"));
                        entity.setSpecHtml(obj.optString("SpecHtml"));
                        entity.setProductLine(obj.optString("ProductLine"));
                        entity.setClassificationName(obj.optString("ClassificationName"));


                        // Images is read with optString and parsed again as an array. If the key
                        // is missing, new JSONArray("") throws, and the catch below reports a
                        // failure. An empty array leaves the photo list unset.
                        JSONArray imagearr = new JSONArray(obj.optString("Images"));
                        if (imagearr.length() > 0) {
                            List<PhotosEntity> mPhotosEntityLinkedList = new LinkedList<>();
                            for (int i = 0; i < imagearr.length(); i++) {
                                PhotosEntity photosEntity = new PhotosEntity();
                                // Each image element is taken as a plain string URL and wrapped in
                                // its own PhotosEntity.
                                photosEntity.setPhotoUrl(imagearr.getString(i));
                                mPhotosEntityLinkedList.add(photosEntity);
                            }
                            entity.setPhotosEntityList(mPhotosEntityLinkedList);
                        }
                        //解析 二级list
                        JSONArray moudle = new JSONArray(obj.getString("Models"));
                        // Models and Documentations are read with getString, so a missing key
                        // throws into the catch, which reports a failure. An empty array leaves
                        // that list unset on the entity.
                        if (moudle.length() >0) {
                            List<ModelEntity> mModleEntityList = new LinkedList<ModelEntity>();
                            for (int i = 0; i < moudle.length(); i++) {
                                ModelEntity modelEntity = new ModelEntity();
                                // ModelCode and Summary are read with getString, so a model
                                // missing either one fails the whole response.
                                modelEntity.setName(moudle.getJSONObject(i).getString("ModelCode"));
                                modelEntity.setMessage(moudle.getJSONObject(i).getString("Summary"));
                                // Every model starts out unselected.
                                modelEntity.setChose(false);
                                mModleEntityList.add(modelEntity);
                            }
                            entity.setModleEntityList(mModleEntityList);
                        }
                        JSONArray Documentations = new JSONArray(obj.getString("Documentations"));
                        if (Documentations.length() > 0) {
                            List<DocuEntity> DocuEntities = new ArrayList<>();
                            for (int j = 0; j < Documentations.length(); j++) {
                                DocuEntity docuEntity = new DocuEntity();
                                // Document fields use optString, so a missing DocLink, DocTitle or
                                // ProductId becomes an empty string instead of failing.
                                docuEntity.setDocLink(Documentations.getJSONObject(j).optString("DocLink"));
                                docuEntity.setDocTitle(Documentations.getJSONObject(j).optString("DocTitle"));
                                docuEntity.setProductId(Documentations.getJSONObject(j).optString("ProductId"));
                                DocuEntities.add(docuEntity);
                            }
                            entity.setDocuEntitiesList(DocuEntities);
                        }
                        // Called only after every part has parsed, so the listener never gets a
                        // partly filled entity from this path.
                        listener.getModleSuccess(entity);
                    } catch (Exception e) {
                        // Any parse failure is printed and reported as getModleFail.
                        e.printStackTrace();
                        listener.getModleFail("fail");
                    }

                } else {
                    listener.getModleFail("fail");
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                listener.getModleFail("fail");
                // Runs after getModleFail, so the shared path still contains pId while the
                // listener runs.
                api.setOpt(api.getOpt().replace(pId,""));
            }
        });
    }

    /**
     * Searches with an Api chosen by the caller. poductkey goes into the slot where other methods
     * pass a path built from api.getOpt().
     */
    @Override
    public void searchWithDrawnProuctesline(Activity activity,Api api, String poductkey, SearchProductesListener listener) {
        OkHttpRequest.getInstance().execute(activity, api, poductkey, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // The body is parsed and delivered with no null or empty check, so an empty reply
                // reaches the listener as whatever getBeanList returns for it.
                List<SearchProductByNameEntity> bean=GsonUtils.getBeanList(resultBean.getJson(),SearchProductByNameEntity.class);
                listener.getSearchProductesByName(bean);
            }

            @Override
            public void onError(Call call, Exception e) {
                call.cancel();
                listener.getSearchProductesByNameFail();
            }
        });
    }

    /**
     * Delivers the menu hierarchy. A cached copy stored under "basemennu" goes out first, then the
     * network copy, so getMenuBean may be called twice.
     */
    @Override
    public void getHierarchy(Activity activity, Api api, MenuProductesListener listener) {
        String json=PreferencesUtils.getStringValue("basemennu",activity);
        if (!TextUtils.isEmpty(json)){
            List<MenuBean> list= GsonUtils.getBeanList(json,MenuBean.class);
            listener.getMenuBean(list);
        }
        RequestParams params=new RequestParams();
        // The request always carries the fixed parameter appversion=340.
        params.put("appversion","340");
        OkHttpRequest.getInstance().execute(activity, api, RequestMethod.GET,params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Reads getData rather than getJson, unlike most methods here. Only a non-empty
                // value replaces the cache, so an empty reply keeps the previous copy.
                if (!TextUtils.isEmpty(resultBean.getData())){
                    Log.e("--getHierarchy------",resultBean.getData());
                    PreferencesUtils.saveKeyValue("basemennu",resultBean.getData(),activity);
                }
                // Parses and delivers even when getData was empty, so this second callback happens
                // either way.
                List<MenuBean> list= GsonUtils.getBeanList(resultBean.getData(),MenuBean.class);
                listener.getMenuBean(list);
            }

            @Override
            public void onError(Call call, Exception e) {
                call.cancel();
                listener.getMenuBeanFail();
            }
        });
    }

    /**
     * Fetches notifications for the given time, sent as the "date" query parameter.
     */
    @Override
    public void getNotification(Activity activity, String time, NotificationProductesListener listener) {
        RequestParams params=new RequestParams();
        params.put("date",time);
        OkHttpRequest.getInstance().execute(activity, Api.NOTIFICATION, RequestMethod.GET,params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Uses getData like getHierarchy. There is no empty check or cache, and the parsed
                // list goes straight to the listener.
                List<NotificationBean> list= GsonUtils.getBeanList(resultBean.getData(),NotificationBean.class);
                listener.getNotifications(list);
            }

            @Override
            public void onError(Call call, Exception e) {
                call.cancel();
                listener.getNotificationsFail();
            }
        });
    }

    @Override
    public void getOverView(Activity activity, String pid, ResultBeanListener listener) {
        Log.e("pid----------",pid);
        Api api = Api.OVERVIEW;
        // The request gets its own path, pid after the shared Api.OVERVIEW path, which is left as
        // it is, so products whose requests overlap do not build on each other.
        OkHttpRequest.getInstance().execute(activity, api, api.getOpt()+pid, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Passes the raw ResultBean through unparsed, so the listener decides how to read
                // it. getPhoto and getHighlight do the same.
                listener.getResult(resultBean);
            }
            @Override
            public void onError(Call call, Exception e) {
                call.cancel();
                listener.getResultFail();
            }
        });
    }

    /**
     * Same request and callback pattern as getOverView, with pid after the shared Api.PHOTO path.
     */
    @Override
    public void getPhoto(Activity activity, String pid, ResultBeanListener listener) {
        Api api = Api.PHOTO;
        // The shared Api.PHOTO path is left unchanged, because the full path is built per call.
        OkHttpRequest.getInstance().execute(activity, api, api.getOpt()+pid, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                listener.getResult(resultBean);
            }
            @Override
            public void onError(Call call, Exception e) {
                call.cancel();
                listener.getResultFail();
            }
        });
    }

    @Override
    public void getHighlight(Activity activity, String pid, ResultBeanListener listener) {
        Api api = Api.HIGHLIGHT;
        // Same pattern as getOverView: the request gets its own path, pid after the shared
        // Api.HIGHLIGHT path.
        OkHttpRequest.getInstance().execute(activity, api, api.getOpt()+pid, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                listener.getResult(resultBean);
            }
            @Override
            public void onError(Call call, Exception e) {
                call.cancel();
                listener.getResultFail();
            }
        });
    }



    /**
     * Two chained requests. The first, to VERSIONTIMESTAMP, yields a value in its "data" field,
     * and the second, to NEW_PRODUCT, sends it as "t" and gets the new-product list. Any failure
     * at either stage ends in getProductNew_Update_WithdrawnFail.
     */
    @Override
    public void getNewsData(Activity activity, GetProducteNewUpdateWithdrawnListener listener) {
        OkHttpRequest.getInstance().execute(activity, Api.VERSIONTIMESTAMP, RequestMethod.GET, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (!TextUtils.isEmpty(resultBean.getJson())) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultBean.getJson());
                        // The timestamp is passed on as text exactly as optString returns it,
                        // which is empty when "data" is missing.
                        String s = jsonObject.optString("data");
                        RequestParams params = new RequestParams();
                        params.put("t", s);
                        params.put("get_new_product", String.valueOf(true));
                        // Starts from inside the first callback, so it is only sent after the
                        // timestamp reply has arrived and parsed.
                        OkHttpRequest.getInstance().execute(activity, Api.NEW_PRODUCT, RequestMethod.GET, params, new ResponseCallBack() {
                            @Override
                            public void onResponse(ResultBean resultBean) {
                                if (!TextUtils.isEmpty(resultBean.getJson())) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(resultBean.getJson());
                                        String s = jsonObject.optString("data");
                                        // The inner "data" field holds a flat list of products,
                                        // each carrying its own classification name.
                                        List<NewsDataBean> newsDataBeanList = GsonUtils.getBeanList(s, NewsDataBean.class);

                                        // The stream API needs API level 24 (N). On older devices
                                        // nothing is built, and the listener hears a failure.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            // groupingBy into a LinkedHashMap keeps groups in the
                                            // order each classification first appears. Example:
                                            // products A (Notebooks), B (Tablets), C (Notebooks)
                                            // give Notebooks [A, C] and then Tablets [B].
                                            Map<String, List<NewsDataBean>> map = newsDataBeanList.stream()
                                                    .collect(Collectors.groupingBy(NewsDataBean::getClassificationName, LinkedHashMap::new, Collectors.toList()));
                                            List<NewsAllBean> list=new ArrayList<>();

                                            // A single entry with K "new" is built, matching the
                                            // shape getNew_Update_WithdrawnProduct delivers, so
                                            // both methods can share one listener type.
                                            NewsAllBean bean = new NewsAllBean();
                                            bean.setK("new");
                                            List<NewsAllBean.VBeanX> VList = new ArrayList<>();


                                            // Each classification group becomes one VBeanX, with
                                            // the classification name as K and that group's
                                            // products, copied into VNewsBean, as V.
                                            for (Map.Entry<String, List<NewsDataBean>> entry : map.entrySet()) {
                                                NewsAllBean.VBeanX classificationBean = new NewsAllBean.VBeanX();
                                                classificationBean.setK(entry.getKey());
                                                List<VNewsBean> v = new ArrayList<>();
                                                List<NewsDataBean> classificationNews = entry.getValue();
                                                for (int i = 0; i < classificationNews.size(); i++) {
                                                    VNewsBean vBean = new VNewsBean();
                                                    vBean.setProductID(classificationNews.get(i).getProductId());
                                                    vBean.setProductName(classificationNews.get(i).getProductName());
                                                    vBean.setProductLine(classificationNews.get(i).getProductLine());
                                                    vBean.setClassificationName(classificationNews.get(i).getClassificationName());
                                                    vBean.setProductSellMode(classificationNews.get(i).getClassificationName());
                                                    vBean.setProductPhotoURL(classificationNews.get(i).getInfo().getPhoto());
                                                    v.add(vBean);
                                                }
                                                classificationBean.setV(v);
                                                VList.add(classificationBean);
                                            }
                                            bean.setV(VList);
                                            // Only VList is cached, under
                                            // "HomePageProductes_News", a different key from the
                                            // "HomePageProductes_New" used by
                                            // getNew_Update_WithdrawnProduct.
                                            PreferencesUtils.saveKeyValue("HomePageProductes_News", GsonUtils.toJson(VList), activity);
                                            list.add(bean);
                                            // The list always holds exactly one entry, the "new"
                                            // bean built above.
                                            listener.getProductNew_Update_WithdrawnSuccess(list);

                                        } else {
                                            listener.getProductNew_Update_WithdrawnFail();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        listener.getProductNew_Update_WithdrawnFail();
                                    }
                                } else {
                                    listener.getProductNew_Update_WithdrawnFail();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                listener.getProductNew_Update_WithdrawnFail();
                            }
                        });
                    } catch (Exception e) {
                        listener.getProductNew_Update_WithdrawnFail();
                    }
                } else {
                    listener.getProductNew_Update_WithdrawnFail();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.getProductNew_Update_WithdrawnFail();
            }
        });

    }

    /**
     * Gives the tips for type. A cached copy is delivered first, then a fresh one, and a null
     * listener is allowed because every callback checks it.
     */
    @Override
    public void getTips(Activity activity, String type, OnResponseListener listener) {
        // The preference key is type itself, so each tips category is cached separately.
        String json=PreferencesUtils.getStringValue(type,activity);
        if (listener!=null&& !TextUtils.isEmpty(json)){
            try {
                // The cached value is the whole raw body, so its "data" field is unwrapped here
                // just as it is for a network reply.
                JSONObject  jsonObject = new JSONObject(json);
                String data=jsonObject.optString("data");
                TipsBean bean = GsonUtils.getBean(data, TipsBean.class);
                listener.onSuccess(bean);
            } catch (Exception e) {
                // A cached copy that does not parse is skipped, so the request below still runs.
                e.printStackTrace();
            }
        }

        RequestParams params=new RequestParams();
        params.put("TipsFor",type);
        // The category goes out as the TipsFor query parameter.
        OkHttpRequest.getInstance().execute(activity, Api.TIPS, RequestMethod.GET, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                try {
                    // The body is parsed before it is saved, so a reply that is not valid JSON
                    // throws first and never replaces the cached copy.
                    JSONObject  jsonObject = new JSONObject(resultBean.getJson());
                    PreferencesUtils.saveKeyValue(type,resultBean.getJson(),activity);
                    String data=jsonObject.optString("data");
                    if (listener!=null){
                        TipsBean bean = GsonUtils.getBean(data, TipsBean.class);
                        listener.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (listener!=null){
                        // Every failure reports two empty strings, so the listener cannot tell a
                        // network error from a parse error.
                        listener.onFailed("","");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (listener!=null){
                    listener.onFailed("","");
                }
            }
        });
    }

    /**
     * Builds the query string for getModle. getModle passes its classification into the parameter
     * named pid, and it comes out as "clsf". Parameters appear in the order clsf, sc, qt,
     * pagenumber, kw, joined by "&", and empty values are left out.
     */
    private String urlParameter(String pid, String condition, String qt, int pageNumber, String KW) {
        Log.e("ccccc", "====pid===" + pid + "=condition=" + condition);
        String urlParameter = "";
        // Only KW is URL-encoded. The other values are inserted as given, so they must already be
        // URL-safe.
        if (!TextUtils.isEmpty(pid)) {
            urlParameter = "clsf" + "=" + pid;
        }
        if (!TextUtils.isEmpty(condition)) {
            if (!TextUtils.isEmpty(urlParameter)) {
                urlParameter += "&";
                urlParameter += "sc=" + condition;
            } else {
                urlParameter = "sc=" + condition;
            }
        }
        if (!TextUtils.isEmpty(qt)) {
            if (!TextUtils.isEmpty(urlParameter)) {
                urlParameter += "&";
                urlParameter += "qt=" + qt;
            } else {
                urlParameter = "qt=" + qt;
            }

        }
        // pagenumber is always included, even for 0, so the result is never empty. Example:
        // classification "Notebooks", empty sc, qt "x", pageNumber 2 and empty KW give
        // "clsf=Notebooks&qt=x&pagenumber=2".
        if (!TextUtils.isEmpty(urlParameter)) {
            urlParameter += "&";
            urlParameter += "pagenumber=" + pageNumber;
        } else {
            urlParameter =  "pagenumber=" + pageNumber;
        }

        if (!TextUtils.isEmpty(KW)) {
            if (!TextUtils.isEmpty(urlParameter)) {
                urlParameter += "&";
                // URLEncoder turns spaces into "+" and escapes reserved characters, so KW "thin
                // book" becomes "kw=thin+book".
                urlParameter += "kw=" + URLEncoder.encode(KW);
            } else {
                urlParameter = "kw=" + URLEncoder.encode(KW);
            }
        }
        return urlParameter;
    }

}
