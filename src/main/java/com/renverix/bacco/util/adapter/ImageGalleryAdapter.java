/*
 * Supplies one ImageView per Img in the list for a gallery, using the inflater and items inherited
 * from BaseListAdapter and loading each picture from its URL with a loading placeholder.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Img;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 积分兑换Gallery中的图片
 *
 */
public class ImageGalleryAdapter extends BaseListAdapter {
    private final RadioGroup radioGroup;

    public ImageGalleryAdapter(Context context, RadioGroup radioGroup, List list) {
        super(context, list);
        this.radioGroup = radioGroup;
    }

    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated once per new view; reused views reach their ImageView through the
            // ViewHolder tag.
            convertView = inflater.inflate(R.layout.exchangegal_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.exchangegal_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set before the load so that a reused view does not show the previous picture; the same
        // drawable is also handed to the loader.
        holder.image.setImageResource(R.drawable.onloading);
        // Every item must be an Img, because the cast here fails otherwise.
        ImageLoader.getInstance().load(holder.image, ((Img) items.get(position))
                .getImgUrl(), R.drawable.onloading);

        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }

}
