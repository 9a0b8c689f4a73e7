/*
 * Loads the trademark options for the activity's current area in doInBackground, marks one of them
 * as selected, and then fills the activity's trademark grid when the result message arrives.
 * doInBackground writes the fetched list straight into activity.trademarks, so onProgressMessage
 * relies on that list already being in place. A non-empty list yields code 1, which sizes the grid
 * layout, builds a new OptionAdapter and starts BrandLoadTask for the current brand id. An empty
 * list yields 0, and no case handles 0, so the grid is left as it was.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Message;

import com.renverix.bacco.entity.Option;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.DensityUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ui.AsyncDialogTask;

import java.io.IOException;

//加载区域品牌请求
class AreaSmokeBrandLoadTask extends AsyncDialogTask {
    final AreaSmokeBrandActivity activity;

    AreaSmokeBrandLoadTask(AreaSmokeBrandActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onProgressMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The width grows by 80 dp per trademark, e.g. 5 trademarks give dip2px(400)
                // pixels.
                this.activity.trademarkLayout.getLayoutParams().width = DensityUtils
                        .dip2px(this.activity, this.activity.trademarks.size() * 80);
                this.activity.optionAdapter = this.activity.new OptionAdapter(activity, this.activity.trademarks,
                        this.activity.allButton);
                this.activity.trademarkGrid.setAdapter(this.activity.optionAdapter);
                // 加载成功后开始加载烟草
                this.activity.new BrandLoadTask(this.activity.brandId).start();
                break;
        }
    }

    @Override
    protected int doInBackground() throws IOException {
        String url = "http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryTrademark/id/$";
        url = PlaceholderFormatter.formatTemplate(url, this.activity.areaId);
        this.activity.trademarks = JsonParser.parseList(Option.class, url, "items");
        if (!StringUtil.isEmpty(this.activity.trademarks)) {
            // With a brand id, every option whose id matches is selected, so none is selected when
            // the id is not in the list. Without a brand id, the first option is selected by
            // default.
            if (!StringUtil.isEmpty(this.activity.brandId)) {
                // 存在品牌id
                for (int i = 0; i < this.activity.trademarks.size(); i++) {
                    Option option = this.activity.trademarks.get(i);
                    if (StringUtil.equals2(this.activity.brandId, option.getId())) {
                        option.setSelect(true);
                    }
                }
            } else {
                Option option = this.activity.trademarks.get(0);
                option.setSelect(true);
            }
            return 1;
        }
        return 0;
    }

}
