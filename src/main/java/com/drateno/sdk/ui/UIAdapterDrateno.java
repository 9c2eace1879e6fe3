/*
 * Forwards every UI operation to the UI adapter of the channel adapter that the factory returns
 * for PayType.channel. These include exit, more games, logos, community, BBS, feedback,
 * anti-addiction, the float button and show events. Forwarding happens only when SDK_CODE is
 * non-empty and not "none"; in every other case the inherited UIAdapterBase method runs instead.
 * The class has no fields, so the channel lookup is repeated on each call with the given activity
 * or context. The query methods return the value from whichever handler ran.
 */
package com.drateno.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.sdk.adapter.ChannelAdapterBase;
import com.drateno.android.sdk.adapter.PayAdapterBase;
import com.drateno.android.sdk.adapter.UIAdapterBase;
import com.drateno.sdk.basic.Yodo1AdapterFactory;
import com.drateno.sdk.basic.Yodo1IConfig;

public class UIAdapterDrateno extends UIAdapterBase {
    public UIAdapterDrateno() {
        super();
    }

    @Override
    public void exit(Activity activity, Yodo1ResultCallback listener) {
        // Stays false unless delegation to the channel's UI adapter succeeds, and that decides
        // whether super.exit runs afterwards.
        boolean isProcessed = false;

        // This gate is shared by every method here. With SDK_CODE "" or null, isEmpty is true;
        // with "none", the equals check fails. Either way the channel is skipped.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            // The activity serves as the context for the factory lookup, so each call resolves the
            // channel adapter again.
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.exit(activity, listener);
                isProcessed = true;
            }
        }

        // Because of this check, the listener is handed to only one exit implementation, so it is
        // not given a second time.
        if (!isProcessed) {
            super.exit(activity, listener);
        }
    }

    @Override
    public void moreGame(Activity activity) {
        boolean isProcessed = false;

        // For moreGame, the channel branch replaces the base behaviour entirely rather than adding
        // to it.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.moreGame(activity);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.moreGame(activity);
        }
    }

    /**
     * The channel name is forwarded untouched. SDK_CODE only decides who handles the call.
     */
    @Override
    public void showChannelLogo(Activity activity, FrameLayout layout, String channelName) {
        // The flag works as in exit: one successful delegation suppresses super.showChannelLogo.
        boolean isProcessed = false;

        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.showChannelLogo(activity, layout, channelName);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.showChannelLogo(activity, layout, channelName);
        }
    }

    @Override
    public void showYodo1Logo(Activity activity, FrameLayout layout) {
        // Both this logo and the channel logo follow the same pattern, with the layout forwarded
        // unchanged to the chosen handler.
        boolean isProcessed = false;

        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.showYodo1Logo(activity, layout);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.showYodo1Logo(activity, layout);
        }
    }

    @Override
    public void openCommunity(Activity activity, Yodo1ResultCallback listener) {
        // The community request and its callback go to the channel when one resolves, and to the
        // base otherwise.
        boolean isProcessed = false;

        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.openCommunity(activity, listener);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.openCommunity(activity, listener);
        }
    }

    @Override
    public void openBBS(Activity activity) {
        boolean isProcessed = false;

        // If the factory returns null here, even with a valid SDK_CODE, BBS handling falls back to
        // super.openBBS.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.openBBS(activity);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.openBBS(activity);
        }
    }

    @Override
    public void openFeedback(Activity activity) {
        boolean isProcessed = false;

        // Feedback opens through the channel UI adapter only for a real SDK_CODE with a non-null
        // channel adapter.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.openFeedback(activity);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.openFeedback(activity);
        }
    }

    @Override
    public void antiAddiction(Activity activity, String uid, Yodo1ResultCallback listener) {
        // The uid and listener are passed through untouched; this method adds no checks of its own
        // on them.
        boolean isProcessed = false;

        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.antiAddiction(activity, uid, listener);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.antiAddiction(activity, uid, listener);
        }
    }

    @Override
    public void showFloatButton(Activity activity, boolean isShow) {
        boolean isProcessed = false;

        // The isShow value is forwarded as given, so showing and hiding both follow the same
        // routing.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.showFloatButton(activity, isShow);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.showFloatButton(activity, isShow);
        }
    }

    @Override
    public void destoryFloatButton(Activity activity) {
        // It is routed like showFloatButton, so the same handler that showed the button is the one
        // asked to destroy it while SDK_CODE and the factory result stay the same.
        boolean isProcessed = false;

        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.destoryFloatButton(activity);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.destoryFloatButton(activity);
        }
    }

    @Override
    public String getChannelLogoName(Context context) {
        boolean isProcessed = false;
        // This initial null is always overwritten by one of the two branches, so a null result can
        // only come from the handler itself.
        String name = null;

        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(context, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                name = ui.getChannelLogoName(context);
                isProcessed = true;
            }
        }

        // For example, SDK_CODE "none" leads to super.getChannelLogoName, and its result is
        // returned as is.
        if (!isProcessed) {
            name = super.getChannelLogoName(context);
        }

        return name;
    }

    @Override
    public boolean isShowYodo1Logo(Context context) {
        boolean isProcessed = false;
        // The false default is never returned on its own; either the channel UI adapter or super
        // supplies the answer.
        boolean isShowLogo = false;

        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(context, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                isShowLogo = ui.isShowYodo1Logo(context);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            isShowLogo = super.isShowYodo1Logo(context);
        }

        return isShowLogo;
    }

    /**
     * This answer is taken from the same handler that showFloatButton would use, so the two stay
     * consistent.
     */
    @Override
    public boolean isShowFloatButton(Activity activity) {
        boolean isProcessed = false;
        boolean isShow = false;

        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                isShow = ui.isShowFloatButton(activity);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            isShow = super.isShowFloatButton(activity);
        }

        return isShow;
    }

    @Override
    public void onShow(Activity activity, boolean isShow) {
        // Show events are delivered to one handler only, chosen by the same SDK_CODE and factory
        // test.
        boolean isProcessed = false;

        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(activity, PayAdapterBase.PayType.channel);
            if (channel != null) {
                UIAdapterBase ui = channel.getUIAdapter();
                ui.onShow(activity, isShow);
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.onShow(activity, isShow);
        }
    }
}
