/*
 * Popup that shows product pictures in a GalleryFlow with a close button. The constructor turns
 * each relative image path into a full address, builds an image adapter over them and selects the
 * first picture. selectImage jumps to another picture.
 */
package com.renverix.bacco.util.popup;

import android.content.Context;
import android.widget.ImageButton;

import com.renverix.bacco.R;
import com.renverix.bacco.util.adapter.GalleryFlow;
import com.renverix.bacco.util.adapter.ImageUrlGalleryAdapter;

import java.util.List;

public class PicturePopup extends BasePopup {

	private GalleryFlow gallery;
	private final List imageUrls;

	public PicturePopup(Context context, int width, int height,List imageUrls) {
		// Created unfocusable, with outside touches enabled.
		super(context, R.layout.smoke_product_pic, width, height,R.style.smoke_product_pic_anim,false,true);
		this.imageUrls = imageUrls;
		initGallery();
	}
	
	private void initGallery(){
		// Rewrites the list passed in, in place: each entry gets the same fixed base address put
		// in front of it, so the adapter and the caller see the full addresses.
		for(int i=0;i<imageUrls.size();i++){
			imageUrls.set(i, "http://service.example:18000/assets/"+imageUrls.get(i));
		}
		ImageUrlGalleryAdapter adapter = new ImageUrlGalleryAdapter(contentView.getContext(), imageUrls);
		adapter.loadImages();
		gallery = (GalleryFlow) contentView.findViewById(R.id.gallery);
		gallery.setFadingEdgeLength(0);
		gallery.setSpacing(-1);
		gallery.setAdapter(adapter);
		gallery.setSelection(0);
		
		ImageButton closeButton = (ImageButton)contentView.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	public void selectImage(int position){
		gallery.setSelection(position);
	}

}
