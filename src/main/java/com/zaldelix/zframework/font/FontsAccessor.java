/*
 * Builds and caches a map from language to font name, taken from two parallel string arrays,
 * fonts_langs and fonts, that are read by reflection from ZBuildConfig; the AssetManager argument
 * is not used.
 */
package com.zaldelix.zframework.font;

import android.content.res.AssetManager;

import com.zaldelix.zbuild.ZBuildConfig;

import java.util.HashMap;
import java.util.Map;

class FontsAccessor {
	private HashMap<String,String> fonts=null;

	public Map<String,String> get(AssetManager manager) {
		
		// The result is kept even when empty, so the reflection runs once per instance.
		if(fonts!=null) return fonts;
		fonts=new HashMap<String,String>();
		try {
			String[] strFonts=(String[])ZBuildConfig.class.getField("fonts").get(null);
			String[] strLangs=(String[])ZBuildConfig.class.getField("fonts_langs").get(null);
			// Arrays of different lengths, or a missing field, leave the map empty.
			if(strLangs.length==strFonts.length)
				for(int i=0;i<strFonts.length;++i) 	
			    	fonts.put(strLangs[i], strFonts[i]);
		} catch (NoSuchFieldException nsfe) {}
		catch (IllegalAccessException iae) {}
        catch (IllegalArgumentException e) {}
		
		return fonts;
	}
}
