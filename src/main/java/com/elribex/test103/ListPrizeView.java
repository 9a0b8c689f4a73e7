/*
 * A list of prize rows in which every row is checked. It starts with an empty adapter. loadPrizes
 * copies MainViewActivity.saleInfo's items into a new AlternateRowAdapter, or uses an empty list
 * when saleInfo is null. It then calls checkAll, which checks every row again and installs the
 * click listener again.
 */
package com.elribex.test103;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ListPrizeView extends ListView {
    Context context;
     /**
      * Replaced on each load; checkAll counts rows through it.
      */
     AlternateRowAdapter prizeAdapter;

    public ListPrizeView(Context context, AttributeSet attrs) {
         super(context, attrs);
        this.init(context);
    }
    public ListPrizeView(Context context) {
        super(context);
        this.init(context);
    }


     private void init(Context context) {
        this.context = context;

         this.setDivider(null);
        prizeAdapter = new AlternateRowAdapter(context,
         		createEmptyList(), R.layout.prize_cell, new String[] { "title",
                 "date" }, new int[] { R.id.textViewpzname,
                 R.id.textViewpzdate });
        setAdapter(prizeAdapter);

        // Multiple choice mode lets setItemChecked mark many rows at once.
        this.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
         checkAll();
     }

     public void checkAll() {
        setSelected(true);
        // Checked state goes by row position, so it is set again after every adapter swap; with no
        // rows the loop does nothing.
        for(int i=0;i<prizeAdapter.getCount();i++) {
            this.setItemChecked(i,true);
        }
        // A new ListItemCheckListener is installed on each call and replaces the previous one.
        setOnItemClickListener(new ListItemCheckListener(this));
    }
      public void reloadPrizes(int pageIndex) {
    	  loadPrizes(context,pageIndex);
      }
     public void loadPrizes(Context context, int pageIndex) {
         List l=new ArrayList();
        if(MainViewActivity.saleInfo != null) {

            // Items are copied into a new list, so the adapter holds its own list rather than
            // saleInfo.items.
            for(int j=0;j<MainViewActivity.saleInfo.items.size(); j++) {
               l.add(MainViewActivity.saleInfo.items.get(j));
            }
            // The old adapter is detached before the new one is attached.
            this.setAdapter(null);
            prizeAdapter = new AlternateRowAdapter(context,
                    l, R.layout.prize_cell, new String[] { "title",
                    "date" }, new int[] { R.id.textViewpzname,
                    R.id.textViewpzdate });
             this.setAdapter(prizeAdapter);

         }
        else
        {
           prizeAdapter = new AlternateRowAdapter(context,
             		createEmptyList(), R.layout.prize_cell, new String[] { "title",
                     "date" }, new int[] { R.id.textViewpzname,
                     R.id.textViewpzdate });
             setAdapter(prizeAdapter);
        }

          checkAll();
      }

     private List createEmptyList() {
         return new ArrayList();
     }
}
