package com.zaldelix.zframework.font;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;

import com.zaldelix.zframework.ZSystemInfo;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * How each of the game's fonts is drawn, in three configs, one per resolution: 0 low, 1 middle,
 * 2 high. The game defines them with redefineConfig before the renderer exists; the font
 * generators read them through getConfig.
 */
public class ZFontConfigs {
	public enum FONT {
		BIG, SMALL
	}

	/**
	 * Guarded by the class lock: every method that reads or writes it is static synchronized.
	 */
	private static final Map<FONT, FontConfigSet> configs = new EnumMap<FONT, FontConfigSet>(FONT.class);
	private static final FontsAccessor fontsAccessor = new FontsAccessor();
	/**
	 * Keyed by asset path, never cleared, so each file is read once for the life of the process.
	 */
	private static final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	/**
	 * One font at one resolution: its size, the padding around each letter (o_top and o_bottom
	 * above and below, o_xTotal left and right together), the offsets between letters and lines,
	 * the width of a space, and the paints that draw a letter cell: background, then stroke (if
	 * any), then letter.
	 */
	public static class ZFontConfig {
		public float size;
		public float o_top;
		public float o_bottom;
		public float o_xTotal;
		public boolean bold;
		public float charoff;
		public float lineoff;
		public float spacewidth;

		public Paint backgroundPaint;
		public Paint strokePaint;
		public Paint letterPaint;

		/**
		 * Clears the cell to transparent.
		 */
		public void generateBackgroundPaint() {
			backgroundPaint = new Paint();
			// CLEAR sets every pixel to fully transparent whatever the paint's color, so drawPaint
			// wipes the whole cell.
			backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}

		/**
		 * An outline of the given width around each letter, casting a shadow of the same color
		 * offset by shadowDx, shadowDy and blurred by shadowRadius. Uses size and bold, so they
		 * are set first.
		 */
		public void generateStrokePaint(int color, float width, float shadowDx, float shadowDy, float shadowRadius,
				AssetManager am) {
			strokePaint = textPaint(color, am);
			strokePaint.setStyle(Paint.Style.STROKE);
			// Round joins keep a wide outline from forming spikes at sharp corners of a letter.
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeWidth(width);
			// A shadowRadius of 0 removes the shadow layer, leaving a plain outline.
			strokePaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
		}

		/**
		 * The filled letter. Uses size and bold, so they are set first.
		 */
		public void generateLetterPaint(int color, AssetManager am) {
			letterPaint = textPaint(color, am);
			letterPaint.setStyle(Paint.Style.FILL);
		}

		private Paint textPaint(int color, AssetManager am) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			// size and bold are copied when the paint is made; changing them later leaves existing
			// paints as they are.
			paint.setTextSize(size);
			paint.setTypeface(Typeface.create(typeface(am), bold ? Typeface.BOLD : Typeface.NORMAL));
			return paint;
		}
	}

	/**
	 * The configs of one font for the low, middle and high resolution.
	 */
	public static class FontConfigSet {
		private final ZFontConfig[] configs;

		public FontConfigSet(ZFontConfig low, ZFontConfig middle, ZFontConfig high) {
			// The argument order fixes the index that get uses. Null configs are stored as given,
			// so get can return null.
			configs = new ZFontConfig[] { low, middle, high };
		}

		/**
		 * A resolution below 0 gives the low config, one above 2 the high one.
		 */
		public ZFontConfig get(int resolution) {
			// Clamped, e.g. -1 gives index 0 and 5 gives index 2.
			return configs[Math.max(0, Math.min(configs.length - 1, resolution))];
		}
	}

	/**
	 * Replaces the whole set of the font.
	 */
	public static synchronized void redefineConfig(FONT font, FontConfigSet set) {
		// Generators that already hold a config from the previous set keep it.
		configs.put(font, set);
	}

	/**
	 * Throws IllegalArgumentException for a font that has no set.
	 */
	public static synchronized ZFontConfig getConfig(AssetManager am, FONT font, int resolution) {
		// A null font ends in the same exception instead of reaching the map.
		FontConfigSet set = font != null ? configs.get(font) : null;
		if (set == null) {
			throw new IllegalArgumentException("No font config for " + font);
		}
		return set.get(resolution);
	}

	/**
	 * The font the build ships for the device language, or the system font when it ships none for
	 * that language. Each font file is read once, however many paints use it.
	 */
	static synchronized Typeface typeface(AssetManager am) {
		// Uses the game's language code, so Portuguese is looked up as "br"; a null file means no
		// font ships for it.
		String file = fontsAccessor.get(am).get(ZSystemInfo.getLocaleStatic());
		if (file == null) {
			return Typeface.DEFAULT;
		}
		// Cached by file, not by language, so languages that share a file share one Typeface.
		Typeface typeface = typefaces.get(file);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(am, file);
			typefaces.put(file, typeface);
		}
		return typeface;
	}
}
