/*
 * Search popup for filtering by brand name, trademark, price type and price class. The constructor
 * finds the widgets, wires the "all" and search buttons, and starts a LoadOptionsTask. That task
 * fetches the three option lists as JSON and, on a result of 1, calls bindAdapters to size each
 * container and fill its grid. Selection state lives in the Option objects themselves. The
 * package's click listeners read and change it through the package-private fields and helpers, and
 * SearchClickListener turns it into a UsBrand.
 */
package com.renverix.bacco.util.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renverix.bacco.R;
import com.renverix.bacco.entity.Option;
import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.DensityUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;
import com.renverix.bacco.util.task.ProgressTask;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class SmokeSearchPopup extends BasePopup {

	private GridView trademarkGrid; // 品牌
	private GridView priceTypeGrid;// 价格类型
	private GridView priceClassGrid;// 价格档次
	private Button trademarkAllButton;// 品牌全部
	private Button priceTypeAllButton;// 价格类型全部
	private Button priceClassAllButton;// 价格档次全部
	private Button searchButton;// 搜索

	/**
	 * Package-private so SearchClickListener can read the typed brand name.
	 */
	EditText brandNameInput;
	private LinearLayout trademarkContainer;
	private LinearLayout priceTypeContainer;
	private LinearLayout priceClassContainer;

	/**
	 * One criteria object that SearchClickListener refills on every search.
	 */
	final UsBrand brand = new UsBrand();

	/**
	 * Null until loadOptions assigns them; after a successful load they are never null, though
	 * they may be empty.
	 */
	List trademarks;
	List priceTypes;
	List priceClasses;

	/**
	 * Created only in bindAdapters, once the options have been loaded.
	 */
	OptionAdapter trademarkAdapter;
	OptionAdapter priceTypeAdapter;
	OptionAdapter priceClassAdapter;

	protected String supplierCode;

	public SmokeSearchPopup(Context context, int width, int height,
			String supplierCode) {
		super(context, R.layout.area_smoke_search, width, height,
				R.style.area_smoke_search_anim, true, true);
		this.supplierCode = supplierCode;

		// Views must be looked up before bindListeners attaches handlers to them.
		initViews();
		bindListeners();

		// 加载品牌、价格类型和价格档次选项
		LoadOptionsTask task = new LoadOptionsTask(context);
		task.execute();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private void initViews() {
		brandNameInput = (EditText) contentView.findViewById(R.id.editBrandName);
		trademarkContainer = (LinearLayout) contentView
				.findViewById(R.id.lvTrademark);
		trademarkGrid = (GridView) contentView.findViewById(R.id.gvTrademark);
		priceTypeContainer = (LinearLayout) contentView.findViewById(R.id.lvPriceType);
		priceTypeGrid = (GridView) contentView.findViewById(R.id.gvPriceType);
		priceClassContainer = (LinearLayout) contentView.findViewById(R.id.lvPriceClass);
		priceClassGrid = (GridView) contentView.findViewById(R.id.gvPriceClass);
		trademarkAllButton = (Button) contentView.findViewById(R.id.btnTrademarkAll);
		priceTypeAllButton = (Button) contentView.findViewById(R.id.btnPriceTypeAll);
		priceClassAllButton = (Button) contentView.findViewById(R.id.btnPriceClassAll);
		searchButton = (Button) contentView.findViewById(R.id.btnSearch);
	}

	/**
	 * Selected shows white text on the btn_all background; unselected shows black text with no
	 * background. Used for both the "all" buttons and the option buttons.
	 */
	final void setButtonSelected(Button button, boolean isSelect) {
		if (isSelect) {
			button.setTextColor(context.getResources().getColor(R.color.white));
			button.setBackgroundResource(R.drawable.btn_all);
		} else {
			button.setTextColor(context.getResources()
					.getColor(R.color.black));
			button.setBackgroundDrawable(null);
		}
	}

	/**
	 * Sets every option in the list to unselected; a null list, as before loading finishes, is
	 * skipped.
	 */
	final void clearSelection(List options) {
		if (options != null) {
			for (Object item : options) {
				((Option) item).setSelect(false);
			}
		}
	}

	private void bindListeners() {
		trademarkAllButton.setOnClickListener(new TrademarkClickListener(this));

		priceTypeAllButton.setOnClickListener(new PriceTypeClickListener(this));

		priceClassAllButton.setOnClickListener(new PriceClassClickListener(this));

		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	protected void bindAdapters() {
		// Container widths follow the option count: 80 dip per trademark or price type and 170 per
		// price class, converted to pixels. For example, 3 trademarks give 240 dip, and an empty
		// list gives a width of 0.
		trademarkContainer.getLayoutParams().width = DensityUtils.dip2px(
				context, trademarks.size() * 80);
		// Each adapter gets its group's "all" button so an option tap can unhighlight it.
		trademarkAdapter = new OptionAdapter(contentView.getContext(), trademarks,
				trademarkAllButton);
		trademarkGrid.setAdapter(trademarkAdapter);

		priceTypeContainer.getLayoutParams().width = DensityUtils.dip2px(context,
				priceTypes.size() * 80);
		priceTypeAdapter = new OptionAdapter(contentView.getContext(), priceTypes,
				priceTypeAllButton);
		priceTypeGrid.setAdapter(priceTypeAdapter);

		priceClassContainer.getLayoutParams().width = DensityUtils.dip2px(context,
				priceClasses.size() * 170);
		priceClassAdapter = new OptionAdapter(contentView.getContext(), priceClasses,
				priceClassAllButton);
		priceClassGrid.setAdapter(priceClassAdapter);
	}

	/**
	 * Each list is fetched with JsonParser from a service address template formatted with the
	 * supplier code, reading the array under "items". A null result becomes an empty list so
	 * bindAdapters can take its size. An IOException stops at that list and leaves the later ones
	 * unassigned. The method returns 1 whenever all three calls complete.
	 */
	protected int loadOptions() throws IOException {
		trademarks = JsonParser.parseList(Option.class, PlaceholderFormatter
				.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryTrademark/id/$", supplierCode), "items");
		if (trademarks == null) {
			trademarks = new LinkedList();
		}

		priceTypes = JsonParser.parseList(Option.class, PlaceholderFormatter
				.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryPriceType", supplierCode), "items");
		if (priceTypes == null) {
			priceTypes = new LinkedList();
		}

		priceClasses = JsonParser.parseList(Option.class, PlaceholderFormatter
				.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryPriceClass", supplierCode), "items");
		if (priceClasses == null) {
			priceClasses = new LinkedList();
		}
		return 1;
	}

	/**
	 * Grid adapter for one group of options, each drawn as a button. It holds the group's "all"
	 * button and the enclosing popup for OptionClickListener to use.
	 */
	class OptionAdapter extends BaseListAdapter {
		final Button button;
		final SmokeSearchPopup popup = SmokeSearchPopup.this;

		public OptionAdapter(Context context, List l, Button button) {
			super(context, l);
			this.button = button;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The name is trimmed for display, the id becomes the button tag that
			// OptionClickListener compares against, and the highlight follows the option's select
			// flag.
			Option elem = (Option) items.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.area_smoke_search_ele, null);
				holder.button = (Button) convertView
						.findViewById(R.id.btnOption);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.button.setText(elem.getName().trim());
			holder.button.setTag(elem.getId());
			setButtonSelected(holder.button, elem.isSelect());
			// A new listener is set on every bind, replacing whatever a recycled button carried.
			holder.button.setOnClickListener(new OptionClickListener(this));
			return convertView;
		}

		public final class ViewHolder {
			public Button button;
		}
	}

	/**
	 * Runs loadOptions through ProgressTask and binds the adapters only when it returns 1.
	 */
	protected class LoadOptionsTask extends ProgressTask {

		public LoadOptionsTask(Context context) {
			super(context);
		}

		@Override
		protected int loadData() throws IOException {
			return loadOptions();
		}

		@Override
		protected void onLoaded(int result) {
			if (result == 1) {
				bindAdapters();
			}
		}

	}

}
