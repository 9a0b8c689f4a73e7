/*
 * The special menu's wheel: tapping a card opens the class at the tapped entry's index in
 * targetClasses; long presses do nothing.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.renverix.bacco.util.ActivityUtil;

class SpecialmenuHexWheel extends HexWheelView {
	final SpecialmenuActivity activity;
	/**
	 * One class per original label, in label order; index arrives already reduced by the original
	 * count.
	 */
	private final Class[] targetClasses;

	SpecialmenuHexWheel(SpecialmenuActivity specialmenuActivity, Context context, String[] labels, Drawable[] icons,
			Class[] targetClasses) {
		super(context, labels, icons);
		activity = specialmenuActivity;
		this.targetClasses = targetClasses;
	}

	@Override
	public void onItemTap(int index, int slot) {
		// Each set and clear pair re-renders the card and leaves it unselected and unfocused.
		setItemSelected(slot);
		clearItemSelected(slot);
		setItemFocused(slot);
		clearItemFocused(slot);
		ActivityUtil.startActivity(activity, targetClasses[index]);
	}

	@Override
	public void onItemLongPress(int index, int slot) {
	}

}
