/*
 * Image gallery adapter that also fills the given RadioGroup with one indicator RadioButton per
 * item, each inflated from the linearimage_sign layout.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renverix.bacco.R;

import java.util.List;

/**
 * Gallery中的图片, 每张图片在RadioGroup中有一个指示按钮
 *
 */
public class RadioGalleryAdapter extends ImageGalleryAdapter {

    public RadioGalleryAdapter(Context context, RadioGroup radioGroup, List list) {
        super(context, radioGroup, list);
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.linearimage_sign, null);
            // Button ids run from 0 to n-1 to match gallery positions; for example, the third
            // image's button gets id 2.
            radioButton.setId(i);
            radioGroup.addView(radioButton);
        }
    }
}
