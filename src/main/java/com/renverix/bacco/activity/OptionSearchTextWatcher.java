/*
 * Text watcher that reruns filterOptions on the activity after every edit. The before and during
 * callbacks are left empty, so filtering always sees the finished text.
 */
package com.renverix.bacco.activity;

import android.text.Editable;
import android.text.TextWatcher;

class OptionSearchTextWatcher implements TextWatcher {
    final OptionSearchActivity activity;

    OptionSearchTextWatcher(OptionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filterOptions();
    }
}
