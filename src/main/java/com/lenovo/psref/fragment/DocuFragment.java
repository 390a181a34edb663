/*
 * Lists document entries in a ListView and opens a tapped entry's link through an ACTION_VIEW
 * intent. The entries are handed in through initNewFlag but reach the adapter only when
 * setUserVisibleHint reports the fragment visible. The adapter is created in onCreateView, so a
 * visibility call before the view exists has no effect. Entries without a link are ignored on tap.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.DocuFragmentLvAdapter;
import com.lenovo.psref.dialog.LoadingDialog;
import com.lenovo.psref.entity.DocuEntity;
import com.lenovo.psref.listener.DownPdfListener;
import com.lenovo.psref.presenter.Presenter;
import com.lenovo.psref.utils.FileUtils;

import java.io.File;
import java.util.List;

public class DocuFragment extends Fragment{
    private DocuFragmentLvAdapter docuFragmentLvAdapter;
    private ListView lvDocuContent;
    private List<DocuEntity> docuEntityList;
    private Presenter getProductesPresenter;
    private LoadingDialog dialog;
    private String filePath ;
    private String file_name ;
    private File file;

    /**
     * Only stores the list; the adapter is filled later, when the fragment becomes visible.
     */
    public void initNewFlag(List<DocuEntity> docuEntityList){
        this.docuEntityList =docuEntityList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Both checks are needed: the adapter is null before onCreateView, and the list is
            // null until initNewFlag is called.
            if(docuFragmentLvAdapter!=null&&docuEntityList!=null)
                docuFragmentLvAdapter.setData(docuEntityList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.docu_fragment, null);
        getProductesPresenter = new Presenter();
        dialog = new LoadingDialog(getActivity());
        lvDocuContent = (ListView)rootView.findViewById(R.id.lv_docu_content);
        lvDocuContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
                // The entry is read from the adapter's own list, so the position matches the
                // displayed row.
                final DocuEntity docuEntity=docuFragmentLvAdapter.getDocuEntityList().get(position);
                //打开文件
                if(docuEntity!=null&&!TextUtils.isEmpty(docuEntity.getDocLink())) {
                    Uri uri = Uri.parse(docuEntity.getDocLink());
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            }
        });
        // The adapter starts empty here and receives its data in setUserVisibleHint.
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private void downLoadPdf(String url){
        String fileName=url.substring(url.lastIndexOf("/")+1,url.length());
        getProductesPresenter.downPdf(getActivity(), url, fileName, new DownPdfListener() {
            @Override
            public void downSuccess(String filePath, String file_name) {
                DocuFragment.this.filePath=filePath;
                DocuFragment.this.file_name=file_name;
                file = new File(DocuFragment.this.filePath, DocuFragment.this.file_name);
                if(file.exists()) {
                    dialog.dismiss();
                    FileUtils.openPDF(getActivity(), DocuFragment.this.filePath + DocuFragment.this.file_name);
                }
            }

            @Override
            public void downFail(String e) {

            }

            @Override
            public void downProgress(int progress) {

            }
        });
     }
    private void initData(){
        docuFragmentLvAdapter=new DocuFragmentLvAdapter(getActivity());
        lvDocuContent.setAdapter(docuFragmentLvAdapter);
    }
}
