/*
 * Routes push alias and tag requests to the push adapter of the channel adapter that the factory
 * returns for PayType.channel, but only when SDK_CODE is set to something other than "none".
 * Otherwise the inherited PushAdapterBase handles them. Both methods use the same test, and the
 * isProcessed flag makes each call reach exactly one handler.
 */
package com.drateno.sdk.push;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.adapter.ChannelAdapterBase;
import com.drateno.android.sdk.adapter.PayAdapterBase;
import com.drateno.android.sdk.adapter.PushAdapterBase;
import com.drateno.sdk.basic.Yodo1AdapterFactory;
import com.drateno.sdk.basic.Yodo1IConfig;

import java.util.Set;

public class PushAdapterDrateno extends PushAdapterBase {
    public PushAdapterDrateno() {
        super();
    }

    @Override
    public void setAlias(Context context, String alias) {
        boolean isProcessed = false;

        // TextUtils.isEmpty treats null and "" alike, so an unset SDK_CODE skips the channel
        // lookup just as the literal "none" does.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(context, PayAdapterBase.PayType.channel);
            if (channel != null) {
                PushAdapterBase push = channel.getPushAdapter();
                push.setAlias(context, alias);
                isProcessed = true;
            }
        }

        // The fallback runs when SDK_CODE is empty or "none", or when the factory returned null.
        // For example, SDK_CODE "none" skips to super.setAlias.
        if (!isProcessed) {
            super.setAlias(context, alias);
        }
    }

    @Override
    public void setTags(Context context, Set<String> tags) {
        boolean isProcessed = false;

        // The same gate as setAlias: tags go to the channel only for a real SDK_CODE with a
        // non-null channel adapter.
        if (!TextUtils.isEmpty(Yodo1IConfig.SDK_CODE) && !"none".equals(Yodo1IConfig.SDK_CODE)) {
            ChannelAdapterBase channel = Yodo1AdapterFactory.getInstance().getAdapter(context, PayAdapterBase.PayType.channel);
            if (channel != null) {
                PushAdapterBase push = channel.getPushAdapter();
                push.setTags(context, tags);
                isProcessed = true;
            }
        }

        // The tag set is passed unchanged to whichever handler runs.
        if (!isProcessed) {
            super.setTags(context, tags);
        }
    }
}
