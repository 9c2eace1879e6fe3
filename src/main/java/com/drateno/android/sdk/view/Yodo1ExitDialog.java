/*
 * Shows a two-button confirm dialog and reports exactly one outcome to the callback. The No button
 * and the Back key both end in the cancel listener.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultType;
import com.drateno.android.core.utils.RR;

/**
 * 退出游戏确认框: 确定回调Success, 取消或返回键回调Cancel
 *
 */
public class Yodo1ExitDialog {

	public static void dialog(Activity activity, final Yodo1ResultCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(RR.stringTo(activity, "drateno_string_company_name"));
		builder.setMessage(RR.stringTo(activity, "drateno_string_dialog_exit_message"));
		builder.setPositiveButton(RR.stringTo(activity, "drateno_string_dialog_btn_yes"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// dismiss does not fire the cancel listener, so Yes reports Success only, never
				// Cancel as well.
				dialog.dismiss();
				if (callback != null) {
					// The message is always an empty string.
					callback.onResult(ResultType.Exit, ResultCode.Success, "");
				}
			}
		});
		builder.setNegativeButton(RR.stringTo(activity, "drateno_string_dialog_btn_no"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// cancel fires the OnCancelListener set below, so No reports Cancel the same way
				// the Back key does.
				dialog.cancel();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (callback != null) {
					callback.onResult(ResultType.Exit, ResultCode.Cancel, "");
				}
			}
		});
		builder.show();
	}
}
