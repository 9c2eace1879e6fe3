package com.drateno.sdk.ad;

import android.app.Application;
import android.util.Log;

import com.drateno.android.sdk.adapter.ADAdapterBase;
import com.drateno.android.sdk.adapter.ChannelAdapterBase;

public class ADAdapterDrateno extends ADAdapterBase {

    private ADAdapterBase mADAdapterBase;

    /**
     * Loads the class "com.drateno.sdk.ad." + sdkName by reflection; any failure (missing class, no
     * public no-arg constructor, wrong type) is logged and yields null.
     */
    private static ChannelAdapterBase getOtherProgramAdapter(String sdkName) {
        ChannelAdapterBase adapter = null;
        String className = "com.drateno.sdk.ad." + sdkName;
        try {
            Class<?> adapterClass = Class.forName(className);
            adapter = (ChannelAdapterBase) adapterClass.newInstance();
        } catch (Exception e) {
            Log.w("aaa", "pkgname has not sdk");
            adapter = null;
        }
        return adapter;
    }

    @Override
    public void onApplicationCreate(Application context) {

    }
}
