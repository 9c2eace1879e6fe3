/*
 * Receives ad lifecycle events and errors from adapters and the manager.
 */
package com.drateno.android.advert;

import com.drateno.android.entity.AdError;
import com.drateno.android.entity.AdEvent;

public interface Yodo1AdvertCallback {
    void onEvent(AdEvent event);

    void onAdError(AdError error);
}
