/*
 * Shows a static about screen whose title is set in code. The base class drives it through
 * initView, and clicks on the back area and the link text both go to the shared onClick.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;

public class AboutPsrefActivity extends BaseActivity {
    private TextView tvTilte;
    private RelativeLayout rlBack;
    private TextView tvPsref;

    @Override
    protected void viewManipulation() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.about_psref);
        tvTilte = findViewById(R.id.title_tv);
        rlBack = findViewById(R.id.title_rl_back);
        tvPsref = findViewById(R.id.about_prsref_url);
        tvTilte.setText("About PSREF");
        initListener();
    }

    private void initListener() {
        // The activity itself is the listener for both views, so each click is routed by view id
        // in onClick.
        rlBack.setOnClickListener(this);
        tvPsref.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Back closes this screen; the link text opens ShowPSREFActivity on top of it and leaves
        // this screen on the back stack.
        switch (view.getId()){
            case R.id.title_rl_back:
                finish();
                break;

            case R.id.about_prsref_url:
                Intent intent = new Intent(this, ShowPSREFActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
