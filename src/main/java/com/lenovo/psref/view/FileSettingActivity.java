/*
 * Entry screen that immediately shows FilterSettingDialog over a plain layout. Whether the user
 * saves or dismisses, it opens HomePageActivity and closes itself.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.view.View;

import com.lenovo.psref.R;
import com.lenovo.psref.dialog.FilterSettingDialog;
import com.lenovo.psref.utils.MyUtils;

public class FileSettingActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_file_setting);
    }

    @Override
    protected void loadData() {
        FilterSettingDialog fsDlg = new FilterSettingDialog(this);
        fsDlg.show();
        // Both callbacks end in toNextPage, so either way of closing the dialog moves on to the
        // home screen.
        fsDlg.setOnDismissListener(new FilterSettingDialog.OnSettingBackListener() {
            @Override
            public void onDismiss() {
                toNextPage();
            }

            @Override
            public void onSave() {
                // The dialog dismisses itself after a save without calling onDismiss, so the save
                // moves on to the home screen here.
                MyUtils.showToast(getResources().getString(R.string.txt_save), FileSettingActivity.this);
                toNextPage();
            }
        });

    }

    /**
     * Finishing right after the start removes this screen from the back stack, so pressing back on
     * the home screen does not return to the settings dialog.
     */
    private void toNextPage() {
        Intent intent = new Intent(this, HomePageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public void onClick(View v) {

    }
}
