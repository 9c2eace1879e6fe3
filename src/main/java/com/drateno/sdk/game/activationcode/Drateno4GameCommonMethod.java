/*
 * excuteCommonMethod accepts only action 1 and shows a text-input dialog. Each button turns into a
 * state code, and callback wraps that code as JSON for the listener. The params argument is not
 * read.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.drateno.android.core.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏通用方法. action 1: 激活码兑换, 弹出输入框, 结果回调 {"state": 1} 成功, 0 失败, 2 取消.
 * 激活码只能由游戏的激活服务器验证; 这里没有激活服务器, 所以每个激活码都验证失败, 本地不保存任何有效的激活码.
 */
public class Drateno4GameCommonMethod {

	public static final int ACTION_ACTIVATE_CODE = 1;

	public static final int STATE_FAILED = 0;
	public static final int STATE_CANCEL = 2;

	public static void excuteCommonMethod(final Activity activity, int action, String params,
			final Drateno4GameCommonMethodListener listener) {
		// For any other action the listener is never called; the call only logs.
		if (action != ACTION_ACTIVATE_CODE) {
			YLog.w("excuteCommonMethod, unknown action : " + action);
			return;
		}
		final EditText input = new EditText(activity);
		input.setSingleLine(true);
		input.setHint("请输入激活码");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("激活码兑换");
		builder.setView(input);
		// Back cannot close the dialog, so only the two buttons end it and the listener gets at
		// most one result.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String code = input.getText().toString().trim();
				// Empty or whitespace-only input skips the log, but it still ends as STATE_FAILED.
				if (!TextUtils.isEmpty(code)) {
					YLog.e("activation code, no activation server to check the code");
				}
				callback(listener, STATE_FAILED);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callback(listener, STATE_CANCEL);
			}
		});
		builder.show();
	}

	/**
	 * Sends JSON text such as {"state":0} or {"state":2}; with a null listener the result is
	 * dropped.
	 */
	private static void callback(Drateno4GameCommonMethodListener listener, int state) {
		if (listener == null) {
			return;
		}
		try {
			JSONObject obj = new JSONObject();
			obj.put("state", state);
			listener.callback(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
