/*
 * Swaps the list's selector drawable on each touch-down so the pressed highlight matches the row's
 * place: all corners rounded for a single row, top corners for the first row, bottom corners for
 * the last row, and a plain shape for rows in between.
 */
package com.renverix.bacco.util.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renverix.bacco.R;

/**
 * 带圆角的Listview
 */
public class CornerListView extends ListView{
	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
 
	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN :
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				// pointToPosition gives INVALID_POSITION when the touch hits no row, such as the
				// space below the last item, and then the selector stays as it was.
				int itemnum=pointToPosition(x, y);
				if(itemnum != AdapterView.INVALID_POSITION){
					if(itemnum==0){
						// Checked first so that a one-row list (count 1, position 0) gets the
						// fully rounded drawable rather than only the top corners.
						if(itemnum==(getAdapter().getCount()-1))
							setSelector(R.drawable.app_list_corner_round);
						else
							setSelector(R.drawable.app_list_corner_round_top);
					}else if(itemnum==(getAdapter().getCount()-1))
						setSelector(R.drawable.app_list_corner_round_bottom);
					else
						setSelector(R.drawable.app_list_corner_shape);
				}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
