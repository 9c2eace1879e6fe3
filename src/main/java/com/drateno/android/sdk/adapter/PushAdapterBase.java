/*
 * Push hooks whose default setAlias and setTags do nothing.
 */
package com.drateno.android.sdk.adapter;

import android.content.Context;

import java.util.Set;

public class PushAdapterBase {
    public void setAlias(Context context, String alias) {

    }

    public void setTags(Context context, Set<String> tagSet) {

    }
}
