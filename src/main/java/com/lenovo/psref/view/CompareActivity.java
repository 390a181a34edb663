/*
 * Hosts CompareFragment in the shared photo container layout and marks the Favorites tab as
 * current in the bottom bar inherited from BaseSearchActivity.
 */
package com.lenovo.psref.view;

import android.view.View;

import com.lenovo.psref.R;
import com.lenovo.psref.fragment.CompareFragment;

public class CompareActivity extends BaseSearchActivity {

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.activity_compare_photo, null);
        CompareFragment fragment = new CompareFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_layout, fragment).commit();
        bottomBar.setModelCompareSelect();

        return view;
    }

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    protected void viewManipulation() {

    }

    /**
     * Clears the exit animation so that closing this screen matches the animation-free tab
     * switches.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
