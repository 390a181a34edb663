/*
 * Delivers a list of MenuBean items; the failure callback carries no message.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.MenuBean;

import java.util.List;

public interface MenuProductesListener {

    void getMenuBean(List<MenuBean> menuBean);

    void getMenuBeanFail();
}
