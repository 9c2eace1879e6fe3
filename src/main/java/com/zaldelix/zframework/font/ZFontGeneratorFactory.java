/*
 * Builds a ZFontGenerator for a requested resolution and size key. The key string is looked up in
 * a fixed, unmodifiable table to get a ZFontConfigs.FONT value, and the config is loaded from the
 * app assets. The generator has the required characters registered before it is returned.
 */
package com.zaldelix.zframework.font;

import android.content.res.AssetManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory for Font Generators
 */
public class ZFontGeneratorFactory {
    private final AssetManager assets;
    private static final String charsRequired = ".";
    /**
     * Only "FONT_BIG" and "FONT_SMALL" are mapped; any other size string makes get return null,
     * and that null is passed on to ZFontConfigs.getConfig.
     */
    private static final Map<String, ZFontConfigs.FONT> fontAssoc;
    static {
        Map<String, ZFontConfigs.FONT> temp = new HashMap<String, ZFontConfigs.FONT>();
        temp.put("FONT_BIG", ZFontConfigs.FONT.BIG);
        temp.put("FONT_SMALL", ZFontConfigs.FONT.SMALL);
        fontAssoc = Collections.unmodifiableMap(temp);
    }
    public ZFontGeneratorFactory(AssetManager assets) {
        this.assets = assets;
    }

    public ZFontGenerator getFontGenerator(int resolution, String size) throws Exception {
        ZFontGenerator fg = new ZFontGenerator(
                ZFontConfigs.getConfig(assets, fontAssoc.get(size), resolution)
        );
        fg.registerLetters(charsRequired);
        return fg;
    }
}
