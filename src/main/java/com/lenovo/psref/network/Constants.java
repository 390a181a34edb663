/*
 * Holds server base URLs, SharedPreferences key names and static helpers that store and read
 * values through PreferencesUtils. getServer picks the base URL that OkHttpRequest prefixes to Api
 * paths, taking a saved BASE_URL over the built-in Base_Server. getUsername and getPwd supply the
 * UserName and Password header values. VERSION_NAME, FACE_LINK and SELECT_TAP are mutable statics,
 * so a value written to any of them is seen by all code in the process.
 */
package com.lenovo.psref.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lenovo.psref.utils.PreferencesUtils;

public class Constants {
    public static final String myServer="http://203.0.113.26:8081/";
    public static final int API_VERSION = 1;
    public static final String Base_Server="https://psrefapi.example/";
    public static final String PIG_Server="https://psrefstuff.example";
    public static String VERSION_NAME = "";


    //platform
    public static final String PlatFormCode = "retail_demo";
    public static final String PlatFormCode_AD = "ad_login";
    public static final String USER_NAME = "USER_NAME";
    public static final String PASSWORLD = "PASSWORLD";
    //shared
    public static final String BASE_URL = "BASE_URL";
    public static final String Favorites = "Favorites";
    public static final String Favorites_Withdraw = "Favorites_Withdraw";
    public static final String HEADER_First = "HEADER_First";
    /**
     * The stored key string is "SEARCH_URL_NEW", not the constant's own name.
     */
    public static final String SEARCH_URL = "SEARCH_URL_NEW";
    public static final String First_login = "First_login";//第一次登陆，login
    public static final String Change_producte_line = "Change_producte_line";
    public static final String Search_parameter_show_back = "Search_parameter_show_back";
    public static final String Search_parameter_itme = "Search_parameter_itme";
    public static final String Search_parameter_item_P_Id = "Search_parameter_item_P_Id";//记录的产品线的id
    public static final String Search_parameter_p = "Search_parameter_p";
    public static final String Search_parameter_clear = "Search_parameter_clear";
    public static final String First_Data = "First_Data";//第一次联网的数据

    public static final String WithDrawnProductes = "WithDrawnProductes";
    public static final String withdrawproducts = "withdrawproducts";
    public static final String Product_name = "Product_name";
    public static final String Pdf_progress = "Pdf_progress";
    /**
     * As with SEARCH_URL, the stored key string differs from the constant name.
     */
    public static final String HomePageLatestUpdateVersion = "HomePageProductes_LatestUpdateVersion";//首页下载的版本
    public static final String HomePageProductes = "HomePageProductes";
    public static final String HomePageProductes_New = "HomePageProductes_New";
    public static final String HomePageProductes_Update = "HomePageProductes_Update";
    public static final String HomePageProductes_Withdrawn = "HomePageProductes_Withdrawn";
    public static final String HomePageProductes_News = "HomePageProductes_News";
    public static final String HEADER_COUNTRY = "HEADER_COUNTRY";
    //首页的保存按钮的读取
    public static final String HEADER_filterSetting ="HEADER_filterSetting" ;
    public static final String HEADER_Classification = "HEADER_Classification";
    public static final String HEADER_REGION = "HEADER_REGION";


    public static final String username="username";
    public static final String userId="userId";
    public static final String token="token";
    public static final String userInfo="userInfo";
    public static final String psrefbook="psrefbook";
    public static final String whatsnew="whatsnew";
    public static final String searchbar="searchbar";
    public static final String BASEMENNU="basemennu";
    public static final  String BAR_HEIGHT ="barheight";
    public static boolean  FACE_LINK=false;


    //Accy的洲
    public static final   String ACCY_COUNTRY="ACCY_COUNTRY";
    public static final   String ACCY_COUNTRY_CHOOSE="ACCY_COUNTRY_CHOOSE";
    // constants

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String FACEBOOK_MESSENGER_PACKAGE = "com.facebook.orca";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    /**
     * Keys for the three saved search filter values that isSetFillter checks.
     */
    public static final String SEARCH_P="SEARCH_P";
    public static final String SEARCH_M="SEARCH_M";
    public static final String SEARCH_SC="SEARCH_SC";
    public static final String INIT_FILTER_MODLE="INIT_FILTER_MODLE";

    public static final  String platform_server="http://10.122.23.4:8084/retail-assistant/assistantApp/";

    /**
     * Mutable tab name shared across the process, starting as "home".
     */
    public static String SELECT_TAP = "home";
    public static final String lastLoginAt="lastLoginAt";

    /**
     * Stores the name under USER_NAME; getUsername does not read this key and returns a fixed
     * value instead.
     */
    public static void saveUserName(Context context,String userName){
        PreferencesUtils.saveKeyValue(USER_NAME,userName,context);
    }
    public static void savePwd(Context context,String pwd){
        PreferencesUtils.saveKeyValue(PASSWORLD,pwd,context);
    }

    /**
     * getServer normalises this value later, so it may be saved with or without a trailing slash.
     */
    public static void saveBaseUrl(Context context,String baseUrl){
        PreferencesUtils.saveKeyValue(BASE_URL,baseUrl,context);
    }
    public static String getStringSp(Context context,String key){
        return PreferencesUtils.getStringValue(key,context);
    }
    public static void saveSearchSc(Context context,String key){
        PreferencesUtils.saveKeyValue(SEARCH_SC,key,context);
    }

    public static  String getSearchSc(Context context){
        return  PreferencesUtils.getStringValue(SEARCH_SC,context);
    }

    //overviwe第一次进入的tips
    public static final String OVERVIEIMGTIPS="OVERVIEIMGTIPS";
    /**
     * Stored as a boolean and read back by getOVERVIEIMGTIPS through getBooleanValue.
     */
    public static void saveOVERVIEIMGTIPS(Context context,boolean  key){
        PreferencesUtils.saveKeyValue(OVERVIEIMGTIPS,key,context);
    }
    public static boolean getOVERVIEIMGTIPS(Context context){
        return PreferencesUtils.getBooleanValue(OVERVIEIMGTIPS,context);
    }
    public static void saveSearchP(Context context,String key){
        PreferencesUtils.saveKeyValue(SEARCH_P,key,context);
    }

    public static String getSearchP(Context context){
        return  PreferencesUtils.getStringValue(SEARCH_P,context);
    }

    public static void saveSearchM(Context context,String key){
        PreferencesUtils.saveKeyValue(SEARCH_M,key,context);
    }

    public static String getSearchM(Context context){
        return  PreferencesUtils.getStringValue(SEARCH_M,context);
    }
    //以下两个方法保存和获得accy的国家
    public static void saveAccyCountry(Context context,String key){
        PreferencesUtils.saveKeyValue(ACCY_COUNTRY,key,context);
    }

    public static String getAccyCountry(Context context){
        return  PreferencesUtils.getStringValue(ACCY_COUNTRY,context);
    }
    //点击选中的国家
    public static void saveAccyCountryChoose(Context context,String key){
        PreferencesUtils.saveKeyValue(ACCY_COUNTRY_CHOOSE,key,context);
    }

    public static String getAccyCountryChoose(Context context){
        return  PreferencesUtils.getStringValue(ACCY_COUNTRY_CHOOSE,context);

    }


    //構建通知的數據保存成字符串
    public static final String NOTIFICATION_DATA="NOTIFICATION_DATA";
    //消息圓點戳的紅點的狀態
    public static final String NOTIFICATION_DOT="NOTIFICATION_DOT";


   /**
    * Returns true as soon as any of the three saved filter strings (P, M, SC) is non-empty.
    * TextUtils.isEmpty treats null as empty, so missing keys count as unset. Example: P "" and M
    * "x" gives true; all three empty or null gives false.
    */
   public static boolean isSetFillter(Context context){
        if(!TextUtils.isEmpty(getSearchP(context))||!TextUtils.isEmpty(getSearchM(context))||!TextUtils.isEmpty(
                getSearchSc(context))){
            return true;
        }
       return false;
   }

    /**
     * Example: a saved "abc" becomes "abc/", while "abc/" is returned unchanged, and an empty or
     * null value yields Base_Server. The guaranteed trailing slash lets callers append Api paths
     * such as "api/home/Tips" directly.
     */
    public static String getServer(Context context) {

        String baseUrl = getStringSp(context, BASE_URL);

        return TextUtils.isEmpty(baseUrl) ? Base_Server :
                baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }


    /**
     * Ignores the context and returns a fixed value, which OkHttpRequest sends as the Password
     * header.
     */
    public static String getPwd(Context context) {
        return "YOUR_API_PASSWORD";
    }

    /**
     * Ignores the context and returns a fixed value, which OkHttpRequest sends as the UserName
     * header.
     */
    public static String getUsername(Context context) {
        return "android_app";
    }


    //actionbar的高度
    public static int getActionBar(Context context) {
        // Returns the stored BAR_HEIGHT. The default handed to getIntValue is 132 for one specific
        // Build.MODEL and 90 for every other model.
        if("XT2071-4".equals(Build.MODEL)){
            return PreferencesUtils.getIntValue(BAR_HEIGHT,context,132);

        }
        return PreferencesUtils.getIntValue(BAR_HEIGHT,context,90);
    }

    /**
     * Overwrites the stored height that getActionBar returns in place of its model-based default.
     */
    public static void setActionBar(Context context, int height) {
        PreferencesUtils.saveIntValue(BAR_HEIGHT,height,context);
    }
}
