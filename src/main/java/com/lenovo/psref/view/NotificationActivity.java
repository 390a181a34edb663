/*
 * Shows the stored notifications in a list and lets the user open or delete them. addLayoutView
 * resets the "NOTIFICATION_DOT" preference, wires a delete-all button on the top bar, attaches the
 * adapter and fills it from NotificationHelper.findAll. Each single deletion removes the entry
 * from the helper first and then from the adapter, so the two stay in step. Once the adapter is
 * empty, the screen closes itself.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.NotificationsAdapter;
import com.lenovo.psref.dbhelper.NotificationHelper;
import com.lenovo.psref.entity.NotificationBean;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.List;

public class NotificationActivity extends BaseSearchActivity {

    private NotificationHelper notificationHelper;
    private NotificationsAdapter notificationsAdapter;

    @Override
    public String activityFlag() {
        return "homepage_activity";
    }

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.activity_notification, null);
        // Storing false under this key as soon as the screen is built means the flag is reset just
        // by opening it.
        PreferencesUtils.saveKeyValue("NOTIFICATION_DOT", false, this);
        notificationHelper = NotificationHelper.getInstance(this);
        topBar.setIvDeleteVisible(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationHelper.deleteAll();
                finish();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data; getNotifications, called at the end of this method,
        // supplies the rows.
        notificationsAdapter = new NotificationsAdapter(R.layout.item_notification, null);
        notificationsAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            if (childView.getId() == R.id.iv_del) {
                notificationHelper.deleteOneByName(notificationsAdapter.getItem(position).getProduct_id());
                notificationsAdapter.remove(position);
                if (notificationsAdapter.getData().size() == 0)
                    finish();
            }
        });
        notificationsAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            NotificationBean noti = notificationsAdapter.getItem(position);
            Intent intent = new Intent(this, ProductesThreeLevelActivity.class);
            PreferencesUtils.saveKeyValue("modleName", "", this);
            intent.putExtra("title", noti.getProduct_name());
            intent.putExtra("pId", noti.getProduct_id());
            // The tapped notification is deleted before the product screen starts, so opening it
            // also removes it. The item is read before remove(position) because that position no
            // longer refers to it afterward.
            notificationHelper.deleteOneByName(notificationsAdapter.getItem(position).getProduct_id());
            notificationsAdapter.remove(position);
            startActivity(intent);
            if (notificationsAdapter.getData().size() == 0)
                finish();
        });
        recyclerView.setAdapter(notificationsAdapter);
        getNotifications();
        return view;
    }

    /**
     * Replaces the adapter's data with everything the helper returns. It relies on
     * notificationsAdapter already existing, so it is called only after the adapter is built.
     */
    public void getNotifications() {
        List<NotificationBean> allNotifications = notificationHelper.findAll();
        notificationsAdapter.setNewData(allNotifications);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public void onClick(View v) {

    }
}
