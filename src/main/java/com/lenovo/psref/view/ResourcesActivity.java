/*
 * Shows a scrollable list of resource entries fetched through the presenter, with a floating
 * header above the list that names the resource type of the first visible row. addLayoutView
 * builds the views, the adapter and the loading dialog, so it must run before loadData, which
 * shows that dialog and fills the adapter. The scroll listener and updateSuspensionBar share
 * mCurrentPosition and mSuspensionHeight to swap the header text and push the header up as the
 * next row reaches it.
 */
package com.lenovo.psref.view;

import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ResourceBaseAdapter;
import com.lenovo.psref.bean.ResourceBaseBean;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.presenter.Presenter;

import java.util.List;

public class ResourcesActivity extends BaseSearchActivity {
    private LoadingDialog dialog;
    private ResourceBaseAdapter resourceBaseAdapter;
    private List<ResourceBaseBean> beans;
    private TextView textView;
    private RelativeLayout rlBack;
    private Presenter presenter;
    private TextView tvTitle;

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.activity_resource, null);
        int actionBarHeight = 0;
        // The title bar gets extra top padding equal to Constants.getActionBar only on API 28 and
        // above; older versions keep the layout's own padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            actionBarHeight = Constants.getActionBar(ResourcesActivity.this);
            view.findViewById(R.id.in_title).setPadding(0, actionBarHeight, 0, 10);
        }
        topBar.setVisibility(View.GONE);
        textView = view.findViewById(R.id.tv);
        textView = view.findViewById(R.id.tv);
        rlBack = view.findViewById(R.id.title_rl_back);
        tvTitle = view.findViewById(R.id.title_tv);
        rlBack.setOnClickListener(this);
        tvTitle.setText("Resources");
        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; loadData hands it the fetched list later.
        resourceBaseAdapter = new ResourceBaseAdapter(R.layout.item_resources_base, null);
        recyclerView.setAdapter(resourceBaseAdapter);
        dialog = new LoadingDialog(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The header height is re-read whenever the scroll state changes, so it stays 0
                // until the first such change.
                mSuspensionHeight = textView.getHeight();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取悬停位置
                View stickyInfoView = layoutManager.findViewByPosition(mCurrentPosition + 1);
                if (stickyInfoView != null) {
                    // With a header height of 40 and a next-row top of 25, the header moves to y =
                    // -15, so the incoming row appears to push it out; once the row's top is above
                    // 40 the header snaps back to 0.
                    if (stickyInfoView.getTop() <= mSuspensionHeight) {
                        textView.setY(-(mSuspensionHeight - stickyInfoView.getTop()));
                    } else {
                        textView.setY(0);
                    }
                }

                // The header text is refreshed only when the first visible item changes, not on
                // every scrolled pixel, and not while the list shows no item at all.
                if (mCurrentPosition != layoutManager.findFirstVisibleItemPosition()
                        && layoutManager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION) {
                    mCurrentPosition = layoutManager.findFirstVisibleItemPosition();
                    updateSuspensionBar();
                }
            }
        });
        return view;
    }

    /**
     * Index of the first visible row whose type the header shows; it starts at 0 to match the text
     * set in onSuccess.
     */
    private int mCurrentPosition;
    private int mSuspensionHeight;

    private void updateSuspensionBar() {
        // beans and the adapter hold the same list, so a visible position is a valid index here.
        textView.setText(beans.get(mCurrentPosition).getResourceType());

    }

    @Override
    protected void loadData() {
        dialog.show();
        presenter = new Presenter();
        presenter.getResourcesData(ResourcesActivity.this, new OnResponseListener<List<ResourceBaseBean>>() {
            @Override
            public void onSuccess(List<ResourceBaseBean> resourceBaseBeans) {
                // The dialog is dismissed in both callbacks, so it never stays on screen after a
                // response.
                dialog.dismiss();
                beans = resourceBaseBeans;
                // The adapter is updated even when the result is null or empty, but the header
                // text is set only when there is at least one entry.
                resourceBaseAdapter.setNewData(beans);
                if (beans == null || beans.isEmpty()) return;
                textView.setText(beans.get(0).getResourceType());
            }

            @Override
            public void onFailed(String code, String errorCode) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; clicks on any other view do nothing.
        if (v.getId() == R.id.title_rl_back) {
            finish();
        }
    }

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    protected void viewManipulation() {

    }

}
