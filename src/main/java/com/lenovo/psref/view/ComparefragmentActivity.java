/*
 * Screen that inflates a layout declaring a compare fragment, finds that fragment by its id and
 * turns on its back control; it reports "homepage_activity" as its activity flag.
 */
package com.lenovo.psref.view;

import android.view.View;

import com.lenovo.psref.R;
import com.lenovo.psref.fragment.CompareFragment;

public class ComparefragmentActivity extends BaseSearchActivity {
    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.fragment_comparefragment, null);

        // No fragment is added in code here; the lookup relies on the fragment declared in the
        // layout under this id.
        CompareFragment fragment = (CompareFragment)getSupportFragmentManager()
                .findFragmentById(R.id.compare_fragment);

        fragment.setRlBackVisible(true);

        return view;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String activityFlag() {
        return "homepage_activity";
    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override protected void onResume(){
        super.onResume();
    }

}
