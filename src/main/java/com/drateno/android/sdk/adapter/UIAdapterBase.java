/*
 * Gives the default UI behavior for a distribution channel: most hooks are empty, exit opens an
 * exit dialog, and two methods add a splash image or a channel logo as a full-size child of a
 * caller's FrameLayout. The class and its methods are public and not final, so a subclass can
 * override single hooks. onShow forwards to showFloatButton and then stores the flag that
 * isShowFloatButton later returns.
 */
package com.drateno.android.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.utils.RR;
import com.drateno.android.sdk.view.Yodo1ExitDialog;
import com.drateno.android.sdk.view.Yodo1SplashActivity;

public class UIAdapterBase {
    /**
     * Only a record of the last request: onShow and setShowFloatButtonFlag write it,
     * isShowFloatButton reads it, and nothing here shows or hides a button from it.
     */
    private boolean isShowFloatButton = false;

    public void openCommunity(final Activity activity, Yodo1ResultCallback loginResultCallback) {
    }

    public void openBBS(final Activity activity) {
    }

    public void openFeedback(final Activity activity) {
    }

    public void antiAddiction(final Activity activity, String userId, final Yodo1ResultCallback loginResultCallback) {
    }

    public void showFloatButton(Activity activity, boolean isShow) {
    }

    public void destoryFloatButton(Activity activity) {}

    public void exit(Activity activity, Yodo1ResultCallback exitResultListener) {
        // The whole exit flow is delegated to Yodo1ExitDialog.dialog, which is handed the caller's
        // listener.
        Yodo1ExitDialog.dialog(activity, exitResultListener);
    }

    public void moreGame(Activity activity) {}

    public void onShow(Activity activity, boolean isShow){
        // showFloatButton runs before the flag is stored, so an override that calls
        // isShowFloatButton inside it still sees the previous value.
        showFloatButton(activity, isShow);
        isShowFloatButton = isShow;
    }
    public boolean isShowFloatButton(Activity activity){
        // Returns whatever onShow or setShowFloatButtonFlag last stored, or false if neither has
        // run, whichever activity is passed.
        return isShowFloatButton;
    }
    public void setShowFloatButtonFlag(boolean isShow){
        // Updates the flag without calling showFloatButton, so nothing on screen changes.
        isShowFloatButton = isShow;
    }

    public String getChannelLogoName(Context ctx) {
        return "";
    }

    public boolean isShowYodo1Logo(Context ctx){
        return true;
    }

    /**
     * The splash bitmap becomes the background of a full-size child, so it is stretched to fill
     * layout.
     */
    public void showYodo1Logo(Activity activity, FrameLayout layout) {
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundDrawable(new BitmapDrawable(Yodo1SplashActivity.createYodo1Splash(activity)));
        layout.addView(frameLayout);
    }
    public void showChannelLogo(Activity activity, FrameLayout layout, String channelName) {
        final FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundColor(Color.WHITE);
        String logoName = getChannelLogoName(activity);
        ImageView imageview = new ImageView(activity);
        layout.setBackgroundColor(Color.WHITE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageview.setLayoutParams(params);
        // FIT_XY scales width and height independently, so a logo whose aspect ratio differs from
        // the layout's is stretched out of proportion to fill it.
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        int resId = RR.drawable(activity, logoName);
        imageview.setImageResource(resId);
        layout.addView(imageview);
    }
}
