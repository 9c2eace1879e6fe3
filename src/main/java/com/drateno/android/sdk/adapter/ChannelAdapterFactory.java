/*
 * Builds one shared factory that loads the channel adapters named in
 * Yodo1PropertiesConst.channelClassNames when it is first created. It then serves the feature
 * adapters of the loaded adapter whose channel name equals "drateno", ignoring case. Each class
 * name gets the com.drateno.sdk.channel. prefix and is created by reflection, and only adapters
 * that load are kept. The push, AD, account, pay and UI getters keep the first non-null adapter
 * they receive. The basic adapter is fetched again on every call.
 */
package com.drateno.android.sdk.adapter;

import android.content.Context;
import android.util.Log;

import com.drateno.android.core.utils.YLog;
import com.drateno.android.sdk.constants.Yodo1PropertiesConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton that loads channel adapters by class name once and caches the
 * per-feature adapters of the "drateno" channel.
 */
public class ChannelAdapterFactory implements IAdapterFactory {
	/**
	 * Filled once by setChannelAdapters in the constructor, in the order of channelClassNames;
	 * lookups return the first match in this order.
	 */
	private List<ChannelAdapterBase> mChannelAdapters;
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static ChannelAdapterFactory mInstance;
	private ADAdapterBase mADAdapterBase;
	private AccountAdapterBase mAccountAdapterBase;
	private PayAdapterBase mPayAdapterBase;
	private PushAdapterBase mPushAdapterBase;
	private UIAdapterBase mUIAdapterBase;


	private ChannelAdapterFactory() {
		setChannelAdapters();
	}

	public static ChannelAdapterFactory getInstance() {
		if (mInstance == null) {
			mInstance = new ChannelAdapterFactory();
		}
		return mInstance;
	}

	/**
	 * 根据类名获取其他program的adapter，找不到时返回null
	 */
	private static ChannelAdapterBase getOtherProgramChannelAdapter(
			String programName) {
		// A program name X becomes the class name com.drateno.sdk.channel.X.
		String className = "com.drateno.sdk.channel." + programName;
	
		try {
			@SuppressWarnings("unchecked")
			Class<ChannelAdapterBase> adapterClass = (Class<ChannelAdapterBase>) Class
					.forName(className);
			// Needs an accessible no-argument constructor. A missing class, a failed constructor
			// or a class that is not a ChannelAdapterBase all end in the catch, and null is
			// returned.
			return adapterClass.newInstance();
		} catch (Exception e) {
			Log.w("aaa", "pkgname has not sdk");
		}
		return null;
	}

	/**
	 * 获取推送数据对象
	 */
	@Override
	public PushAdapterBase getPushAdapter() {
		ChannelAdapterBase adapter = getChannelAdapter();
		// A null result is not cached, so the next call asks the channel adapter again.
		if (mPushAdapterBase == null) {
			// Throws NullPointerException when no loaded adapter reports the channel name "drateno".
			mPushAdapterBase = adapter.getPushAdapter();
		}
		return mPushAdapterBase;
	}

	/**
	 * 获取激活广告数据对象
	 */
	@Override
	public ADAdapterBase getADAdapter() {
		ChannelAdapterBase adapter = getChannelAdapter();
		if (mADAdapterBase == null) {
			mADAdapterBase = adapter.getADAdapter();
		}
		return mADAdapterBase;
	}

	/**
	 * 获取激活登录数据对象
	 */
	@Override
	public AccountAdapterBase getAccountAdapter() {
		ChannelAdapterBase adapter = getChannelAdapter();
		if (mAccountAdapterBase == null) {
			mAccountAdapterBase = adapter.getAccountAdapter();
		}
		return mAccountAdapterBase;
	}

	@Override
	public BasicAdapterBase getBasicAdapter() {
		ChannelAdapterBase adapter = getChannelAdapter();
		// This getter caches nothing, so each call asks the matched channel adapter again.
		return adapter.getBasicAdapter();
	}

	/**
	 * Collects the basic adapter of every non-null loaded channel adapter in load order, whatever
	 * its channel name.
	 */
	public List<BasicAdapterBase> getBasicAdapterBaseDirect(Context context){
		List<BasicAdapterBase> basicAdapters = new ArrayList<BasicAdapterBase>();
		
		for (int i = 0; i < mChannelAdapters.size(); i++) {
			if (mChannelAdapters.get(i) != null) {
				basicAdapters.add(mChannelAdapters.get(i).getBasicAdapter());
			}
		}
		
		return basicAdapters;
	}
	
	/**
	 * 获取激活支付数据对象
	 */
	@Override
	public PayAdapterBase getPayAdapter() {
		ChannelAdapterBase adapter = getChannelAdapter();
		if (mPayAdapterBase == null) {
			mPayAdapterBase = adapter.getPayAdapter();
		}
		return mPayAdapterBase;
	}

	/**
	 * 获取社区框view数据对象
	 */
	@Override
	public UIAdapterBase getUIAdapter() {
		ChannelAdapterBase adapter = getChannelAdapter();
		if (mUIAdapterBase == null) {
			mUIAdapterBase = adapter.getUIAdapter();
		}
		return mUIAdapterBase;
	}

	/**
	 * 获取yodo1渠道的Adapter
	 */
	
	public ChannelAdapterBase getChannelAdapterBasic(){
		return getChannelAdapter();
	}
	private void setChannelAdapters() {
		
		// 此处是集合初始化
		mChannelAdapters = new ArrayList<ChannelAdapterBase>();
		// Names whose class cannot be loaded are skipped, so the list can be shorter than
		// channelClassNames.
		for (int channelId = 0; channelId < Yodo1PropertiesConst.channelClassNames.length; channelId++) {
			ChannelAdapterBase channelAdapter;
			channelAdapter = ChannelAdapterFactory
			.getOtherProgramChannelAdapter(Yodo1PropertiesConst.channelClassNames[channelId]);
			if(channelAdapter != null){

				mChannelAdapters.add(channelAdapter);
			}
		}

	}

	private ChannelAdapterBase getChannelAdapter() {

		// An empty list is only logged; the loop below then finds no match and null is returned.
		if (mChannelAdapters == null || mChannelAdapters.size() <= 0) {
			YLog.e("错误, Adatper集合为空");
		}

		// 此处返回哪个adapter
		ChannelAdapterBase ret = null;

		// Matching ignores case, so an adapter reporting DRATENO also matches.
		String channel = "drateno";
		for (int i = 0; i < mChannelAdapters.size(); i++) {
			if (mChannelAdapters.get(i) != null&&channel.equalsIgnoreCase(mChannelAdapters.get(i)
					.getChannelName())){
				ret = mChannelAdapters.get(i);
				break;
			}
		}		
		return ret;
	}

	/**
	 * Same lookup as the private overload but for any channel name; a null name throws
	 * NullPointerException once the list holds an adapter.
	 */
	public ChannelAdapterBase getChannelAdapter(String channel) {

		if (mChannelAdapters == null || mChannelAdapters.size() <= 0) {
			YLog.e("错误, Adatper集合为空");
		}

		// 此处返回哪个adapter
		ChannelAdapterBase ret = null;

		for (int i = 0; i < mChannelAdapters.size(); i++) {
			if (mChannelAdapters.get(i) != null&&channel.equalsIgnoreCase(mChannelAdapters.get(i)
					.getChannelName())){
				ret = mChannelAdapters.get(i);
				break;
			}
		}		
		return ret;
	}
}
