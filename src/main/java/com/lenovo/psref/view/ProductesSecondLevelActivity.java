/*
 * Lists the series of one product line in an expandable list and opens ProductesThreeLevelActivity
 * for the product tapped. initView reads the "tilte", "ClassificationName" and "pName" extras,
 * then asks Presenter.getLine. The success callback builds the groups from the first product
 * line's series. Only one group is open at a time.
 */
package com.lenovo.psref.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.ProductesSecondLevelElvAdapter;
import com.lenovo.psref.entity.ParentEntity;
import com.lenovo.psref.entity.ProductBean;
import com.lenovo.psref.entity.ProducteEntity;
import com.lenovo.psref.entity.SeriesEntity;
import com.lenovo.psref.listener.GetLineListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.PreferencesUtils;

import java.util.LinkedList;
import java.util.List;

public class ProductesSecondLevelActivity extends BaseActivity {
    private RelativeLayout rlBack;
    private TextView tvTitle;
    /**
     * Comes from the "tilte" extra; it is shown as the title and sent to getLine with the
     * classification name.
     */
    private String tilte;
    private Presenter presenter;
    private ExpandableListView elv;
    private String classificationName;
    private String pName;

    @Override
    protected void loadData() {

    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    protected void initView() {
        presenter = new Presenter();
        tilte =getIntent().getStringExtra("tilte");
        classificationName =getIntent().getStringExtra("ClassificationName");
        pName =getIntent().getStringExtra("pName");
        setContentView(R.layout.productes_second_level);
        rlBack =(RelativeLayout) find(R.id.title_rl_back);
        rlBack.setOnClickListener(this);
        tvTitle =(TextView) find(R.id.title_tv);
        tvTitle.setText(tilte);
        elv =(ExpandableListView) find(R.id.productes_second_level_elv);
        // The adapter is built only in the getLine success callback; on failure the list stays
        // empty.
        initData(elv);
    }

    private void initData(ExpandableListView elv) {
        presenter.getLine(this,classificationName,tilte, new GetLineListener() {
            @Override
            public void getProductLineSuccess(ProductBean data) {
                // Uses only the first product line of the response.
                initAdapter(elv,data.getProductLine().get(0).getSeries());
            }

            @Override
            public void getProductLineFail() {

            }
        });
    }

    private void initAdapter(ExpandableListView elv, List<SeriesEntity> series) {
        elv.setGroupIndicator(null);
        List<ParentEntity> pList = new LinkedList<>();
        List<List<ProducteEntity>> cDataList = new LinkedList<>();
        // Series without products are skipped, and pList and cDataList grow together so a group
        // position indexes both. Series A(3), B(0), C(2) give groups "A 3" and "C 2", with group 1
        // being C.
        for (int i=0;i<series.size();i++){
            if (series.get(i).getProducts().size()>0){
                ParentEntity entity = new ParentEntity();
                entity.setName(series.get(i).getSeriesName());
                entity.setNum(series.get(i).getProducts().size()+"");
                pList.add(entity);
                cDataList.add(series.get(i).getProducts());
            }
        }
        elv.setAdapter(new ProductesSecondLevelElvAdapter(this,pList,cDataList));
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(ProductesSecondLevelActivity.this,ProductesThreeLevelActivity.class);
                // Clears the stored "modleName" before opening the next level.
                PreferencesUtils.saveKeyValue("modleName","",ProductesSecondLevelActivity.this);
                intent.putExtra("title",cDataList.get(groupPosition).get(childPosition).getProductName() );
                intent.putExtra("pId",cDataList.get(groupPosition).get(childPosition).getProductId() );
                // pName is forwarded only when the incoming extra is non-empty.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("pName"))){
                    intent.putExtra("pName",getIntent().getStringExtra("pName") );
                }
                startActivity(intent);
                return false;
            }
        });
        // The first group starts expanded.
        elv.expandGroup(0);
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long l) {
                // Handles the toggle itself, expanding without animation, and returns true so the
                // list's default group handling is skipped.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, false);
                }
                return true;
            }
        });
        elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one stays open.
                int groupCount = elv.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if(i != groupPosition) {
                        elv.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_rl_back:
                finish();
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
