package com.zaldelix.zframework.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws the letters of one font config into cells for the engine's font texture. Every cell has
 * the font's full height, so letters share one baseline; its width is the letter's advance plus
 * o_xTotal.
 */
public class ZFontGenerator {
	private final ZFontConfigs.ZFontConfig config;
	private final Map<Character, Bitmap> letters = new LinkedHashMap<Character, Bitmap>();

	public ZFontGenerator(ZFontConfigs.ZFontConfig config) {
		this.config = config;
	}

	public ZFontConfigs.ZFontConfig getConfig() {
		return config;
	}

	/**
	 * Draws every letter of chars that has no cell yet.
	 */
	public void registerLetters(String chars) {
		for (int i = 0; i < chars.length(); ++i) {
			char c = chars.charAt(i);
			// Duplicates in chars and letters from earlier calls are skipped, so an existing cell
			// is never redrawn, even after the config changes.
			if (!letters.containsKey(c)) {
				letters.put(c, draw(c));
			}
		}
	}

	public int getLetterHeight() {
		// Rounded up so no padding is cut off, e.g. o_top 2, size 20.5, o_bottom 2 gives 24.5, so
		// 25.
		return (int) Math.ceil(config.o_top + config.size + config.o_bottom);
	}

	/**
	 * Returns 0 for a letter that was not registered.
	 */
	public int getLetterWidth(char c) {
		Bitmap cell = letters.get(c);
		return cell != null ? cell.getWidth() : 0;
	}

	/**
	 * Returns null for a letter that was not registered.
	 */
	public Bitmap getLetterBitmap(char c) {
		return letters.get(c);
	}

	private Bitmap draw(char c) {
		String s = String.valueOf(c);
		// letterPaint must have been generated before this. The width is at least 1 because a
		// bitmap can't have width 0, which a zero-width letter with no padding would give.
		int width = Math.max(1, (int) Math.ceil(config.letterPaint.measureText(s) + config.o_xTotal));
		Bitmap cell = Bitmap.createBitmap(width, getLetterHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cell);
		if (config.backgroundPaint != null) {
			canvas.drawPaint(config.backgroundPaint);
		}
		// Half the padding on each side, e.g. o_xTotal 4 starts the letter at x 2.
		float x = config.o_xTotal / 2;
		// ascent is negative, so e.g. o_top 2 and ascent -18 put the baseline at 20.
		float baseline = config.o_top - config.letterPaint.ascent();
		// The stroke goes first so the filled letter covers the inner half of the outline.
		if (config.strokePaint != null) {
			canvas.drawText(s, x, baseline, config.strokePaint);
		}
		canvas.drawText(s, x, baseline, config.letterPaint);
		return cell;
	}
}
