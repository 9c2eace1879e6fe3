/*
 * Builds the feature adapters by reflection from the classes the subclass returns, caching each in
 * its own field. If an adapter class fails to instantiate, the error is logged with the channel
 * name and the base adapter is used instead.
 */
package com.drateno.android.sdk.adapter;

import com.drateno.android.core.utils.YLog;

/**
 * 渠道Adapter的基类. 子类给出渠道名和各功能Adapter的类; 没有给出的功能使用基类的默认Adapter.
 * 各功能Adapter在第一次获取时创建, 之后返回同一个对象.
 */
public abstract class ChannelAdapterBase {

	private BasicAdapterBase basicAdapter;
	private AccountAdapterBase accountAdapter;
	private PayAdapterBase payAdapter;
	private ADAdapterBase adAdapter;
	private PushAdapterBase pushAdapter;
	private UIAdapterBase uiAdapter;

	public abstract String getChannelName();

	/**
	 * The default null selects the base adapter; the same holds for the other getters below.
	 */
	public Class<?> getBasicAdapterClass() {
		return null;
	}

	public Class<?> getAccountAdapterClass() {
		return null;
	}

	public Class<?> getPayAdapterClass() {
		return null;
	}

	public Class<?> getADAdapterClass() {
		return null;
	}

	public Class<?> getPushAdapterClass() {
		return null;
	}

	public Class<?> getUIAdapterClass() {
		return null;
	}

	public BasicAdapterBase getBasicAdapter() {
		// A null from create is not stored, so the next call tries to build the adapter again.
		if (basicAdapter == null) {
			basicAdapter = create(getBasicAdapterClass(), BasicAdapterBase.class);
		}
		return basicAdapter;
	}

	public AccountAdapterBase getAccountAdapter() {
		if (accountAdapter == null) {
			accountAdapter = create(getAccountAdapterClass(), AccountAdapterBase.class);
		}
		return accountAdapter;
	}

	public PayAdapterBase getPayAdapter() {
		if (payAdapter == null) {
			payAdapter = create(getPayAdapterClass(), PayAdapterBase.class);
		}
		return payAdapter;
	}

	public ADAdapterBase getADAdapter() {
		if (adAdapter == null) {
			adAdapter = create(getADAdapterClass(), ADAdapterBase.class);
		}
		return adAdapter;
	}

	public PushAdapterBase getPushAdapter() {
		if (pushAdapter == null) {
			pushAdapter = create(getPushAdapterClass(), PushAdapterBase.class);
		}
		return pushAdapter;
	}

	public UIAdapterBase getUIAdapter() {
		if (uiAdapter == null) {
			uiAdapter = create(getUIAdapterClass(), UIAdapterBase.class);
		}
		return uiAdapter;
	}

	/**
	 * 创建Adapter; 没有给出类或创建失败时使用基类
	 */
	private <T> T create(Class<?> clz, Class<T> base) {
		if (clz != null) {
			try {
				// newInstance needs an accessible no-argument constructor. cast throws
				// ClassCastException when the class does not extend the base. Either failure falls
				// through to the base class below.
				return base.cast(clz.newInstance());
			} catch (Exception e) {
				YLog.e(getChannelName() + " adapter create error : " + clz.getName() + ", " + e);
			}
		}
		try {
			return base.newInstance();
		} catch (Exception e) {
			YLog.e(getChannelName() + " adapter create error : " + base.getName() + ", " + e);
			// Null only when the base class itself cannot be instantiated.
			return null;
		}
	}
}
