/*
 * Colours list rows in alternation on top of SimpleAdapter's normal binding, picking each row's
 * background resource from its position.
 */
package com.elribex.test103;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

public class AlternateRowAdapter extends SimpleAdapter {

    private int[] colors = {com.elribex.test103.R.color.white, com.elribex.test103.R.color.cell01};

    public AlternateRowAdapter(Context context, List<? extends java.util.Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // With two colours, position 5 gives 5 % 2 = 1, the second colour; the background is set
        // on every call because recycled row views keep their last one.
        int colorPos = position % colors.length;
        row.setBackgroundResource(colors[colorPos]);
        return row;
    }
}
