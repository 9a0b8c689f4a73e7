/*
 * Action callback that, when triggered, asks the ManageApplication singleton to exit the
 * application.
 */
package com.renverix.bacco.util;

import com.renverix.bacco.application.ManageApplication;

/**
 * 
 * 应用程序退出操作回调类
 * 
 *
 */
class AppExitAction extends ActionCallback {
	/*
	 *  (non-Javadoc)
	 * @see com.renverix.bacco.util.ActionCallback#onAction()
	 */
	@Override
	public void onAction() {
        ManageApplication.getInstance().exit();
	}
}
