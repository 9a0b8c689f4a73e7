/*
 * A ProgressDialog subclass whose only constructor is protected and passes a null context to the
 * superclass.
 */
package com.renverix.bacco.util;

import android.app.ProgressDialog;

/**
 * 进度提示框
 *
 */
public class BaseProgressDialog extends ProgressDialog {
	protected BaseProgressDialog() {
		super(null);
	}
}
