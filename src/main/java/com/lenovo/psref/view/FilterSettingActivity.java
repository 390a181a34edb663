/*
 * Provides a screen where the user picks classifications, then regions offered by those
 * classifications, then countries inside the chosen regions, and stores those picks as JSON in
 * preferences. addLayoutView first restores the saved lists and builds the three popups around
 * them. It then registers their dismiss callbacks and starts getRegion, which merges the saved
 * selection flags into the filter data returned by the server. Each popup's dismiss callback
 * writes its result back into the shared list fields and refreshes the labels and buttons. Saving
 * checks that at least one classification and one region are chosen, persists everything, posts a
 * SettingEventbean and closes the screen; reset clears both the fields and the stored keys.
 */
package com.lenovo.psref.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.bean.ClassificationBean;
import com.lenovo.psref.bean.CountryBean;
import com.lenovo.psref.bean.FilterSettingBean;
import com.lenovo.psref.bean.HttpHeaderBean;
import com.lenovo.psref.bean.SettingEventbean;
import com.lenovo.psref.dialog.ClassPopupWindow;
import com.lenovo.psref.dialog.CountryPopupWindow;
import com.lenovo.psref.dialog.FilterRegionPopupWindow;
import com.lenovo.psref.entity.FilterReginBean;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.model.Impl.NewsLetterImpl;
import com.lenovo.psref.utils.GsonUtils;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.PreferencesUtils;
import com.lenovo.psref.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 过滤条件设置（分类、地区、国家）
 */
public class FilterSettingActivity extends BaseSearchActivity implements View.OnClickListener {

    private TextView reset;
    private LinearLayout llRegin;
    private LinearLayout llCountry;
    private LinearLayout llClass;
    private ImageView ivRegin;
    private ImageView ivCountry;
    private FilterRegionPopupWindow reginPow;
    /**
     * Region entries whose isChoose flag marks a selection; after getRegion succeeds, this field
     * refers to the same list as serverRegionList.
     */
    private List<FilterReginBean> list = new ArrayList<>();//地区列表
    /**
     * Classification entries whose isSelect flag marks a selection; the region popup opens only
     * while at least one is selected.
     */
    private List<ClassificationBean> classList = new ArrayList<>();//分类列表
    /**
     * Country entries for the chosen regions; isSelect marks the countries the user picked.
     */
    private List<CountryBean> countryList = new ArrayList<>();//国家列表

    private CountryPopupWindow countryPopupWindow;


    private TextView tvCountry;
    private ImageView ivClass;
    private ImageView ivClose;
    private TextView tvSetting;
    private ClassPopupWindow classPopupWindow;
    private TextView tvClass;
    private NewsLetterImpl letter;
    /**
     * Stays null until getRegion's success callback builds it, so region() does nothing before
     * that or after a failed request.
     */
    private List<FilterReginBean> serverRegionList;
    private TextView tvRegion;

    @Override
    public View addLayoutView() {
        View inflate = View.inflate(this, R.layout.activity_filter_setting, null);
        // Must exist before getRegion runs further down, which calls letter.getFilterRegion.
        letter=new NewsLetterImpl();

        reset = inflate.findViewById(R.id.reset);
        llRegin = inflate.findViewById(R.id.ll_regin);
        llCountry = inflate.findViewById(R.id.ll_country);
        llClass = inflate.findViewById(R.id.ll_class);
        ivRegin = inflate.findViewById(R.id.iv_regin);
        ivCountry = inflate.findViewById(R.id.iv_country);
        tvClass = inflate.findViewById(R.id.tv_class);
        tvRegion = inflate.findViewById(R.id.tv_region);
        tvCountry = inflate.findViewById(R.id.tv_country);
        ivClass = inflate.findViewById(R.id.iv_class);
        tvSetting = inflate.findViewById(R.id.tv_setting);

        llRegin.setOnClickListener(this);
        reset.setOnClickListener(this);
        llCountry.setOnClickListener(this);
        llClass.setOnClickListener(this);
        tvSetting.setOnClickListener(this);



        // Restores the saved classifications, even though the local is named filterRegion; the
        // region label turns grey when none is selected, because regions depend on
        // classifications.
        String filterRegion = PreferencesUtils.getStringValue("HEADER_Classification", this);
        if (!TextUtils.isEmpty(filterRegion)) {
            classList = GsonUtils.getBeanList(filterRegion, ClassificationBean.class);
            String strClass = StringUtils.listToStringClassificationBean(classList);

            setClass(strClass);
            tvRegion.setTextColor(TextUtils.isEmpty(strClass)?getResources().getColor(R.color.color_999999):getResources().getColor(R.color.c_222222));
            // The save button is drawn active only when a region is chosen, and reset only when a
            // classification is selected.
            setSettingButton(getSetting());
            setSettingReset(getReset());
        }
        String region = PreferencesUtils.getStringValue("HEADER_REGION", this);
        if (!TextUtils.isEmpty(region)) {
            // The saved regions are decoded before the popups are built so that the region popup
            // opens with the earlier choices.
            list = GsonUtils.getBeanList(region, FilterReginBean.class);
            String str = StringUtils.listToRegion(list);
            setTvRegin(str);//已选地区
            setSettingButton(getSetting());
        }
        String country = PreferencesUtils.getStringValue("HEADER_COUNTRY", this);
        if (!TextUtils.isEmpty(country)) {
            // Saved countries are only restored here; their label is not filled in until the
            // country popup is dismissed.
            countryList = GsonUtils.getBeanList(country, CountryBean.class);
        }
        // The popups are created after all three lists are restored and before initListener, which
        // registers callbacks on them.
        reginPow = new FilterRegionPopupWindow(this, list);
        countryPopupWindow = new CountryPopupWindow(this, countryList);
        classPopupWindow = new ClassPopupWindow(this, classList);

        initListener();//初始化各种回调监听

        // This request is asynchronous; when it succeeds it replaces list and classList, and it
        // replaces countryList only if saved countries exist.
        getRegion();
        // Stores true under HEADER_First each time this layout is built.
        PreferencesUtils.saveKeyValue("HEADER_First", true, this);

        initListener();


        return inflate;
    }

    private void initListener() {
        reginPow.setOnDismissListener(new FilterRegionPopupWindow.OnDismissBack() {
            @Override
            public void onDismiss(List<CountryBean> countryBeanList, List<FilterReginBean> list) {//地区切换后刷新国家数据
                FilterSettingActivity.this.list = list;
                countryList = countryBeanList;
                countryPopupWindow.setData(countryList);
                setIvRegin(false);
                String strR = StringUtils.listToRegion(list);//已选地区
                setTvRegin(strR);//已选地区
                setSettingButton(getSetting());
            }
        });
        countryPopupWindow.setOnDismissListener(new CountryPopupWindow.OnDismissBack() {
            @Override
            public void onDismiss(List<CountryBean> countryBeanList) {
                countryList = countryBeanList;
                setIvCountry(false);
                String strC = StringUtils.listCountry(countryList);//已选国家
                setCountry(strC);
                setSettingButton(getSetting());
            }
        });
        classPopupWindow.setOnDismissListener(new ClassPopupWindow.OnDismissBack() {
            @Override
            public void onDismiss(List<ClassificationBean> classificationBeans) {
                classList = classificationBeans;
                region(classList);

                setIvClass(false);
                String strC = StringUtils.listToStringClassificationBean(classList);//已选分类
                setClass(strC);
                tvRegion.setTextColor(TextUtils.isEmpty(strC)?getResources().getColor(R.color.color_999999):getResources().getColor(R.color.c_222222));

                setTvRegin(getString(R.string.txt_regin));
                setCountry(getString(R.string.txt_country));
                tvCountry.setTextColor(getResources().getColor(R.color.color_999999));
                setSettingButton(getSetting());
                setSettingReset(getReset());

            }
        });
    }


    /**
     * Returns true if any region is chosen; this only sets how the save button looks, and the
     * click handler still does its own validation.
     */
    private boolean getSetting() {
        boolean isr = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                isr = true;
            }
        }
        return isr;
    }
    /**
     * Returns true if any classification is selected; it drives setSettingReset, which also
     * enables or disables the reset button.
     */
    private boolean getReset() {
        boolean isr = false;
        for (int i = 0; i < classList.size(); i++) {
            if (classList.get(i).isSelect()) {
                isr = true;
            }
        }
        return isr;
    }


    /**
     * isUp is true while the region popup is open, showing an up arrow and a highlighted border;
     * the dismiss callback passes false to restore the normal look.
     */
    private void setIvRegin(boolean isUp) {
        if (isUp) {
            ivRegin.setImageResource(R.mipmap.icon_more_develop_up);
            llRegin.setBackground(getResources().getDrawable(R.drawable.bg_stroke_6258b6_radius_3));
        } else {
            ivRegin.setImageResource(R.mipmap.icon_more_develop);
            llRegin.setBackground(getResources().getDrawable(R.drawable.bg_newletter_item));
        }

    }

    private void setIvCountry(boolean isUp) {
        if (isUp) {
            ivCountry.setImageResource(R.mipmap.icon_more_develop_up);
            llCountry.setBackground(getResources().getDrawable(R.drawable.bg_stroke_6258b6_radius_3));
        } else {
            ivCountry.setImageResource(R.mipmap.icon_more_develop);
            llCountry.setBackground(getResources().getDrawable(R.drawable.bg_newletter_item));
        }

    }

    private void setIvClass(boolean isUp) {
        if (isUp) {
            ivClass.setImageResource(R.mipmap.icon_more_develop_up);
            llClass.setBackground(getResources().getDrawable(R.drawable.bg_stroke_6258b6_radius_3));
        } else {
            ivClass.setImageResource(R.mipmap.icon_more_develop);
            llClass.setBackground(getResources().getDrawable(R.drawable.bg_newletter_item));
        }
    }

    /**
     * Besides the text, this sets the region label's background to white when a classification is
     * given and to grey otherwise.
     */
    private void setClass(String str) {
        if (!TextUtils.isEmpty(str)) {
            tvClass.setText(str);
            tvRegion.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        } else {
            tvClass.setText(getString(R.string.txt_classification));
            tvRegion.setBackgroundColor(getResources().getColor(R.color.color_d9d9d9));
        }

    }

    private void setTvRegin(String str) {
        if (!TextUtils.isEmpty(str)) {
            tvRegion.setText(str);
        } else {
            tvRegion.setText(getString(R.string.txt_regin));

        }

    }

    private void setCountry(String str) {
        if (!TextUtils.isEmpty(str)) {
            tvCountry.setText(str);
        } else {
            tvCountry.setText(getString(R.string.txt_country));
        }

    }

    /**
     * Changes only the background and text colour; the save button stays clickable either way.
     */
    private void setSettingButton(boolean isen) {
        tvSetting.setBackground(getResources().getDrawable(isen ? R.drawable.bg_solid_6258b6_radius_3 : R.drawable.bg_solid_ebebeb_radius_3));
        tvSetting.setTextColor(isen ?getResources().getColor( R.color.color_ffffff):getResources().getColor( R.color.color_999999) );
    }

    private void setSettingReset(boolean isen) {
        reset.setBackground(getResources().getDrawable(isen ? R.drawable.bg_solid_6258b6_radius_3 : R.drawable.bg_solid_ebebeb_radius_3));
        reset.setTextColor(isen ? getResources().getColor(R.color.color_ffffff) : getResources().getColor(R.color.color_999999));
        reset.setEnabled(isen);
    }

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Region and country popups open only when the step before them has a selection; the
        // classification popup always opens.
        switch (v.getId()) {
            case R.id.ll_regin:
                boolean isClass = false;
                for (int i = 0; i < classList.size(); i++) {
                    if (classList.get(i).isSelect()) {//选中状态、显示弹窗，否则不显示
                        isClass = true;
                    }
                }
                if (isClass) {
                    reginPow.showAsDropDown(llRegin);
                    setIvRegin(true);
                }
                break;
            case R.id.ll_country:
                boolean isRegin = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChoose()) {//选中状态、显示弹窗，否则不显示
                        isRegin = true;
                    }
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
                // Region titles, country names and classification names of the selected entries
                // are collected into three lists.
                List<String> str = new ArrayList<>();
                List<String> strCon = new ArrayList<>();
                List<String> stClz = new ArrayList<>();
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChoose()) {
                            str.add(list.get(i).getpTitle());
                        }
                    }
                }
                if (countryList.size() > 0) {
                    for (int i = 0; i < countryList.size(); i++) {
                        if (countryList.get(i).isSelect()) {
                            strCon.add(countryList.get(i).getCountry());
                        }
                    }
                }
                if (classList.size() > 0) {
                    for (int i = 0; i < classList.size(); i++) {
                        if (classList.get(i).isSelect()) {
                            stClz.add(classList.get(i).getClassification());
                        }
                    }
                }
                HttpHeaderBean httpHeader = new HttpHeaderBean();
                // All three lists are stored before validation, so the current picks are kept in
                // preferences even when a hint toast stops the save below.
                PreferencesUtils.saveKeyValue("HEADER_REGION", GsonUtils.toJson(list), this);
                PreferencesUtils.saveKeyValue("HEADER_COUNTRY", GsonUtils.toJson(countryList), this);

                PreferencesUtils.saveKeyValue("HEADER_Classification", GsonUtils.toJson(classList), this);
                // A classification is required first, then a region; countries are optional. For
                // example, with one classification selected and no region, the region hint is
                // shown and the screen stays open.
                if (stClz.size() > 0) {
                    httpHeader.setClassification(stClz);
                    if (str.size() <= 0) {
                        MyUtils.showToast(getString(R.string.txt_region_hint), this);
                        break;
                    } else {
                        httpHeader.setRegion(str);
                    }

                } else {
                    MyUtils.showToast(getString(R.string.txt_class_hint), this);
                    break;
                }

                if (str.size() > 0 || strCon.size() > 0 || stClz.size() > 0) {
                    // The header holds only classifications and regions; it is what later reads of
                    // HEADER_filterSetting receive.
                    PreferencesUtils.saveKeyValue("HEADER_filterSetting", GsonUtils.toJson(httpHeader), this);
                } else {
                    PreferencesUtils.saveKeyValue("HEADER_filterSetting", "", this);
                }
                // After SEARCH_URL_NEW is emptied and the save toast is shown, a SettingEventbean
                // built with true is posted on the default EventBus before finish closes the
                // screen.
                PreferencesUtils.saveKeyValue("SEARCH_URL_NEW", "", this);
                MyUtils.showToast(getResources().getString(R.string.txt_save), this);
                EventBus.getDefault().post(SettingEventbean.getInstance(true));
                finish();
                break;
            case R.id.reset:
                // Reset clears the in-memory flags and popups, restores the placeholders, empties
                // every stored filter key and posts the same event, but leaves the screen open.
                setReset();
                setSettingButton(false);
                setSettingReset(false);
                setClass(getString(R.string.txt_classification));
                setTvRegin(getString(R.string.txt_regin));
                setCountry(getString(R.string.txt_country));

                tvCountry.setTextColor(getResources().getColor(R.color.color_999999));
                tvRegion.setTextColor(getResources().getColor(R.color.color_999999));
                PreferencesUtils.saveKeyValue("HEADER_REGION", "", this);
                PreferencesUtils.saveKeyValue("HEADER_COUNTRY", "", this);
                PreferencesUtils.saveKeyValue("HEADER_Classification", "", this);
                PreferencesUtils.saveKeyValue("HEADER_filterSetting", "", this);
                PreferencesUtils.saveKeyValue("SEARCH_URL_NEW", "", this);
                EventBus.getDefault().post(SettingEventbean.getInstance(true));
                break;
        }
    }

    private void setReset() {
        // Region flags are cleared and the country list is emptied only when regions exist; an
        // empty region list skips clearing the countries.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChoose(false);
            }
            reginPow.setData(list);
            countryList.clear();
            countryPopupWindow.setData(countryList);
        }


        // The same list objects are handed back to each popup, so they show the cleared flags.
        if (classList != null) {
            for (int i = 0; i < classList.size(); i++) {
                classList.get(i).setSelect(false);
            }
            classPopupWindow.setData(classList);
        }
        MyUtils.showToast(getString(R.string.txt_reset_hint), this);
    }

    /**
     * Builds the regions offered by the selected classifications. This relies on serverRegionList
     * from getRegion's success callback; until then (or after it failed) nothing is rebuilt.
     */
    private void region(List<ClassificationBean> classlist) {
        // Example: classification A selected with regions [EMEA, AP], and B selected with [AP,
        // LA], gives strR [EMEA, AP, AP, LA].
        List<String> strR = new ArrayList<>();
        List<FilterReginBean> listR = new ArrayList<>();
        if (classlist.size() > 0) {
            for (int i = 0; i < classlist.size(); i++) {
                if (classlist.get(i).isSelect()) {
                    strR.addAll(classlist.get(i).getRegion());
                }
            }

        }
        // With nothing selected, or no server list yet, the region popup keeps its current data
        // and countries are left as they are.
        if (strR.size() > 0 && serverRegionList != null) {

            // The LinkedHashSet drops repeats but keeps first-seen order, so the example becomes
            // [EMEA, AP, LA].
            LinkedHashSet set=new LinkedHashSet(strR);
             strR=new ArrayList(set);

            // Every serverRegionList entry has its choose flag cleared during the scan, and
            // matches are added in strR order. While list still refers to serverRegionList, this
            // also clears the choices in list, so getSetting returns false.
            for (int i = 0; i < strR.size(); i++) {
                for (int j = 0; j < serverRegionList.size(); j++) {
                    serverRegionList.get(j).setChoose(false);
                    if (TextUtils.equals(serverRegionList.get(j).getpTitle(), String.valueOf(strR.get(i)))) {
                        listR.add(serverRegionList.get(j));
                    }
                }


            }


            // Only the popup receives the new regions; the list field changes when the region
            // popup's dismiss callback hands back its list.
            reginPow.setData(listR);
            countryList.clear();
        }
    }


    /**
     * 获取可过滤分类、地区、国家
     */
    private void getRegion() {
        letter.getFilterRegion(this, new OnResponseListener<FilterSettingBean>() {

            @Override
            public void onFailed(String msgtxt, String msgcode) {

            }

            @Override
            public void onSuccess(FilterSettingBean filterSettingBean) {

                if (filterSettingBean != null) {
                    FilterSettingActivity.this.serverRegionList = new ArrayList<>();
                    List<CountryBean> countryBeanl = new ArrayList<>();

                    // Regions from every server classification are gathered, whether selected or
                    // not, to form the full set of region entries.
                    List<ClassificationBean> classification = filterSettingBean.getClassification();
                    List<String> regionAll = new ArrayList<>();
                    if (classification != null) {
                        for (int i = 0; i < classification.size(); i++) {
                            regionAll.addAll(classification.get(i).getRegion());
                        }

                        // Selection is carried over from the saved classifications by matching
                        // names; server classifications with no selected saved match keep whatever
                        // flag the server sent.
                        if (classList.size() > 0) {
                            for (int i = 0; i< classification.size(); i++) {
                                for (int j = 0; j < classList.size(); j++) {
                                    if (classList.get(j).isSelect()) {
                                        if (TextUtils.equals(classList.get(j).getClassification(), classification.get(i).getClassification())) {
                                            classification.get(i).setSelect(classList.get(j).isSelect());
                                        }
                                    }

                                }
                            }
                        }
                        // From here on classList is the server's list, carrying the restored
                        // selections.
                        FilterSettingActivity.this.classList = classification;


                        if (classPopupWindow != null) {
                            classPopupWindow.setData(classList);
                        }
                    }

                    // Repeated region names are reduced to one FilterReginBean each, in first-seen
                    // order; each new bean holds only its title.
                    if (regionAll.size() > 0) {
                        LinkedHashSet set=new LinkedHashSet(regionAll);
                        regionAll=new ArrayList(set);
                        for (int i = 0; i < regionAll.size(); i++) {
                            FilterReginBean filterReginBean = new FilterReginBean();
                            filterReginBean.setpTitle(String.valueOf(regionAll.get(i)));
                            serverRegionList.add(filterReginBean);
                        }
                    }

                    // Each server country is attached to every region entry whose title equals its
                    // region; countries whose region matches no entry are left out.
                    if (null != filterSettingBean.getCountry()) {
                        List<CountryBean> country = filterSettingBean.getCountry();
                        for (int i = 0; i < country.size(); i++) {
                            for (int j = 0; j < serverRegionList.size(); j++) {
                                List<CountryBean> countryBeanList = serverRegionList.get(j).getCountryBeanList();
                                if (TextUtils.equals(country.get(i).getRegion(), serverRegionList.get(j).getpTitle())) {
                                    countryBeanList.add(country.get(i));
                                    serverRegionList.get(j).setCountryBeanList(countryBeanList);
                                }
                            }
                        }
                    }
                    // Choose flags are copied from the previously held regions by title. The
                    // countries of each chosen region are gathered in countryBeanl.
                    if (FilterSettingActivity.this.list.size() > 0) {
                        for (int i = 0; i < serverRegionList.size(); i++) {
                            for (int j = 0; j < FilterSettingActivity.this.list.size(); j++) {
                                if (TextUtils.equals(FilterSettingActivity.this.list.get(j).getpTitle(), serverRegionList.get(i).getpTitle())) {
                                    serverRegionList.get(i).setChoose(FilterSettingActivity.this.list.get(j).isChoose());
                                    if (serverRegionList.get(i).isChoose()) {
                                        countryBeanl.addAll(serverRegionList.get(i).getCountryBeanList());
                                    }

                                }
                            }
                        }
                    }
                    // Restored region choices now live on the server-built entries that both list
                    // and the region popup share.
                    list = serverRegionList;
                    reginPow.setData(serverRegionList);

                    // Only when saved countries exist is countryList rebuilt from the chosen
                    // regions' countries, keeping isSelect by country name. For example, saved [DE
                    // selected] with chosen region countries [DE, FR] gives [DE selected, FR not].
                    // With no saved countries, countryList and the popup are left unchanged.
                    if (countryList.size() > 0) {
                        for (int i = 0; i < countryBeanl.size(); i++) {
                            for (int j = 0; j < countryList.size(); j++) {
                                if (TextUtils.equals(countryList.get(j).getCountry(), countryBeanl.get(i).getCountry())) {
                                    countryBeanl.get(i).setSelect(countryList.get(j).isSelect());
                                }
                            }
                        }
                        countryList = countryBeanl;
                        countryPopupWindow.setData(countryList);
                    }


                }


            }

        });
    }
}
