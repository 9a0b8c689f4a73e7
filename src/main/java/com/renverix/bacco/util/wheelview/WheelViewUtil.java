/*
 * Opens a DatePickerDialog on the date parsed from an EditText. Once a date is picked, it is
 * written back to that field through DateSetListener, which keeps the target field.
 */
package com.renverix.bacco.util.wheelview;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.renverix.bacco.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择: 以输入框中的日期(yyyy-MM-dd, 无则今天)打开, 选定后写回输入框
 */
public class WheelViewUtil {

	public static void showDatePicker(Activity activity, EditText editText) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(editText.getText().toString()));
		} catch (ParseException e) {
			// 输入框为空或格式不符时用今天
		}
		new DatePickerDialog(activity, new DateSetListener(editText),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	static class DateSetListener implements DatePickerDialog.OnDateSetListener {
		final EditText editText;

		DateSetListener(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			// monthOfYear arrives zero-based, matching Calendar.set. The time of day stays at the
			// current time, and formatting to yyyy-MM-dd drops it.
			calendar.set(year, monthOfYear, dayOfMonth);
			editText.setText(DateUtils.formatDate("yyyy-MM-dd", calendar.getTime()));
		}
	}
}
