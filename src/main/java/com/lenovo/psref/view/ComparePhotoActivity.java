/*
 * Screen that reads a photo bean, a start position and a video URL from its launch intent. It
 * hands them to a new ComparePhotoFragment placed in the fl_layout container.
 */
package com.lenovo.psref.view;

import android.view.View;

import com.lenovo.psref.R;
import com.lenovo.psref.bean.PhotoBaseBean;
import com.lenovo.psref.fragment.ComparePhotoFragment;

public class ComparePhotoActivity extends BaseSearchActivity {

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.activity_compare_photo, null);
        // A missing position extra defaults to 0, while missing bean or URL extras arrive as null.
        ComparePhotoFragment fragment = ComparePhotoFragment.instantiation((PhotoBaseBean) getIntent().getSerializableExtra("photoBean"),
                getIntent().getIntExtra("position",0) , getIntent().getStringExtra("videoUrl"));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_layout, fragment).commit();
        return view;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public void onClick(View v) {

    }
}
