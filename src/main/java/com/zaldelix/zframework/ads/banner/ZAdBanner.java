package com.zaldelix.zframework.ads.banner;

/**
 * Banner ad service the view registers for the engine when one is made; this build makes none.
 */
public class ZAdBanner {
}
