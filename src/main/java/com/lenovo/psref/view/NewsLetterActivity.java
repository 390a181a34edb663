/*
 * Collects a newsletter subscription form and sends it through NewsLetterImpl. addLayoutView
 * inflates the layout, binds the fields, wires the submit and cancel buttons and the two spinner
 * listeners, then requests the category and country options, whose result fills both spinners.
 * Each spinner selection stores the chosen item's key in category or country. The submit handler
 * checks these keys, the email and the name before submitNewsLetter passes all six values to the
 * model. A successful submit shows a toast and closes the screen.
 */
package com.lenovo.psref.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.CategoryAdapter;
import com.lenovo.psref.bean.CityBean;
import com.lenovo.psref.bean.NewLetterBean;
import com.lenovo.psref.listener.OnResponseListener;
import com.lenovo.psref.model.Impl.NewsLetterImpl;
import com.lenovo.psref.utils.MyUtils;
import com.lenovo.psref.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 请填写详情，获取Product Newsletters   订阅
 */
public class NewsLetterActivity extends BaseSearchActivity{
    private NewsLetterImpl model;
    private EditText etJobtitle;
    private EditText etEmail;
    private EditText etName;
    private EditText etCompany;
    private TextView etCategory;
    private TextView etCountry;
    private ImageView ivCategory;
    private ImageView ivCountry;
    private Spinner spinner1;
    private Spinner spinnerCountry;
    private TextView tvSubmit;
    private TextView tvCancel;
    private List<CityBean> categoryList = new ArrayList<>();
    private List<CityBean> countryList = new ArrayList<>();
    /**
     * Key of the selected category item. It stays null until the category spinner reports a
     * selection, so submit is blocked until options have loaded.
     */
    private String category;
    private String country;

    @Override
    public View addLayoutView() {
        View view = View.inflate(this, R.layout.activity_news_letter, null);
        model = new NewsLetterImpl();
        etJobtitle = (EditText) view.findViewById(R.id.et_jobtitle);
        etEmail = (EditText) view.findViewById(R.id.et_email);
        etName = (EditText) view.findViewById(R.id.et_name);
        etCompany = (EditText) view.findViewById(R.id.et_company);
        etCategory = (TextView) view.findViewById(R.id.et_category);
        etCountry = (TextView) view.findViewById(R.id.et_country);
        ivCategory = (ImageView) view.findViewById(R.id.iv_category);
        ivCountry = (ImageView) view.findViewById(R.id.iv_country);
        spinner1 = (Spinner) view.findViewById(R.id.spinner1);
        spinnerCountry = (Spinner) view.findViewById(R.id.spinner_country);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Email is the only check that tells the user what went wrong; an empty name,
                // category or country below just returns. Company and job title are optional and
                // never checked.
                if(TextUtils.isEmpty(getEmail())||!RegexUtils.isEmail(getEmail())){
                    MyUtils.showToast("The Email format is incorrect",NewsLetterActivity.this);
                    return;
                }

                if(TextUtils.isEmpty(getName())){
                    return;
                }

                if(TextUtils.isEmpty(getCategory())){
                    return;
                }

                if(TextUtils.isEmpty(getCountry())){
                    return;
                }
               submitNewsLetter();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without sending anything.
                finish();
            }
        });
        // The spinners stay empty until onSuccess sets their adapters, so a tap on submit before
        // then stops at the category check.
        getNewsLetterCountry();
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because both adapters are built from CityBean lists in
                // getNewsLetterCountry. The stored value is the item's key from getK, which is
                // what gets submitted, not necessarily the text shown.
                CityBean item = (CityBean) parent.getItemAtPosition(position);
                category = item.getK();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CityBean item = (CityBean) parent.getItemAtPosition(position);
                country = item.getK();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Trimmed so that an entry of only spaces counts as empty in the submit checks.
     */
    private String getEmail() {
        return etEmail.getText().toString().trim();
    }

    private String getName() {
        return etName.getText().toString().trim();
    }

    private String getCategory() {
        return category;
    }

    private String getCountry() {
        return country;
    }

    private String getCompany() {
        return etCompany.getText().toString().trim();
    }

    private String getJobtitle() {
        return etJobtitle.getText().toString().trim();
    }

    @Override
    public String activityFlag() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void viewManipulation() {

    }


    private void getNewsLetterCountry() {
        model.getNewsLetterCountry(this,new OnResponseListener<NewLetterBean>() {

            @Override
            public void onSuccess(NewLetterBean bean) {
                // A null bean leaves both spinners without adapters, so category and country stay
                // null and the form cannot be submitted. The two lists are replaced by the bean's
                // lists rather than merged with earlier ones.
                if(bean!=null){
                    categoryList = bean.getM_n_category();
                    countryList = bean.getM_n_country();
                    CategoryAdapter categoryAdapter = new CategoryAdapter(NewsLetterActivity.this,categoryList);
                    spinner1.setAdapter(categoryAdapter);
                    CategoryAdapter countryAdapter = new CategoryAdapter(NewsLetterActivity.this,countryList);
                    spinnerCountry.setAdapter(countryAdapter);
                }
            }

            // Failure is ignored, so the spinners stay empty and submit silently does nothing.
            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    private void submitNewsLetter() {
        // All values are read again at send time. Email, name, company and job title are trimmed
        // text, while category and country are the stored spinner keys.
        model.submitNewsLetter(this,getEmail(),getName(),getCategory(),getCountry(),getCompany(),getJobtitle(),new OnResponseListener<Object>() {

            @Override
            public void onSuccess(Object object) {
                MyUtils.showToast(getString(R.string.txt_submitted),NewsLetterActivity.this);
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                // The toast shows the error code, not msg, and the screen stays open so the user
                // can retry.
                MyUtils.showToast(code,NewsLetterActivity.this);
            }
        });
    }
}
