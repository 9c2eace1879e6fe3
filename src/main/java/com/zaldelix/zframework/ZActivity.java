/*
 * Base activity that hosts one ZView, keeps the window in immersive full screen, and connects the
 * game SDK to the activity lifecycle. In onCreate, a static flag lets only one main instance live
 * at a time. That instance builds the view through the subclass's createView, attaches the intent
 * interpreter and hands the launching intent to the view as an event. It then initializes the SDK
 * and registers an account listener that forwards login, logout, switch and register results to
 * native code. Later lifecycle, key, sensor, result and state callbacks go to the view, guarded to
 * the main instance where checked, and to the SDK.
 */
package com.zaldelix.zframework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drateno.android.core.constants.Yodo1ResultConst;
import com.drateno.android.sdk.Yodo1AccountListener;
import com.drateno.android.sdk.Yodo1Game;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.usercenter.Yodo1UserInfo;
import com.zaldelix.zframework.billing.Yodo1SDKHelper;
import com.zaldelix.zframework.utils.ZLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class ZActivity extends FragmentActivity implements SensorEventListener, DialogInterface.OnDismissListener {
	/**
	 * Subclasses build the game view here; onCreate adds the returned view to this layout itself,
	 * so it must come back without a parent.
	 */
	protected abstract ZView createView(RelativeLayout layout);

	/**
	 * Set only in onCreate of the main instance; an instance that finished early because another
	 * was alive leaves it null.
	 */
	public ZView view;
	/**
	 * True only for the instance that passed the single-instance check in onCreate; it guards the
	 * view forwarding in the lifecycle methods and decides who may clear mainActivityAlive.
	 */
	private boolean isMainActivity = false;
	/**
	 * Shared by every instance in the process; the main instance sets it in onCreate and clears it
	 * in finish or onDestroy, and a launch while it is set finishes itself at once.
	 */
	private static boolean mainActivityAlive = false;
	private AbstractIntentInterpreter intentInterpreter;

	private static final String TAG = "ZActivity";

	// for DRATENO
	private Activity currentActivity;

	/**
	 * Reapplies the full-screen UI flags; it stays null before Jelly Bean, where full screen is
	 * set once through window features, so each place that runs it checks for null.
	 */
	private Runnable immersiveRunnable = null;

	/**
	 * Stores the interpreter and passes it to the view if one exists; when called before the view
	 * is built, the view receives it only through a later call.
	 */
	public void setIntentInterpreter(AbstractIntentInterpreter interpreter) {
		intentInterpreter = interpreter;

		if (view != null) {
			view.setIntentInterpreter(interpreter);
		}
	}

	/**
	 * Hook run in onCreate after the view is created and before the launch intent is read; this
	 * default installs no interpreter, so readIntentData does nothing unless a subclass sets one
	 * here.
	 */
	protected void setUpIntentInterpreter() {
		setIntentInterpreter(null);
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void setFullScreen() {
        // From Jelly Bean on, the current flags are kept and full screen is ORed in; KitKat adds
        // hidden navigation with sticky immersive mode and lays content out beneath the bars so it
        // keeps its size when they appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }

            // The combined flags are captured in a runnable so the same value can be reapplied
            // whenever the system shows the bars again.
            final int uiFlags = uiOptions;
            immersiveRunnable = new Runnable() {
                @Override
                public void run() {
                    getWindow().getDecorView().setSystemUiVisibility(uiFlags);
                }
            };
            immersiveRunnable.run();
        }
        else {
            // Older releases use the no-title feature and the full-screen window flag;
            // requestWindowFeature must run before setContentView, which is why onCreate calls
            // this method first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
	}

	/**
	 * The interpreter turns an intent into a view id, which is queued on the view as an event;
	 * this runs for the launching intent in onCreate and for later intents from onNewIntent.
	 */
	private void readIntentData(Intent intent) {
		if (intentInterpreter != null) {
			int viewRequested = intentInterpreter.processIntent(intent);
			view.addEvent(viewRequested);
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ZLog.i(TAG, "blood-activity");

		// A second instance started while the main one lives closes itself without building a
		// view, leaving isMainActivity false so its lifecycle callbacks skip the view.
		if (mainActivityAlive) {
			ZLog.i(TAG, "destroing half-blood-activity");
			// another main activity is already running
			finish();

			return;
		} else {
			setFullScreen();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// Visibility 0 means the system bars came back, for example after a swipe
						// from the edge, so the runnable hides them again.
						if (visibility == 0 && immersiveRunnable != null) {
							immersiveRunnable.run();
						}
					}
				});
			}
		}

		// Runs before the view is built; a dialog appears only when the developer option that
		// destroys activities is on.
		tryShowDontKeepActivitiesPopup();

		isMainActivity = true;
		mainActivityAlive = true;
		currentActivity = this;

		RelativeLayout layout = new RelativeLayout(this);
		// createView must run before setUpIntentInterpreter so the interpreter reaches the view,
		// and both must run before readIntentData, which calls into the view.
		view = createView(layout);

		setUpIntentInterpreter();

		layout.addView(view);
		readIntentData(getIntent());

		setContentView(layout);

		Window w = getWindow();
		if (w != null) {
			w.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// Records whether the network was reachable at launch, before the SDK is initialized.
		Yodo1SDKHelper.launchNetworkOK = Yodo1SDKHelper.isNetworkConnected();

		// The SDK is set up in offline game mode; the listener registered next receives its
		// account results.
		Yodo1Game.getInstance().initSDK(this,
				new Yodo1SDKSetting(Yodo1SDKSetting.GameType.OFFLINE, "YOUR_DRATENO_APP_KEY", "YOUR_DRATENO_REGION_CODE"));
		Yodo1Game.getInstance().switchTestServer(false);

		Yodo1Game.getInstance().setAccountListener(
				new Yodo1AccountListener() {
					@Override
					public void onLogout(Yodo1ResultConst.ResultCode resultCode, String msg) {
						Log.d(TAG, "========user=====logoutResult==" + resultCode);
						Log.d(TAG, "========user=====logoutMsg====" + msg);

						if (resultCode == Yodo1ResultConst.ResultCode.Success) {
							userLogout();
						}
					}

					@Override
					public void onLogin(LoginType loginType,Yodo1ResultConst.ResultCode resultCode, String msg) {
						Log.d(TAG, "========user=====loginType====" + loginType);
						Log.d(TAG, "========user=====loginResult==" + resultCode);

						// On success the login type becomes a short tag, guest, qq or wx, and any
						// other type leaves an empty string; the tag is stored before native
						// userLogin runs, then paired with the logged-in user id and sent to the
						// SDK.
						if (resultCode == Yodo1ResultConst.ResultCode.Success) {
							String loginTypeStr = "";
							if (loginType == LoginType.Channel_GUEST) {
								loginTypeStr = "guest";
							}
							if (loginType == LoginType.Channel_QQ) {
								loginTypeStr = "qq";
								Toast.makeText(currentActivity, "QQ授权成功", Toast.LENGTH_LONG).show();
							}
							if (loginType == LoginType.Channel_WX) {
								loginTypeStr = "wx";
								Toast.makeText(currentActivity, "微信授权成功", Toast.LENGTH_LONG).show();
							}
							Yodo1SDKHelper.userLoginType = loginTypeStr;
							userLogin();

							Yodo1SDKHelper.setAccount(loginTypeStr, Yodo1SDKHelper.getLoginUserId());
							String userId = Yodo1SDKHelper.getLoginUserId();
							Yodo1Game.getInstance().sumbitUserInfo(currentActivity, new Yodo1UserInfo(userId));

						}

						// A cancelled login notifies native code and shows a toast; other failure
						// codes are only logged.
						if (resultCode == Yodo1ResultConst.ResultCode.Cancel) {
							userCancel();
							Toast.makeText(currentActivity, "登录授权失败", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onSwitchAccount(Yodo1ResultConst.ResultCode resultCode, String msg) {
						Log.d(TAG, "========user=====switchResult==" + resultCode);
						Log.d(TAG, "========user=====switchMsg====" + msg);

						if (resultCode == Yodo1ResultConst.ResultCode.Success) {
							userSwitchAccount();
						}
					}

					@Override
					public void onRegist(Yodo1ResultConst.ResultCode resultCode, String msg) {
						Log.d(TAG, "========user=====registResult==" + resultCode);
						Log.d(TAG, "========user=====registMsg====" + msg);

						if (resultCode == Yodo1ResultConst.ResultCode.Success) {
							userRegist();
						}
					}

				});


	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Regaining focus, for example when a dialog closes or the user returns from another app,
		// can bring the bars back, so the flags are reapplied.
		if (hasFocus && immersiveRunnable != null) {
			immersiveRunnable.run();
		}
	}
	
	@Override
	public boolean onSearchRequested() {
		// Returning false keeps the system search UI from opening.
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Yodo1Game.getInstance().onRestart(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only the main instance forwards to the view, while every instance reports to the SDK.
		if (isMainActivity) {
			view.onStart();
		}
		Yodo1Game.getInstance().onStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isMainActivity) {
			view.onResume();
		}
		
		String channelTag = Yodo1SDKHelper.getChannelName();
		if(channelTag.equals("qihoo")){
			Set<String> tags = new HashSet<String>();
			String[] tagsStr={"单机","休闲","萌","另类","搞笑","Cosplay","可爱","糖果","星星","益智","吃货","成绩","好玩","卡通","冒险","经典","鳄鱼洗澡","怪兽","装扮","气球","互动","礼物","植物大战僵尸","愤怒的小鸟","保卫萝卜","会说话的汤姆猫"};			
			for(int i = 0;i< tagsStr.length;i++){
				tags.add(tagsStr[i]);
			}
		}

		Yodo1Game.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isMainActivity) {
			view.onPause();
		}
		Yodo1Game.getInstance().onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isMainActivity) {
			view.onStop();
		}
		Yodo1Game.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared flag lets a later launch become the main instance; the view is
		// destroyed and finishes its jobs before the process exits.
		if (isMainActivity) {
			mainActivityAlive = false;
			ZLog.i(TAG, "blood-activity destroyed");
			view.onDestroy();
		}
		if (isMainActivity) {
			view.finishJobs();
			System.runFinalization();
			// Ends the whole process, so the Drateno onDestroy call below runs only for non-main
			// instances.
			System.exit(0);
		}
		Yodo1Game.getInstance().onDestroy(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Search and back releases are consumed so the framework's default back handling, which
		// would finish the activity, never runs; the back action itself happens on key down.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back and menu presses go to the view instead of the activity, and returning true
			// stops the default behavior.
			view.onBackPressed();
			return true;

		case KeyEvent.KEYCODE_MENU:
			view.onMenuPressed();
			return true;

		case KeyEvent.KEYCODE_SEARCH:
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings pass straight to the view; accuracy changes are ignored.
		view.onSensorChanged(event);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SDK sees every result first; a video result is also queued on the view rather than
		// signalled to native code directly, and the view then receives every result as well.
		Yodo1Game.getInstance().onActivityResult(this, requestCode, resultCode, data);
		
		// request code 0 is the video playback activity
		if (requestCode == ZVideoPlayer.VIDEO_REQUEST_CODE) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					ZVideoActivity.nativePlaybackFinished();
				}
			});
		}

		view.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the view writes the saved state.
		view.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// An empty bundle is skipped, so the view restores only when something was saved.
		if (!savedInstanceState.isEmpty()) {
			view.restoreState(savedInstanceState);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Only the main instance clears the shared flag; a duplicate that finishes itself in
		// onCreate still has isMainActivity false, so the live main instance keeps the flag set.
		if (isMainActivity) {
			mainActivityAlive = false;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Yodo1Game.getInstance().onNewIntent(this, intent);
		readIntentData(intent);
	}

	/**
	 * Implemented in native code and called from the account listener, each on a successful result
	 * except userCancel, which runs on a cancelled login.
	 */
	public static native void userLogin();

	public static native void userLogout();

	public static native void userSwitchAccount();

	public static native void userRegist();

	public static native void userCancel();

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (immersiveRunnable != null) {
			// After a dialog closes, the flags are reapplied after a 500 ms delay rather than at
			// once.
			getWindow().getDecorView().postDelayed(immersiveRunnable, 500);
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void tryShowDontKeepActivitiesPopup() {
		// Titles and messages are keyed by language code; the two maps must share keys, because
		// the language is checked only against titleMap.
		Map<String, String> titleMap = new TreeMap<String, String>();
		titleMap.put("en", "Warning");
		titleMap.put("ru", "Внимание");
		titleMap.put("fr", "Attention ");
		titleMap.put("de", "Warnung");
		titleMap.put("ko", "경고");
		titleMap.put("zh", "警告");
		titleMap.put("ja", "警告");
		titleMap.put("es", "¡Advertencia!");
		titleMap.put("it", "Attenzione");
		titleMap.put("nl", "Let op");
		titleMap.put("br", "Aviso");
		titleMap.put("tr", "Uyarı");
		titleMap.put("he", "אזהרה");
		titleMap.put("ar", "تحذير");

		Map<String, String> messageMap = new TreeMap<String, String>();
		messageMap.put("en", "Please disable the \"Do not keep activities\" option in the device settings (Settings -> Developer options -> Do not keep activities).");
		messageMap.put("ru", "В настройках устройства выключите параметр «Не сохранять операции» (Настройки -> Параметры разработчика -> Не сохранять операции).");
		messageMap.put("fr", "Désactivez l'option \"Ne pas garder les activités\" dans les paramètres de l'appareil (Paramètres -> Options pour les développeurs -> Ne pas conserver activités).");
		messageMap.put("de", "Bitte deaktivieren Sie die \"Aktivitäten nicht beibehalten\"-Option in den Einstellungen des Geräts (Einstellungen -> Entwickleroptionen -> Aktionen nicht speichern).");
		messageMap.put("ko", "장치 설정에서 “액티비티 유지 안함” 옵션을 비활성화시키세요 (설정 -> 개발자 옵션 -> 액티비티 유지 안함)");
		messageMap.put("zh", "请在设备设置里取消“不要保存活动”选项 （设置－＞开发商选项－＞不要保存活动）。");
		messageMap.put("ja", "端末の設定の「アクティビティを保持しない」オプションを無効にしてください (「設定」→「開発者向けオプション」→「アクティビティを保持しない」)。");
		messageMap.put("es", "Deshabilita la opción \"No mantener actividades\" en los ajustes del dispositivo (Ajustes -> Opciones del desarrollo -> Destruir actividades).");
		messageMap.put("it", "Disattiva l'opzione \"Non conservare le attività\" nelle impostazioni del dispositivo (Impostazioni -> Opzioni sviluppatore -> Non conservare attività).");
		messageMap.put("nl", "Schakel de optie 'Activiteiten niet opslaan' uit in de apparaatinstellingen (Instellingen -> Opties voor ontwikkelaars -> Activiteiten niet opslaan).");
		messageMap.put("br", "Desative a opção \"Não manter atividades\" nas configurações do dispositivo (Configurações -> Opções do desenvolvedor -> Não manter atividades).");
		messageMap.put("tr", "Cihaz ayarlarında (Ayarlar -> Geliştirici seçenekleri -> Etkinlikleri saklama) \"Etkinlikleri saklama\" seçeneğini lütfen devre dışı bırakın.");
		messageMap.put("he", "בטל את האפשרות \"אל תשמור פעילויות\" בהגדרות המכשיר (הגדרות > אפשרויות מפתח > אל תשמור פעילויות).");
		messageMap.put("ar", "الرجاء تعطيل الخيار \"عدم الاحتفاظ بالأنشطة\" في إعدادات الجهاز (الإعدادات -> خيارات المطور -> عدم الاحتفاظ بالأنشطة).");

		String language;
		// Any locale code missing from titleMap falls back to English; for example, "pl" would get
		// the "en" texts.
		if (!titleMap.containsKey(language = ZSystemInfo.getLocaleStatic())) {
			language = "en";
		}

		int dontKeepActivitiesSettingValue;
		// From Jelly Bean MR1 the setting is read from Settings.Global, earlier from
		// Settings.System; a missing value reads as 0, meaning off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			dontKeepActivitiesSettingValue = Settings.Global.getInt(getContentResolver(),
					Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
		} else {
			dontKeepActivitiesSettingValue = Settings.System.getInt(getContentResolver(),
					Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
		}

		if (dontKeepActivitiesSettingValue != 0) {
			// The neutral button has no listener, so it only closes the dialog.
			new AlertDialog.Builder(this).setTitle(titleMap.get(language)).setMessage(messageMap.get(language))
					.setNeutralButton("Ok", null).show();
		}
	}
}
