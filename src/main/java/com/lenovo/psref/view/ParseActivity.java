/*
 * Receives a deep link, collects its query parameters and routes to a product screen or a
 * single-model screen, then finishes itself. If HomePageActivity is not running, id, title, page
 * and ModelCode are passed to it as extras. Otherwise, the target screen is started directly with
 * no transition. Any exception while parsing, such as a missing data Uri, is caught and ignored,
 * and finish still runs.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lenovo.psref.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            Intent intent = this.getIntent();
            Uri uri = intent.getData();

            String host = uri.getHost();
            Set<String> set = uri.getQueryParameterNames();
            Map<String, String> param = new HashMap<String, String>();
            // Each query parameter name maps to the value from getQueryParameter, which is the
            // first one, so a name repeated in the link keeps only its first value.
            if (!set.isEmpty()) {
                for (String key : set)
                    param.put(key, uri.getQueryParameter(key));
            }

            // Only the host is checked; the scheme and path play no part in routing.
            if ("psref".equals(host) || TextUtils.equals("deeplink.example", host)) {
                String pid = param.get("id");
                String title = param.get("title");
                String modelPage = param.get("page");
                // ModelCode falls back to an empty string when the link has no such parameter,
                // whereas id, title and page may be null.
                String ModelCode = "";
                if (param.containsKey("ModelCode"))
                    ModelCode = param.get("ModelCode");
                if (!ActivityUtils.isHasActivityByClass(HomePageActivity.class)) {
                    Intent i = new Intent(ParseActivity.this, HomePageActivity.class);
                    i.putExtra("ModelCode", ModelCode);
                    i.putExtra("pid", pid);
                    i.putExtra("title", title);
                    i.putExtra("modelPage", modelPage);
                    startActivity(i);
                } else {
                    // An empty or unrecognised page value starts nothing, and the activity just
                    // finishes.
                    if (!TextUtils.isEmpty(modelPage)) {
                        if (TextUtils.equals("product", modelPage)) {
                            Intent i = new Intent(ParseActivity.this, ProductesThreeLevelActivity.class);
                            i.putExtra("title", title);
                            i.putExtra("pId", pid);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            // overridePendingTransition(0, 0) suppresses the transition animation
                            // for the screen just started.
                            overridePendingTransition(0, 0);
                        } else if (TextUtils.equals("singleModel", modelPage)) {
                            Intent i = new Intent(ParseActivity.this, ConfigurationActivity.class);
                            i.putExtra("title", title);
                            i.putExtra("pId", pid);
                            i.putExtra("ModelCode", ModelCode);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Missing or malformed link data is ignored
        }
        finish();
    }

    /**
     * Routes from intent extras the same way onCreate routes from a link, reading the lowercase
     * "pid" extra and passing it on as "pId". Unlike onCreate, it sets no flags and keeps the
     * default transitions.
     */
    public void openUrlIntent(Intent intent) {
        String type = intent.getStringExtra("modelPage");
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals("product", type)) {
                Intent i = new Intent(ParseActivity.this, ProductesThreeLevelActivity.class);
                i.putExtra("title", intent.getStringExtra("title"));
                i.putExtra("pId", intent.getStringExtra("pid"));
                startActivity(i);
            } else if (TextUtils.equals("singleModel", type)) {
                Intent i = new Intent(ParseActivity.this, ConfigurationActivity.class);
                i.putExtra("title", intent.getStringExtra("title"));
                i.putExtra("pId", intent.getStringExtra("pid"));
                i.putExtra("ModelCode", intent.getStringExtra("ModelCode"));
                startActivity(i);
            }
        }
    }

    @Override
    protected void initView() {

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
