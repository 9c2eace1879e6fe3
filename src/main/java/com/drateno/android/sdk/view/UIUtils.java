/*
 * Static helpers for toasts and a loading dialog. The static loadingDialog field is what keeps at
 * most one loading dialog tracked at a time.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.drateno.android.core.utils.RR;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.sdk.Yodo1Builder;

/**
 * SDK的提示框和加载框
 *
 */
public class UIUtils {

	/**
	 * The last dialog shown by showLoadingDialog, or null once it has been hidden.
	 */
	private static Dialog loadingDialog;

	/**
	 * 只在Debug模式下显示的提示, 正式包只写日志
	 */
	public static void showToastDebug(Context context, String msg) {
		YLog.i(msg);
		if (context != null && Yodo1Builder.getInstance().isDebug()) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	public static void showNetworkToast(Context context) {
		if (context != null) {
			Toast.makeText(context, RR.stringTo(context, "drateno_string_message_not_network"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示加载框, 同时只有一个
	 */
	public static void showLoadingDialog(Activity activity) {
		// Closes any earlier dialog first, so that a second show never leaves an untracked dialog
		// on screen.
		hideLoadingDialog();
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = activity.getLayoutInflater().inflate(RR.layout(activity, "drateno_4_olgame_loading_common"), null);
		dialog.setContentView(view);
		// Not cancelable, so the Back key does not close it; only hideLoadingDialog does.
		dialog.setCancelable(false);
		dialog.show();
		loadingDialog = dialog;
	}

	public static void hideLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Cleared even when the dialog is already gone, so a second hide does nothing.
			loadingDialog = null;
		}
	}

	/**
	 * The activity is not used; this behaves the same as the no-argument version.
	 */
	public static void hideLoadingDialog(Activity activity) {
		hideLoadingDialog();
	}
}
