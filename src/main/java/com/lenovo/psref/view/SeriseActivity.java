/*
 * Builds a screen from the launching intent alone: three extras form the title path, and a
 * serializable product list fills a RecyclerView through SeriseAdapter. The base class's own top
 * bar is hidden, and the layout's title bar takes its place, with back handled in onClick. A row
 * tap opens ProductesThreeLevelActivity with that product's id and name.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.SeriseAdapter;
import com.lenovo.psref.entity.ProducteEntity;
import com.lenovo.psref.network.Constants;

import java.util.List;

/**
 * The withdrawn products of the series chosen on WithdrawnActivity, under the title
 * "family > line > series". A tap opens the product page.
 */
public class SeriseActivity extends BaseSearchActivity {

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.activity_serise, null);
        // From API 28 on, the title bar is pushed down by the value Constants.getActionBar gives,
        // with 10 px of bottom padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.findViewById(R.id.in_title).setPadding(0, Constants.getActionBar(this), 0, 10);
        }
        topBar.setVisibility(View.GONE);
        view.findViewById(R.id.title_rl_back).setOnClickListener(this);
        // A missing title extra still concatenates, so it shows as the text "null" in its slot.
        Intent intent = getIntent();
        ((TextView) view.findViewById(R.id.title_tv)).setText(intent.getStringExtra("type") + " > "
                + intent.getStringExtra("line") + " > " + intent.getStringExtra("serise"));
        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is read back with an unchecked cast, so the caller must have put a List of
        // ProducteEntity under "product".
        SeriseAdapter adapter = new SeriseAdapter(R.layout.item_serise, (List<ProducteEntity>) intent.getSerializableExtra("product"));
        adapter.setOnItemClickListener((a, itemView, position) -> {
            ProducteEntity producte = adapter.getItem(position);
            // The next screen reads the id under "pId" and its title under "title".
            Intent product = new Intent(this, ProductesThreeLevelActivity.class);
            product.putExtra("pId", producte.getProductId());
            product.putExtra("title", producte.getProductName());
            startActivity(product);
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_rl_back) {
            finish();
        }
    }
}
