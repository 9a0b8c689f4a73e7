/*
 * Single-choice picker over an option list passed in the intent. It shows rows in pages of twenty,
 * which the footer reveals, narrows them by text that matches a name or py value, and jumps to a
 * letter group on touch. The selection is tracked two ways: selectedIndex is an index into the
 * full options list, while the adapter's selectedPosition is a row in the shown list.
 * filterOptions and refreshOptions convert between the two around each filter. Listeners and tasks
 * are separate classes that reach the package-visible members.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleTitleActivity;
import com.renverix.bacco.entity.OptionSearch;
import com.renverix.bacco.util.MyLetterListView;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项搜索: 按名称或拼音首字母筛选, 按字母跳转, 单选后返回所选项在传入选项中的序号(position)
 */
public class OptionSearchActivity extends BaseSimpleTitleActivity implements
		MyLetterListView.OnTouchingLetterChangedListener {
	/** 每次加载的行数 */
	private static final int PAGE_SIZE = 20;

	long lastClickTime;
	OptionAdapter adapter;
	ListView listView;
	FooterView footerView;
	View progressView;
	final Runnable refreshTask = new OptionSearchRefreshTask(this);
	private final Handler handler = new OptionSearchHandler(this);
	private Button backButton, okButton;
	private EditText searchEdit;
	private MyLetterListView letterView;
	/** 传入的选项 */
	private List options;
	/** 筛选出的选项 */
	private List shownOptions;
	/** 选中项在传入选项中的序号 */
	private int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.option_search;
		Bundle bundle = getIntent().getExtras();
		// The title resource is read before super.onCreate so the title bar can show it. position
		// is the index of the preselected option in optionList.
		titleResId = bundle.getInt("titleResId");
		selectedIndex = bundle.getInt("position");
		options = bundle.getParcelableArrayList("optionList");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.btnBack);
		okButton = (Button) findViewById(R.id.btnOk);
		searchEdit = (EditText) findViewById(R.id.editView);
		progressView = findViewById(R.id.search);
		listView = (ListView) findViewById(R.id.lvOption);
		letterView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		footerView = new FooterView(this);
		// The footer is added with selectable set to false, before the adapter is set, because
		// older ListView versions accept footers only before setAdapter.
		listView.addFooterView(footerView, null, false);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new OptionSearchBackListener(this));
		okButton.setOnClickListener(new OptionSearchSubmitListener(this));
		listView.setOnItemClickListener(new OptionSearchItemClickListener(this));
		listView.setOnScrollListener(new OptionSearchScrollListener(this));
		searchEdit.addTextChangedListener(new OptionSearchTextWatcher(this));
		letterView.setOnTouchingLetterChangedListener(this);
	}

	@Override
	protected void initData() {
		// Starts unfiltered: shownOptions is the same list object as options.
		shownOptions = options;
		adapter = new OptionAdapter(this, shownOptions);
		// With nothing filtered, the index into options is also the row index.
		adapter.selectedPosition = selectedIndex;
		listView.setAdapter(adapter);
		// The preselected row may lie beyond the first page, so showRow reveals pages until that
		// row exists before scrolling to it.
		showRow(selectedIndex);
	}

	/**
	 * 按输入的文字筛选选项(名称或拼音首字母包含该文字)
	 */
	void filterOptions() {
		progressView.setVisibility(View.VISIBLE);
		// Before the list is replaced, the checked row is converted back to its index in options,
		// so the choice survives the filter. A row of -1 keeps the previous index.
		selectedIndex = indexOfOption(adapter.selectedPosition);
		String text = searchEdit.getText().toString().trim().toLowerCase();
		List result = new ArrayList();
		for (Object obj : options) {
			OptionSearch option = (OptionSearch) obj;
			// The name must be non-null. py may be null, and is then skipped.
			if (option.getName().toLowerCase().contains(text) || (option.getPy() != null && option.getPy().toLowerCase().contains(text))) {
				result.add(option);
			}
		}
		// The new list is only stored here; refreshOptions is what gives it to the adapter.
		shownOptions = result;
		handler.sendEmptyMessage(0);
		listView.post(new OptionSearchHideTask(this));
	}

	/**
	 * 显示筛选出的选项
	 */
	void refreshOptions() {
		adapter.items = shownOptions;
		// Example: with options [A, B, C] and B chosen (selectedIndex 1), a filter that leaves [B,
		// C] gives selectedPosition 0. If B is filtered out, indexOf gives -1 and no row is
		// checked.
		adapter.selectedPosition = shownOptions.indexOf(options.get(selectedIndex));
		// shownCount is reset to zero, and the footer is re-added if an earlier full load removed
		// it. checkLoadComplete then reveals the first twenty rows of the new list.
		adapter.shownCount = 0;
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView, null, false);
		}
		footerView.checkLoadComplete();
		listView.setSelection(0);
	}

	/**
	 * @return 列表第row行的选项在传入选项中的序号; 没有这一行时为原来选中项的序号
	 */
	int indexOfOption(int row) {
		// Rows outside the shown list, including -1 for no selection, fall back to the current
		// selectedIndex.
		if (row >= 0 && row < adapter.items.size()) {
			// indexOf uses equals, so if several options are equal, the index of the first one is
			// returned.
			return options.indexOf(adapter.items.get(row));
		}
		return selectedIndex;
	}

	/** 加载到第row行并滚动到该行 */
	private void showRow(int row) {
		boolean complete = false;
		// Each pass reveals another page, and the loop stops when the row is within getCount or
		// everything is shown. Example: row 45 of 100 items raises shownCount to 20, then 40, then
		// 60, where 45 < 60 stops the loop.
		while (row >= adapter.getCount() && !complete) {
			complete = footerView.checkLoadComplete();
		}
		listView.setSelection(row);
	}

	@Override
	public void onLetterChanged(String letter) {
		for (int i = 0; i < shownOptions.size(); i++) {
			char c = Character.toUpperCase(((OptionSearch) shownOptions.get(i)).getFirstChar());
			// The first character is uppercased, and anything outside A to Z falls into the #
			// group.
			String first = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
			if (first.equals(letter)) {
				// Jumps to the first shown option of that group. If no option is in the group, the
				// list does not move.
				showRow(i);
				break;
			}
		}
	}

	@Override
	public void onTouchingChanged(boolean touching) {
	}

	class OptionAdapter extends BaseListAdapter {
		/**
		 * -1 means no row is checked.
		 */
		public int selectedPosition = -1;
		/** 已加载显示的行数 */
		int shownCount;

		public OptionAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public int getCount() {
			// Only shownCount rows are exposed, capped at the list size, so pages are revealed
			// without copying the list. Example: shownCount 40 with 35 items gives 35.
			return Math.min(shownCount, items.size());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.option_search_ele, null);
			}
			RadioButton radio = (RadioButton) convertView.findViewById(R.id.rdo);
			radio.setText(((OptionSearch) items.get(position)).getName());
			// Text and checked state are set on every bind, so a recycled row never keeps a stale
			// check; at most one row, selectedPosition, is checked.
			radio.setChecked(position == selectedPosition);
			return convertView;
		}
	}

	/**
	 * 列表底部: 滚动到底部时加载下一页选项
	 */
	class FooterView extends TextView {
		FooterView(Context context) {
			super(context);
			setText(R.string.loading);
			setGravity(Gravity.CENTER);
		}

		/**
		 * 加载下一页选项, 全部加载后从列表中移除
		 * @return 是否已全部加载
		 */
		boolean checkLoadComplete() {
			// Adds one page only while items remain. Once everything is shown, the footer removes
			// itself, and later calls just return true.
			if (adapter.shownCount < adapter.items.size()) {
				adapter.shownCount += PAGE_SIZE;
				adapter.notifyDataSetChanged();
			}
			boolean complete = adapter.shownCount >= adapter.items.size();
			if (complete) {
				listView.removeFooterView(this);
			}
			return complete;
		}
	}

	public abstract class SearchTask implements Runnable {
	}
}
