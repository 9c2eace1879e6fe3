package com.drateno.android.advert.factory;

import android.text.TextUtils;

import com.drateno.android.advert.AdvertAdapterBase;
import com.drateno.android.constants.Yodo1AdvertConst;
import com.drateno.android.core.utils.YLog;

import java.util.ArrayList;

public class AdvertFactory {

	private static AdvertFactory instance;

	// 广告适配器ArrayList
	private ArrayList<AdvertAdapterBase> adapters = new ArrayList<AdvertAdapterBase>();

	/**
	 * Builds the adapter list once; only plugin classes that can be loaded and instantiated are
	 * kept, so the list may be shorter than PLUGIN_NAMES or empty.
	 */
	private AdvertFactory() {

		for (int i = 0; i < Yodo1AdvertConst.PLUGIN_NAMES.length; i++) {

			AdvertAdapterBase adapter = getOtherProgramAdapter(Yodo1AdvertConst.PLUGIN_NAMES[i]);

			if (adapter != null) {
				adapters.add(adapter);
			}
		}
	}

	public static AdvertFactory getInstance() {

		// Lazy creation without synchronization; two threads calling this at once could each build
		// a factory.
		if (instance == null) {
			instance = new AdvertFactory();
		}

		return instance;
	}

	/**
	 * 获取广告类型的 适配器
	 * 
	 * @param advertCode
	 *            广告类型，即设置为在线或启用的广告
	 * @return advertAdapter
	 */
	public AdvertAdapterBase getAdvertAdapter(String advertCode) {

		// Null or empty codes return null without logging, unlike an unknown code.
		if (!TextUtils.isEmpty(advertCode)) {
			// get ， 广告类型
			AdvertAdapterBase advertAdapter = null;

			// 循环匹配
			for (int i = 0; i < adapters.size(); i++) {

				// First adapter whose code matches wins; matching is case-sensitive.
				if (adapters.get(i).getAdvertCode().equals(advertCode)) {
					advertAdapter = adapters.get(i);
					break;
				}
			}

			if (advertAdapter == null) {// 如果加载的插件中都没有 就记录错误日志
				YLog.e("Yodo1Advert 警告 ，广告启用异常 。>>>>>>> 你指定的广告插件不存在， advertCode : "
						+ advertCode);
			}

			return advertAdapter;

		}

		return null;
	}

	/**
	 * Loads "com.drateno.plugin.ad." plus the given name by reflection; any failure, such as a
	 * missing class, a missing no-arg constructor or a wrong type, yields null silently.
	 */
	private static AdvertAdapterBase getOtherProgramAdapter(String pluginName) {

		AdvertAdapterBase adapter = null;

		String className = "com.drateno.plugin.ad." + pluginName;

		try {

			Class<?> cls = Class.forName(className);

			adapter = (AdvertAdapterBase) cls.newInstance();

		} catch (final Exception e) {
		}

		return adapter;
	}

}
