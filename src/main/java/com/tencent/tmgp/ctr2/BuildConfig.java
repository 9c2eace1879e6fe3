package com.tencent.tmgp.ctr2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
