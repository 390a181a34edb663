/*
 * Delivers a list of NotificationBean items on success; the failure callback passes nothing.
 */
package com.lenovo.psref.listener;

import com.lenovo.psref.entity.NotificationBean;

import java.util.List;

public interface NotificationProductesListener {

    void getNotifications(List<NotificationBean> notificationBean);

    void getNotificationsFail();
}
