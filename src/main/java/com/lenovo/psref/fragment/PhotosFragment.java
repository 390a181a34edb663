/*
 * Shows a grid of product photos handed in through initPhotos; tapping a cell opens the
 * full-screen viewer at that photo with the whole list. The list must be set before
 * onActivityCreated runs, since that is the only point where the adapter is built, and a null list
 * leaves the grid empty.
 */
package com.lenovo.psref.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.PhotosFragmentGvAdapter;
import com.lenovo.psref.entity.PhotosEntity;
import com.lenovo.psref.view.PhotosShowActivity;

import java.io.Serializable;
import java.util.List;

public class PhotosFragment extends Fragment {

    private GridView gv;
    private List<PhotosEntity> photosEntityList;

    public PhotosFragment() {
    }

    /**
     * Only stores the reference; nothing is displayed until onActivityCreated builds the adapter
     * from it.
     */
    public void initPhotos(List<PhotosEntity> photosEntityList) {
        this.photosEntityList = photosEntityList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.photos_fragment, null);

        gv = (GridView) view.findViewById(R.id.photos_fg_gv);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (photosEntityList != null) {
            initData();
        }
    }

    private void initData() {

        PhotosFragmentGvAdapter adapter = new PhotosFragmentGvAdapter(getActivity(), photosEntityList);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), PhotosShowActivity.class);
                intent.putExtra("imgList", (Serializable) photosEntityList);
                // The index travels as a string; for example, tapping the fourth cell sends "3".
                intent.putExtra("index",position+"");

                getActivity().startActivity(intent);
            }
        });

    }
}
