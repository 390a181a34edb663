/*
 * Lists the server endpoints the app calls, each constant pairing a relative path with ResultBean
 * as its response class. OkHttpRequest reads the path through getOpt. Unless the path contains
 * "http", it appends the path to the server base from Constants.getServer. Some overloads instead
 * prefix a caller-given URL or append an extra string.
 */
package com.lenovo.psref.network;

import com.lenovo.psref.entity.ResultBean;

public enum Api {
    //首页
    GetProductes("", ResultBean.class),
    /**
     * GetProducte and GetLIne share the same path, so both reach the same endpoint.
     */
    GetProducte("psref/api/ph", ResultBean.class),
    GetLIne("psref/api/ph", ResultBean.class),

    GetWithdrawnProductes("psref/mobile/withdrawproducts", ResultBean.class),
    /**
     * Paths ending in "/" expect a value after them, such as the string the json overload of
     * OkHttpRequest.execute appends.
     */
    SearchProductesName("psref/mobile/withdrawproducts/WithDrawProductsName/", ResultBean.class),

    //查询
    PostProductFilter("api/product/Filter/", ResultBean.class),//查询筛选
    SerachProductes("api/search/DefinitionFilterAndSearch/FilterShow", ResultBean.class),//查询筛选


    /**
     * The trailing "?" makes whatever the json overload appends become the query string.
     */
    GetProducte_by_SearchBest("api/search/DefinitionFilterAndSearch/FilterShow?", ResultBean.class),//查询筛选

    SerachProductesByEdittext("api/search/DefinitionFilterAndSearch/QuickSearch", ResultBean.class),//查询筛选


    SerachProductesByModel("api/product/ModelList/", ResultBean.class),//查询筛选

    GetModle("api/product/ModelList/", ResultBean.class),
    GetModlePhoto("api/model/SpecData/", ResultBean.class),
    CompareModleone("psref/mobile/Model/ModelDetailsWithSpec/", ResultBean.class),
    CompareModle("psref/mobile/Model/ModelCompare/", ResultBean.class),

    GetConfiguratonPdfUrl("psref/mobile/model/pdf/", ResultBean.class),
    GetBook("api/home/Book", ResultBean.class),


    New("psref/mobile/new", ResultBean.class),
    New_New("api/Home/NewsLetter", ResultBean.class),
    NewsLetter("api/Home/Subscription", ResultBean.class),

    /**
     * Same path as NewsLetter, so both constants hit one endpoint.
     */
    GetCountry("api/Home/Subscription", ResultBean.class),
    GetFilterRegion("api/home/FilterSetting", ResultBean.class),


    ProductCompare("api/product/SpecData/GeneralCompare", ResultBean.class),//product about compare
    RESERVEAPIURL("ReserveAPIURL", ResultBean.class),
    //获取新品的通知
    NOTIFICATION("api/home/Notification/NewProduct",ResultBean.class),

    OVERVIEW("api/product/Overview/",ResultBean.class),
    HIGHLIGHT("api/product/Highlight/",ResultBean.class),
    PHOTO("api/product/photo/",ResultBean.class),
    HIERARCHY("api/ph/Hierarchy",ResultBean.class),
    GETINFOBYCODE("/api/model/Info/GetInfoByCode",ResultBean.class),
    //获取accy的国家列表
    ACCYCOUNTRIES("api/home/accessory/countries",ResultBean.class),

    SEARCHSUGGEST("api/home/Accessory/Suggest",ResultBean.class),

    ACCYPRODUCTS("api/home/Accessory/Products",ResultBean.class),

    SOLUTION("api/home/Accessory/Solution",ResultBean.class),

    ACCYOVERVIEW("api/home/Accessory/OverView",ResultBean.class),

    ACCYPHOTOS("api/home/Accessory/Photos",ResultBean.class),

    ACCYMETADATA("api/home/Accessory/MetaData",ResultBean.class),

    SPECDATA("api/model/Info/SpecData",ResultBean.class),
    //获取更多的信息的地址
    RESOURCES("api/home/Resources",ResultBean.class),
    NEW_PRODUCT("api/search/DefinitionFilterAndSearch/Suggest",ResultBean.class),
    VERSIONTIMESTAMP("api/home/VersionTimestamp",ResultBean.class),
    TIPS("api/home/Tips",ResultBean.class),
    //获取recommended service
    RECOMMENDEDSERVICES("api/model/Info/RecommendedServices",ResultBean.class)
    ;



    private String opt;
    private Class<? extends ResultBean> clazz;
    private RequestMethod requestMethod = RequestMethod.POST;

    /**
     * Verb names for requests; FILE maps to the same "POST" name as POST and differs only as a
     * separate constant.
     */
    public enum RequestMethod {
        POST("POST"),
        GET("GET"),
        FILE("POST"),
        PUT("PUT");
        private String requestMethodName;

        private RequestMethod(String requestMethodName) {
            this.requestMethodName = requestMethodName;
        }

        public String getRequestMethodName() {
            return requestMethodName;
        }

    }

    Api(String opt, Class<? extends ResultBean> clazz) {
        this.opt = opt;
        this.clazz = clazz;
    }

    public String getOpt() {
        return opt;
    }

    /**
     * Enum constants are single shared instances, so a new path set here applies to every later
     * request made with this constant in the process until it is set again.
     */
    public void setOpt(String opt) {
        this.opt = opt;
    }

    public Class<? extends ResultBean> getClazz() {
        return clazz;
    }

}
