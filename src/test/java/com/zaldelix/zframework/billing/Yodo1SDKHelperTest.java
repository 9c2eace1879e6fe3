/*
 * Checks what the static Yodo1SDKHelper calls made by the engine do once the game is launched:
 * channel choice, analytics, login, activation codes, opening a URI and the exit dialog. Each test
 * launches the game through LocalGame, after setting the package signature or clearing it, and
 * then calls helper methods. Outcomes are checked in the record lists of the TalkingData and Umeng
 * classes, in the engine log written after a mark, or in the latest dialog once the main looper
 * has run. Login answers come from WGPlatform.nextLogin, which each login uses once and then
 * clears.
 */
package com.zaldelix.zframework.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.drateno.android.sdk.adapter.ChannelAdapterFactory;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.game.UMGameAgent;
import com.zaldelix.ctr2.CTR2Activity;
import com.zaldelix.zframework.ZAnalytics;
import com.zaldelix.zframework.ZActivityTest;
import com.zaldelix.zframework.ZView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LocalGame;

/**
 * The SDK as the game joins it: the launched game, then the helper calls that the engine makes.
 */
@RunWith(RobolectricTestRunner.class)
public class Yodo1SDKHelperTest {

    /** Signs the package or not, then launches the game, which starts the SDK. */
    private static CTR2Activity launch(boolean signed) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Changes the installed package's info in place, so the game launched next sees the
        // signature or its absence.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Null signatures make the package unsigned; the signed case uses a single signature.
        info.signatures = signed ? new Signature[] {new Signature("0102")} : null;
        return LocalGame.launch();
    }

    private static void idle() {
        // Runs everything posted to the main looper, such as posted login notices and the work
        // that follows dialog clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog; each step rereads it, because a click can lead to a new
        // dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Builds a successful login (flag 0) for the platform, with a user id and a token stored under
     * tokenType, to serve as the next login answer.
     */
    private static LoginRet answer(EPlatform platform, int tokenType) {
        LoginRet ret = new LoginRet();
        ret.flag = 0;
        ret.platform = platform.val();
        ret.open_id = platform + "-user";
        ret.tokens.put(tokenType, platform + "-token");
        return ret;
    }

    @Test
    public void startChoosesTheYybChannelThroughTheDratenoAdapter() throws Exception {
        launch(true);
        assertEquals("TXYYB", ChannelAdapterFactory.getInstance().getBasicAdapter().getChannelCode());
    }

    @Test
    public void analyticsReachTalkingDataAndUmengOnlyForASignedPackage() throws Exception {
        // The records are cleared after the unsigned launch, so only the helper's own event could
        // land in them.
        launch(false);
        TalkingDataGA.records.clear();
        UMGameAgent.records.clear();
        Yodo1SDKHelper.eventAnalytics("Unsigned");
        assertTrue(TalkingDataGA.records.isEmpty());
        assertTrue(UMGameAgent.records.isEmpty());

        // Relaunching finishes the unsigned game first, so the signed game is the main activity
        // when the events are sent.
        CTR2Activity game = launch(true);
        ZAnalytics analytics = (ZAnalytics) ZActivityTest.service(game, ZView.AnalyticsJNIKey);
        Yodo1SDKHelper.eventAnalytics("Level_Start");
        // These arguments must appear as level IN1-3: as a completed mission in TalkingData and as
        // finishLevel in Umeng.
        Yodo1SDKHelper.setUmengLevelInfo(1, 0, 2);
        Yodo1SDKHelper.setUmengPurchaseInfo("hint");
        analytics.logEvent("Menu_Open", 1);
        analytics.logEvent("Star_Got", Collections.singletonMap("pack", "1"), 1);
        // No ad plugin on this channel: the unsupported interstitial is not counted as a failure.
        Yodo1SDKHelper.showAds();
        idle();
        // Compares only the records from Level_Start onward, because the launch may log earlier
        // ones; the exact list also proves that showAds added no record.
        assertEquals(TalkingDataGA.records.toString(), "[onEvent Level_Start {}, mission completed IN1-3, "
                + "item purchase hint 1 0.0, onEvent Menu_Open {}, onEvent Star_Got {pack=1}]",
                TalkingDataGA.records.subList(TalkingDataGA.records.indexOf("onEvent Level_Start {}"),
                        TalkingDataGA.records.size()).toString());
        // Umeng is checked by membership only, so its order and any extra records do not matter.
        assertTrue(UMGameAgent.records.toString(), UMGameAgent.records.contains("onEvent Level_Start"));
        assertTrue(UMGameAgent.records.contains("finishLevel IN1-3"));
        assertTrue(UMGameAgent.records.contains("buy hint 1 0.0"));
        assertTrue(UMGameAgent.records.contains("onEvent Star_Got {pack=1}"));
    }

    @Test
    public void loginLogoutAndCancelReachTheEngine() throws Exception {
        launch(true);
        long mark = LocalGame.engineMark();
        // Channel 4 logs in with no WGPlatform answer set and reports the type guest.
        Yodo1SDKHelper.loginChannel(4);
        LocalGame.awaitEngine(mark, "ctr2: ZActivity.userLogin()");
        assertEquals("guest", Yodo1SDKHelper.getUserLoginType());

        mark = LocalGame.engineMark();
        // Token type 1 is the QQ access token; WGPlatform posts the login notice to the main
        // looper, which awaitEngine keeps running.
        WGPlatform.nextLogin = answer(EPlatform.ePlatform_QQ, 1);
        Yodo1SDKHelper.loginChannel(1);
        LocalGame.awaitEngine(mark, "ctr2: ZActivity.userLogin()");
        assertEquals("qq", Yodo1SDKHelper.getUserLoginType());

        mark = LocalGame.engineMark();
        // Type 3 is the WeChat access token, which LoginRet hands out for a platform other than 2.
        WGPlatform.nextLogin = answer(EPlatform.ePlatform_Weixin, 3);
        Yodo1SDKHelper.loginChannel(2);
        LocalGame.awaitEngine(mark, "ctr2: ZActivity.userLogin()");
        assertEquals("wx", Yodo1SDKHelper.getUserLoginType());

        mark = LocalGame.engineMark();
        // The last login cleared nextLogin, so WGPlatform answers with flag 1001 and the engine
        // hears a cancel, not a login.
        Yodo1SDKHelper.loginChannel(1);
        LocalGame.awaitEngine(mark, "ctr2: ZActivity.userCancel()");
        Yodo1SDKHelper.logout();
        LocalGame.awaitEngine(mark, "ctr2: ZActivity.userLogout()");
        // The mark still dates from before the cancel, so this proves that neither the cancel nor
        // the logout was reported as a login.
        assertFalse(LocalGame.engineSince(mark).contains("userLogin"));
    }

    @Test
    public void activationCodeIsRefusedAndOnlyAnAcceptedResultReachesTheEngine() throws Exception {
        launch(true);
        long mark = LocalGame.engineMark();
        Yodo1SDKHelper.showActivateCodeDialog();
        ((EditText) shadowOf(dialog()).getView()).setText("ABCD-1234");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The entered code is refused, and the latest dialog now shows the refusal message.
        assertEquals("激活码验证失败!", message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Dismissing the refusal must not report a success to the engine.
        assertFalse(LocalGame.engineSince(mark).contains("Bridge.onActivateCodeSucceeded"));

        // No activation server accepts a code here; the result of an accepted one goes to the engine.
        Yodo1SDKHelper.showActivateCodeResult(1, "激活码验证成功!");
        // Confirming a result dialog given code 1 is what reaches the engine as an accepted code.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(LocalGame.engineSince(mark).contains("ctr2: Bridge.onActivateCodeSucceeded()"));
    }

    @Test
    public void openUriStartsTheViewer() throws Exception {
        Activity game = launch(true);
        // The URI must reach an ACTION_VIEW intent started from the game unchanged.
        Yodo1SDKHelper.OpenUri("market://details?id=com.tencent.tmgp.ctr2");
        Intent viewer = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("market://details?id=com.tencent.tmgp.ctr2", viewer.getDataString());
    }

    @Test
    public void exitDialogFinishesTheGameOnlyWhenConfirmed() throws Exception {
        Activity game = launch(true);
        Yodo1SDKHelper.exitGameBySDK();
        idle();
        // The negative button declines, so the game must keep running.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        // A second request builds a new dialog, because the click dismissed the first one.
        Yodo1SDKHelper.exitGameBySDK();
        idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }
}
