/*
 * Shrinks gallery items about their centre as they move away from the middle, logging every
 * fraction it receives.
 */
package com.lenovo.psref.view.recyclerview;

import android.util.Log;
import android.view.View;

public class Transformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        Log.e("Transformer","-----"+fraction);
        item.setPivotX(item.getWidth() / 2.0f);
        item.setPivotY(item.getHeight() / 2.0f);
        // A fraction of 0 gives full size, 0.5 gives 0.875 and 1 gives 0.75.
        float scale = (1 - (Math.abs(fraction) * 0.25f));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
