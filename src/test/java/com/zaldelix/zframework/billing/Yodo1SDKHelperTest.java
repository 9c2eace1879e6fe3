package com.zaldelix.zframework.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.sdk.Yodo1AccountListener;
import com.drateno.android.sdk.Yodo1Game;
import com.drateno.android.sdk.adapter.ChannelAdapterFactory;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethod;
import com.tencent.msdk.api.WGPlatform;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDK as the game joins it: createApp, initSDK, then the helper calls that the engine makes.
 */
@RunWith(RobolectricTestRunner.class)
public class Yodo1SDKHelperTest {

    private static final List<String> results = new ArrayList<String>();

    @BeforeClass
    public static void loadEngine() {
        System.loadLibrary("ctr2");
    }

    /** Signs the package, starts the SDK as ZApplication and ZActivity do, and listens as ZActivity. */
    private Activity start(boolean signed) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = signed ? new Signature[] {new Signature("0102")} : null;
        Yodo1Game.getInstance().createApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The splash screen registers the sign-in observer before the game starts.
        ChannelAdapterFactory.getInstance().getBasicAdapter().onCreateForSplash(activity);
        Yodo1Game.getInstance().initSDK(activity, new Yodo1SDKSetting(Yodo1SDKSetting.GameType.OFFLINE, "k", "r"));
        Yodo1Game.getInstance().setAccountListener(new Yodo1AccountListener() {
            public void onLogin(LoginType t, ResultCode c, String m) { results.add("login " + t + " " + c.value()); }
            public void onLogout(ResultCode c, String m) { results.add("logout " + c.value()); }
            public void onSwitchAccount(ResultCode c, String m) { results.add("switch " + c.value()); }
            public void onRegist(ResultCode c, String m) { results.add("regist " + c.value()); }
        });
        results.clear();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static String engineSince(long mark) throws Exception {
        if (!new File(System.getenv("CTR2_ENGINE_LOG")).exists()) return "";
        RandomAccessFile f = new RandomAccessFile(new File(System.getenv("CTR2_ENGINE_LOG")), "r");
        try {
            byte[] b = new byte[(int) (f.length() - mark)];
            f.seek(mark);
            f.readFully(b);
            return new String(b, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static long engineMark() {
        return new File(System.getenv("CTR2_ENGINE_LOG")).length();
    }

    @Test
    public void startChoosesTheYybChannelThroughTheDratenoAdapter() {
        start(true);
        assertEquals("TXYYB", ChannelAdapterFactory.getInstance().getBasicAdapter().getChannelCode());
    }

    @Test
    public void analyticsReachTalkingDataAndUmengOnlyForASignedPackage() {
        start(false);
        TalkingDataGA.records.clear();
        UMGameAgent.records.clear();
        Yodo1SDKHelper.eventAnalytics("Unsigned");
        assertTrue(TalkingDataGA.records.isEmpty());
        assertTrue(UMGameAgent.records.isEmpty());

        start(true);
        Yodo1SDKHelper.eventAnalytics("Level_Start");
        Yodo1SDKHelper.setUmengLevelInfo(1, 0, 2);
        Yodo1SDKHelper.setUmengPurchaseInfo("hint");
        assertTrue(TalkingDataGA.records.toString(), TalkingDataGA.records.contains("onEvent Level_Start {}"));
        assertTrue(TalkingDataGA.records.contains("mission completed IN1-3"));
        assertTrue(TalkingDataGA.records.contains("item purchase hint 1 0.0"));
        assertTrue(UMGameAgent.records.toString(), UMGameAgent.records.contains("onEvent Level_Start"));
        assertTrue(UMGameAgent.records.contains("finishLevel IN1-3"));
        assertTrue(UMGameAgent.records.contains("buy hint 1 0.0"));
    }

    @Test
    public void guestLoginSucceedsAndARefusedQqLoginIsACancel() {
        Activity activity = start(true);
        Yodo1SDKHelper.loginChannel(4);
        idle();
        Yodo1SDKHelper.loginChannel(1);
        idle();
        idle();
        assertEquals("[login Channel_GUEST 1, login Channel 2]", results.toString());
        Yodo1SDKHelper.logout();
        idle();
        assertEquals("logout 1", results.get(2));
    }

    @Test
    public void activationCodeIsRefusedWithoutTheServerAndAcceptedWhenTheServerAccepts() throws Exception {
        start(true);
        long mark = engineMark();
        Yodo1SDKHelper.showActivateCodeDialog();
        ((EditText) shadowOf(dialog()).getView()).setText("ABCD-1234");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("激活码验证失败!", message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Drateno4GameCommonMethod.setCodeChecker(new Drateno4GameCommonMethod.CodeChecker() {
            public void check(Context c, String code, Drateno4GameCommonMethod.CheckResult r) {
                r.onResult("ABCD-1234".equals(code));
            }
        });
        Yodo1SDKHelper.showActivateCodeDialog();
        ((EditText) shadowOf(dialog()).getView()).setText("ABCD-1234");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("激活码验证成功!", message(dialog()));
        assertFalse(engineSince(mark).contains("Bridge.onActivateCodeSucceeded"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(engineSince(mark).contains("ctr2: Bridge.onActivateCodeSucceeded()"));
    }

    @Test
    public void exitDialogFinishesTheGameOnlyWhenConfirmed() {
        Activity activity = start(true);
        Yodo1SDKHelper.exitGameBySDK();
        idle();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        Yodo1SDKHelper.exitGameBySDK();
        idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
