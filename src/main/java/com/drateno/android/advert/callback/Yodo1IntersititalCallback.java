package com.drateno.android.advert.callback;

/**
 * 插屏的接口回调
 * 
 */
public interface Yodo1IntersititalCallback {

	/**
	 * After the Interstitial period to be closed , execution of this interface
	 */
	public void onClose();
	// 插屏时长到期后被关闭，执行此接口
	

	/**
	 * General interstitial was shrinking Interstitial , execution of this interface ;
	 */
	public void onDisplay();
	//点击正常Interstitial   插屏 会把Interstitial 缩小 ， 执行此接口；

	/**
	 * If you do not push Interstitial Interstitial / tablet Error / pages will not get Interstitial  Interstitial, execution of this interface
	 */
	public void onError();
	// 如果没推 插屏 或 插屏 平板 出错/没获取 插屏，执行此接口
	
	
	/*
	 * The above three callback methods, is when a user clicked interstitial 插屏 or when the client, see the front described the 插屏
	 * 
	 * 以上三种回调方法，是在用户点击插屏时 或 客户端看到前面描述的这三种情况是 执行
	 * 
	 */
	
	/**
	 * Tablet clicked after the back , execution interface
	 */
	public void onClick();
	// 平板点击后返回 ，执行接口

}
