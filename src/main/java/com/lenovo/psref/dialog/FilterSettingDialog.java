/*
 * A full-screen filter dialog where the user picks classifications, then regions, then countries;
 * the three choices are kept in preferences as JSON under the HEADER_* keys. onCreate restores the
 * three lists from preferences and builds one dropdown popup on each, then getRegion loads the
 * server's classification, region and country data and copies the saved choices onto it by name.
 * Popup dismiss callbacks write the chosen lists back into the fields, and a changed
 * classification choice narrows the regions through region(). The save button checks each level in
 * order and writes the combined header before calling onSave.
 */
package com.lenovo.psref.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.bean.ClassificationBean;
import com.lenovo.psref.bean.CountryBean;
import com.lenovo.psref.bean.FilterSettingBean;
import com.lenovo.psref.bean.HttpHeaderBean;
import com.lenovo.psref.entity.FilterReginBean;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.model.Impl.NewsLetterImpl;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class FilterSettingDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for preferences, resources, popups and toasts; getRegion casts it to Activity, so the
     * dialog must be built with an Activity context.
     */
    private Context context;
    private ImageView ivClose;
    private TextView reset;
    private LinearLayout llRegin;
    private LinearLayout llCountry;
    private LinearLayout llClass;
    private ImageView ivRegin;
    private TextView tvCountry;
    private ImageView ivCountry;
    private TextView tvClass;
    private ImageView ivClass;
    private TextView tvSetting;

    /**
     * Region beans, restored from preferences first and then replaced by the list getRegion
     * builds; the country dropdown opens only while one of them is chosen.
     */
    private List<FilterReginBean> list = new ArrayList<>();
    private List<ClassificationBean> classList = new ArrayList<>();
    private List<CountryBean> countryList = new ArrayList<>();
    private FilterRegionPopupWindow reginPow;
    private CountryPopupWindow countryPopupWindow;
    private ClassPopupWindow classPopupWindow;
    private OnSettingBackListener onSettingBackListener;
    private NewsLetterImpl letter;
    /**
     * Stays null until getRegion succeeds; region() does nothing while it is null.
     */
    private List<FilterReginBean> serverRegionList;

    public FilterSettingDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * An overload taking this dialog's own callback type. onDismiss fires only from the close
     * icon, and onSave only after a save passes every check.
     */
    public void setOnDismissListener(OnSettingBackListener listener) {
        this.onSettingBackListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_filter_setting);
        Window dialogWindow = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT size below fill the whole screen with
        // no inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        letter = new NewsLetterImpl();

        ivClose = (ImageView) findViewById(R.id.iv_close);
        reset = (TextView) findViewById(R.id.reset);
        llRegin = (LinearLayout) findViewById(R.id.ll_regin);
        llCountry = (LinearLayout) findViewById(R.id.ll_country);
        llClass = (LinearLayout) findViewById(R.id.ll_class);
        ivRegin = (ImageView) findViewById(R.id.iv_regin);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        ivCountry = (ImageView) findViewById(R.id.iv_country);
        tvClass = (TextView) findViewById(R.id.tv_class);
        ivClass = (ImageView) findViewById(R.id.iv_class);
        tvSetting = (TextView) findViewById(R.id.tv_setting);

        llRegin.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        reset.setOnClickListener(this);
        llCountry.setOnClickListener(this);
        llClass.setOnClickListener(this);
        tvSetting.setOnClickListener(this);

        // The keys must match those written by the save button; an empty value leaves the initial
        // empty list, so the popups start empty on first use.
        String region = PreferencesUtils.getStringValue("HEADER_REGION", context);
        if (!TextUtils.isEmpty(region)) {
            list = GsonUtils.getBeanList(region, FilterReginBean.class);
        }
        String country = PreferencesUtils.getStringValue("HEADER_COUNTRY", context);
        if (!TextUtils.isEmpty(country)) {
            countryList = GsonUtils.getBeanList(country, CountryBean.class);
        }
        String aClass = PreferencesUtils.getStringValue("HEADER_Classification", context);
        if (!TextUtils.isEmpty(aClass)) {
            classList = GsonUtils.getBeanList(aClass, ClassificationBean.class);
        }

        // The popups are built on the restored data so they have something to show before the
        // asynchronous getRegion replaces it.
        reginPow = new FilterRegionPopupWindow(this.context, list);
        countryPopupWindow = new CountryPopupWindow(context, countryList);
        classPopupWindow = new ClassPopupWindow(context, classList);

        initListener();
        // getRegion returns at once and its result lands later, so the popups can be opened on the
        // restored data in the meantime.
        getRegion();
        PreferencesUtils.saveKeyValue("HEADER_First", true, context);
    }

    /**
     * Each dismiss callback stores what its popup returns and turns that row's arrow and border
     * back to the closed look.
     */
    private void initListener() {
        reginPow.setOnDismissListener(new FilterRegionPopupWindow.OnDismissBack() {
            @Override
            public void onDismiss(List<CountryBean> list, List<FilterReginBean> filterList) {
                // The region popup hands back the countries of the chosen regions, which become
                // the country popup's data.
                countryList = list;
                countryPopupWindow.setData(countryList);
                setIvRegin(false);
            }
        });

        countryPopupWindow.setOnDismissListener(new CountryPopupWindow.OnDismissBack() {
            @Override
            public void onDismiss(List<CountryBean> list) {
                countryList = list;
                setIvCountry(false);
            }
        });

        classPopupWindow.setOnDismissListener(new ClassPopupWindow.OnDismissBack() {
            @Override
            public void onDismiss(List<ClassificationBean> list) {
                classList = list;
                // A changed classification choice recomputes which regions are offered.
                region(list);
                setIvClass(false);
            }
        });
    }

    /**
     * true gives the open look (up arrow and stroked border), and false restores the closed look;
     * the other two setters do the same for their rows.
     */
    private void setIvRegin(boolean flag) {
        ivRegin.setImageResource(flag ? R.mipmap.icon_more_develop_up : R.mipmap.icon_more_develop);
        llRegin.setBackground(flag ? context.getResources().getDrawable(R.drawable.bg_stroke_6258b6_radius_3) : context.getResources().getDrawable(R.drawable.bg_newletter_item));
    }

    private void setIvCountry(boolean flag) {
        ivCountry.setImageResource(flag ? R.mipmap.icon_more_develop_up : R.mipmap.icon_more_develop);
        llCountry.setBackground(flag ? context.getResources().getDrawable(R.drawable.bg_stroke_6258b6_radius_3) : context.getResources().getDrawable(R.drawable.bg_newletter_item));
    }

    private void setIvClass(boolean flag) {
        ivClass.setImageResource(flag ? R.mipmap.icon_more_develop_up : R.mipmap.icon_more_develop);
        llClass.setBackground(flag ? context.getResources().getDrawable(R.drawable.bg_stroke_6258b6_radius_3) : context.getResources().getDrawable(R.drawable.bg_newletter_item));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (onSettingBackListener != null) {
                    onSettingBackListener.onDismiss();
                }
                dismiss();
                break;
            case R.id.reset:
                setReset();
                break;
            case R.id.ll_regin:
                // The region dropdown opens only when at least one classification is selected;
                // otherwise the tap does nothing and shows no hint.
                boolean isClass = false;
                for (int i = 0; i < classList.size(); i++) {
                    ClassificationBean bean = classList.get(i);
                    if (bean.isSelect()) isClass = true;
                }
                if (isClass) {
                    reginPow.showAsDropDown(llRegin);
                    setIvRegin(true);
                }
                break;
            case R.id.ll_country:
                // Likewise, the country dropdown opens only once at least one region is chosen.
                boolean isRegin = false;
                for (int i = 0; i < list.size(); i++) {
                    FilterReginBean bean = list.get(i);
                    if (bean.isChoose()) isRegin = true;
                }
                if (isRegin) {
                    countryPopupWindow.showAsDropDown(llCountry);
                    setIvCountry(true);
                }
                break;
            case R.id.ll_class:
                classPopupWindow.showAsDropDown(llClass);
                setIvClass(true);
                break;
            case R.id.tv_setting:
                // Only the names of selected entries go into the request header.
                List<String> listRegin = new ArrayList<>();
                List<String> listClass = new ArrayList<>();
                List<String> listCountry = new ArrayList<>();

                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        FilterReginBean bean = list.get(i);
                        if (bean.isChoose()) listRegin.add(list.get(i).getpTitle());
                    }
                }
                if (countryList.size() > 0) {
                    for (int i = 0; i < countryList.size(); i++) {
                        CountryBean bean = countryList.get(i);
                        if (bean.isSelect()) listCountry.add(countryList.get(i).getCountry());
                    }
                }
                if (classList.size() > 0) {
                    for (int i = 0; i < classList.size(); i++) {
                        ClassificationBean bean = classList.get(i);
                        if (bean.isSelect())
                            listClass.add(classList.get(i).getClassification());
                    }
                }

                HttpHeaderBean httpHeader = new HttpHeaderBean();
                // All three lists are saved before the checks below, so a save refused with a
                // toast still keeps the choices for the next time the dialog opens.
                PreferencesUtils.saveKeyValue("HEADER_REGION", GsonUtils.toJson(list), context);
                PreferencesUtils.saveKeyValue("HEADER_COUNTRY", GsonUtils.toJson(countryList), context);
                PreferencesUtils.saveKeyValue("HEADER_Classification", GsonUtils.toJson(classList), context);

                // Levels are checked in the order classification, region, country, and the first
                // empty one picks the toast. For example, with classes and regions chosen but no
                // country, txt_country_hint shows and the dialog stays open.
                if (listClass.size() > 0) {
                    httpHeader.setClassification(listClass);
                    if (listRegin.size() > 0) {
                        httpHeader.setRegion(listRegin);
                        if (listCountry.size() > 0) {
                            httpHeader.setCountry(listCountry);
                            if (listClass.size() > 0 || listCountry.size() > 0 || listClass.size() > 0) {
                                // HEADER_filterSetting holds the three lists of selected names.
                                PreferencesUtils.saveKeyValue("HEADER_filterSetting", GsonUtils.toJson(httpHeader), context);
                            } else {
                                PreferencesUtils.saveKeyValue("HEADER_filterSetting", "", context);
                            }

                            if (onSettingBackListener != null) {
                                onSettingBackListener.onSave();
                            }
                            dismiss();
                        } else {
                            MyUtils.showToast(context.getString(R.string.txt_country_hint), context);
                        }
                    } else {
                        MyUtils.showToast(context.getString(R.string.txt_region_hint), context);
                    }
                } else {
                    MyUtils.showToast(context.getString(R.string.txt_class_hint), context);
                }
                break;
        }
    }

    /**
     * Clears the choices in memory and in the popups only; preferences keep the old values until
     * the save button writes again.
     */
    private void setReset() {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FilterReginBean bean = list.get(i);
                bean.setChoose(false);
            }
            reginPow.setData(list);
            // The country list is emptied only when regions exist, since countries come only from
            // chosen regions.
            countryList.clear();
            countryPopupWindow.setData(countryList);
        }
        if (classList != null) {
            for (int i = 0; i < classList.size(); i++) {
                ClassificationBean bean = classList.get(i);
                bean.setSelect(false);
            }
            classPopupWindow.setData(classList);
        }
        MyUtils.showToast(context.getString(R.string.txt_reset_hint),
                context);
    }


    /**
     * Regions offered are the union of the regions of the selected classifications, taken from
     * serverRegionList, the server-built list. If nothing is selected, or getRegion has not
     * built it yet (it is still on its way or failed), the region popup keeps its previous data.
     */
    private void region(List<ClassificationBean> classifications) {
        // Region names can repeat across classifications. If A has [NA, EMEA] and B has [EMEA,
        // AP], reginList is [NA, EMEA, EMEA, AP], and the set below makes it [NA, EMEA, AP] in
        // first-seen order.
        List<String> reginList = new ArrayList<>();
        List<FilterReginBean> offeredRegions = new ArrayList<>();
        if (classifications.size() > 0) {
            for (int i = 0; i < classifications.size(); i++) {
                ClassificationBean bean = classifications.get(i);
                if (bean.isSelect()) {
                    reginList.addAll(bean.getRegion());
                }
            }
        }
        if (reginList.size() > 0 && serverRegionList != null) {

            LinkedHashSet<String> set = new LinkedHashSet<>(reginList);
            ArrayList<String> result = new ArrayList<>(set);

            // The outer loop runs over region names, so offeredRegions follows the order of
            // result. Every bean in serverRegionList has its choice cleared.
            for (int i = 0; i < result.size(); i++) {
                // getRegion stores the same list object in both serverRegionList and list, so
                // clearing choices here also clears them in the dialog's region list.
                for (int j = 0; j < serverRegionList.size(); j++) {
                    FilterReginBean bean = serverRegionList.get(j);
                    bean.setChoose(false);
                    if (TextUtils.equals(serverRegionList.get(j).getpTitle(), String.valueOf(result.get(i)))) {
                        offeredRegions.add(serverRegionList.get(j));
                    }
                }
            }
            reginPow.setData(offeredRegions);
        }
    }

    /**
     * Callbacks to the screen that opened the dialog: onSave after a successful save, and
     * onDismiss when the close icon is tapped.
     */
    public interface OnSettingBackListener {
        void onSave();

        void onDismiss();
    }

    /**
     * Fetches the filter data from the server and merges the saved choices onto it; the results go
     * into the three fields and popups.
     */
    private void getRegion() {
        letter.getFilterRegion((Activity) context, new OnResponseListener<FilterSettingBean>() {
            @Override
            public void onSuccess(FilterSettingBean bean) {
                if (bean != null) {
                    List<FilterReginBean> list = new ArrayList<>();
                    // The new list is kept as the server list at once, and then filled in place
                    // below.
                    serverRegionList = list;
                    List<String> reginList = new ArrayList<>();
                    List<ClassificationBean> classification = bean.getClassification();
                    // With saved classifications, only server classifications whose name matches a
                    // saved selected one are marked selected, and only their regions are gathered.
                    // With saved [A selected, B not] and server [A, B, C], only A is selected and
                    // only A's regions are offered. With no saved data, the regions of every
                    // classification are offered.
                    if (classList.size() > 0) {
                        for (int i = 0; i < classification.size(); i++) {
                            for (int j = 0; j < classList.size(); j++) {
                                if (classList.get(j).isSelect() && TextUtils.equals(classList.get(j).getClassification(), classification.get(i).getClassification())) {
                                    classification.get(i).setSelect(classList.get(j).isSelect());
                                    reginList.addAll(classification.get(i).getRegion());
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < classification.size(); i++) {
                            reginList.addAll(classification.get(i).getRegion());
                        }
                    }

                    // The server list replaces the saved one, so a saved name the server no longer
                    // sends drops out.
                    classList = classification;
                    if (classPopupWindow != null) {
                        classPopupWindow.setData(classList);
                    }

                    if (reginList.size() > 0) {
                        // Duplicate region names are removed in first-seen order, and each
                        // remaining name gets one bean.
                        LinkedHashSet<String> set = new LinkedHashSet<>(reginList);
                        ArrayList<String> result = new ArrayList<>(set);

                        for (int i = 0; i < result.size(); i++) {
                            FilterReginBean reginBean = new FilterReginBean();
                            reginBean.setpTitle(String.valueOf(result.get(i)));
                            list.add(reginBean);
                        }
                    }

                    // Each server country is added to the region bean whose title equals the
                    // country's region; a country whose region is not offered is attached nowhere.
                    if (bean.getCountry() != null) {
                        List<CountryBean> countryList = bean.getCountry();
                        for (int i = 0; i < countryList.size(); i++) {
                            for (int j = 0; j < list.size(); j++) {
                                List<CountryBean> countryBeanList = list.get(j).getCountryBeanList();
                                if (TextUtils.equals(countryList.get(i).getRegion(), list.get(j).getpTitle())) {
                                    countryBeanList.add(countryList.get(i));
                                    list.get(j).setCountryBeanList(countryBeanList);
                                }
                            }
                        }
                    }

                    List<CountryBean> countryBeService = new ArrayList<>();
                    // The choose flags restored from preferences are copied onto the new beans by
                    // title. The countries of each chosen region are gathered as the country
                    // candidates.
                    if (FilterSettingDialog.this.list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < FilterSettingDialog.this.list.size(); j++) {
                                if (TextUtils.equals(FilterSettingDialog.this.list.get(j).getpTitle(), list.get(i).getpTitle())) {
                                    list.get(i).setChoose(FilterSettingDialog.this.list.get(j).isChoose());
                                    if (list.get(i).isChoose()) {
                                        countryBeService.addAll(list.get(i).getCountryBeanList());
                                    }
                                }
                            }
                        }
                    }

                    // From here on, the field and serverRegionList are the same list object.
                    FilterSettingDialog.this.list = list;
                    reginPow.setData(list);

                    // countryList here is the field restored from preferences, because the local
                    // above is scoped to the if block. Saved select flags are copied onto
                    // candidates by country name. The field is replaced only when the restored
                    // list is non-empty.
                    if (countryList.size() > 0) {
                        for (int i = 0; i < countryBeService.size(); i++) {
                            for (int j = 0; j < countryList.size(); j++) {
                                if (TextUtils.equals(countryList.get(j).getCountry(), countryBeService.get(i).getCountry())) {
                                    countryBeService.get(i).setSelect(countryList.get(j).isSelect());
                                }
                            }
                        }
                        countryList = countryBeService;
                        countryPopupWindow.setData(countryList);
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String error) {

            }
        });
    }
}
