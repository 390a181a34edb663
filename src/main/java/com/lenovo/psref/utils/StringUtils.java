/*
 * Each method walks its list in order, keeps the label of each entry whose flag is set and joins
 * them, so the label follows the list's order. With A and C chosen from A, B, C the result is "A,
 * C". A null list throws NullPointerException at the loop.
 */
package com.lenovo.psref.utils;

import com.lenovo.psref.bean.ClassificationBean;
import com.lenovo.psref.bean.CountryBean;
import com.lenovo.psref.entity.FilterReginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen entries of the content filter's lists, joined by ", " for a label; "" when none is
 * chosen.
 */
public class StringUtils {

    public static String listToStringClassificationBean(List<ClassificationBean> list) {
        List<String> chosen = new ArrayList<>();
        for (ClassificationBean bean : list) {
            if (bean.isSelect()) chosen.add(bean.getClassification());
        }
        return String.join(", ", chosen);
    }

    public static String listToRegion(List<FilterReginBean> list) {
        List<String> chosen = new ArrayList<>();
        for (FilterReginBean bean : list) {
            if (bean.isChoose()) chosen.add(bean.getpTitle());
        }
        return String.join(", ", chosen);
    }

    public static String listCountry(List<CountryBean> list) {
        List<String> chosen = new ArrayList<>();
        for (CountryBean bean : list) {
            if (bean.isSelect()) chosen.add(bean.getCountry());
        }
        return String.join(", ", chosen);
    }
}
