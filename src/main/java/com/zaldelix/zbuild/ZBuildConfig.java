package com.zaldelix.zbuild;

/**
 * Build settings of the game. fonts[i] is the asset file of the font for the language
 * fonts_langs[i] (the game's language codes); languages without an entry use the system font.
 */
public class ZBuildConfig {
	/**
	 * Read by index together with fonts_langs. Both arrays must keep the same length and order.
	 */
	public static String[] fonts = { "fonts/main.ttf", "fonts/main.ttf", "fonts/main.ttf", "fonts/main.ttf",
			"fonts/main.ttf", "fonts/main.ttf", "fonts/main.ttf", "fonts/main.ttf", "fonts/main.ttf" };
	public static String[] fonts_langs = { "en", "ru", "fr", "de", "es", "it", "nl", "br", "tr" };
}
