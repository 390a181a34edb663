/*
 * Registers every activity with ActivityUtils for as long as it lives and fixes the order of setup
 * steps for subclasses. As a View.OnClickListener, it lets subclasses pass this to
 * setOnClickListener.
 */
package com.lenovo.psref.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lenovo.psref.utils.ActivityUtils;

/**
 * Every screen's base: onCreate runs initView (which sets the content view), then loadData, then
 * viewManipulation.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.add(this);
        initView();
        loadData();
        viewManipulation();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so lookups stop returning it while it is torn down.
        ActivityUtils.remove(this);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void loadData();

    protected abstract void viewManipulation();

    /**
     * The result is cast to whatever type the caller assigns it to, with no check here; a wrong
     * type throws ClassCastException at that assignment.
     */
    protected <T extends View> T find(int id) {
        return findViewById(id);
    }
}
