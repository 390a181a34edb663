/*
 * Serves as a base for fragments that inflate their layout once and reuse that view when their
 * view is recreated. After the activity is created it calls initView and then loadData. Changes to
 * the user-visible hint are passed to lazyLoad or inVisibleLoad. It also offers helpers to find
 * views and to start activities.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Description:  Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected ViewGroup mView;
    protected View mStatusBarView;
    /**
     * Mirrors the last value given to setUserVisibleHint.
     */
    protected boolean isVisible;


    public abstract int getLayoutId();

    /**
     * fragment隐藏时调用
     */
    protected void inVisibleLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("----", "----->>" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so an overriding lazyLoad may run while mView
        // is still null.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            inVisibleLoad();
        }
    }

    /**
     * fragment显示时调用
     */
    protected void lazyLoad() {
    }

    public abstract void initView() throws Exception;

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated only once, and later calls reuse the same view along with its
        // state.
        if (mView == null) {
            mView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        }

        ViewGroup parent = (ViewGroup) mView.getParent();
        // A view can have only one parent, so it is detached from its previous container; adding
        // it again without this throws IllegalStateException.
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checked exceptions from initView are rethrown unchecked, and loadData runs only if
        // initView returned normally.
        try {
            initView();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        loadData();
    }

    @Override
    public void onClick(View v) {
    }

    public <T extends View> T find(int id) {
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the result is assigned; it works only once mView has been inflated.
        return (T) mView.findViewById(id);
    }


    /**
     * 跳转页面
     */
    protected void jumpActivity(Class clazz) {
        jumpActivity(clazz, null);
    }

    /**
     * 跳转页面
     */
    protected void jumpActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            // The bundle is nested under the single extra "param", so the target reads it with
            // getBundleExtra("param"); a null bundle adds no extra at all.
            intent.putExtra("param", bundle);
        }
        startActivity(intent);
    }

}
