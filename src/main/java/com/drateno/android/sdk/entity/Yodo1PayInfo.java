/*
 * Holds one purchase item: id, name, price, description, a repeat flag, three free strings, a raw
 * response and a nested Yodo1Fee with five fee ids. toJson flattens the item and its fee into one
 * JSON object with snake_case keys, and json2Entity reads the same keys back into a new instance,
 * so a key added to one must be added to the other. The response field takes part in neither, and
 * toString leaves out both the fee and the response.
 */
package com.drateno.android.sdk.entity;

import android.text.TextUtils;

import org.json.JSONObject;

// 用于记录用户计费点信息
public class Yodo1PayInfo {
	private String productName;
	private String productId;
	private double productPrice;
	/**
	 * Field initializers run in declaration order, so productName is still null here and the
	 * description starts as null; the getter supplies the name fallback when the value is read.
	 */
	private String productDescription  = productName;
	/**
	 * Items count as repeated by default; json2Entity overwrites this from the required
	 * "isrepeated" key.
	 */
	private boolean isRepeated  = true;
	private String extra;
	private String arg1;
	private String arg2;
	
	private String response;
	
	/**
	 * Created eagerly so getYodo1Fee does not return null unless replaced, and json2Entity can
	 * fill the fee in place.
	 */
	private Yodo1Fee fee = new Yodo1Fee();
	
	@Override
	public String toString() {
		return "productName = " + productName
				+ ", productId = " + productId
				+ ", productPrice = " + productPrice
				+ ", productDescription = "	+ productDescription
				+ ", isRepeated = " + isRepeated
				+ ", extra = " + extra
				+ ", arg1 = " + arg1
				+ ", arg2 = " + arg2;
	}
	
	/**
	 * Returns an empty string, not null, when building fails, for instance on a NaN or infinite
	 * price, which org.json's put rejects. Keys whose value is null are left out, because
	 * org.json's put removes a key given null. The raw description field is used, so an unset
	 * description is omitted rather than replaced by the name.
	 */
	public String toJson(){
		
		String jsonString = "";
 		try {
 			JSONObject json = new JSONObject();
 			
 			json.put("product_id", productId);
 			json.put("product_name", productName);
 			json.put("product_price", productPrice);
 			json.put("product_desc", productDescription);
 			json.put("isrepeated", isRepeated);
 			json.put("extra", extra);
 			json.put("arg1", arg1);
 			json.put("arg2", arg2);
 			json.put("fid_channel", fee.getChannelFid());
 			json.put("fid_cmcc", fee.getCmccFid());
 			json.put("fid_unicom", fee.getUnicomFid());
 			json.put("fid_telecom", fee.getTelecomFid());
 			json.put("fid_cmmm", fee.getCmmmFid());
 			
 			jsonString = json.toString();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 		
 		return jsonString;
	}
	
	/**
	 * Does not return null: unparseable input yields a default instance. Keys are read in order
	 * and product_price and isrepeated are required, so for
	 * {"product_id":"p1","product_name":"Gem"} the id and name are set, getDouble throws, and the
	 * rest keep defaults (price 0.0, repeated true).
	 */
	public static Yodo1PayInfo json2Entity(String jsonString){
		Yodo1PayInfo payInfo = new Yodo1PayInfo();
		try {
 			JSONObject json = new JSONObject(jsonString);
 			
 			payInfo.setProductId(json.optString("product_id", null));
 			payInfo.setProductName(json.optString("product_name", null));
 			payInfo.setProductPrice(json.getDouble("product_price"));
 			// A missing or empty description leaves the field unchanged, because the setter
 			// ignores empty strings.
 			payInfo.setProductDescription(json.optString("product_desc", null));
 			payInfo.setRepeated(json.getBoolean("isrepeated"));
 			payInfo.setExtra(json.optString("extra", null));
 			payInfo.setArg1(json.optString("arg1", null));
 			payInfo.setArg2(json.optString("arg2", null));
 			payInfo.getYodo1Fee().setChannelFid(json.optString("fid_channel", null));
 			payInfo.getYodo1Fee().setCmccFid(json.optString("fid_cmcc", null));
 			payInfo.getYodo1Fee().setUnicomFid(json.optString("fid_unicom", null));
 			payInfo.getYodo1Fee().setTelecomFid(json.optString("fid_telecom", null));
 			payInfo.getYodo1Fee().setCmmmFid(json.optString("fid_cmmm", null));
 			
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
		return payInfo;
	}	
	
	/**
	 * Non-static inner class, so each instance belongs to an enclosing Yodo1PayInfo and is created
	 * through one.
	 */
	public class Yodo1Fee{
		private String channelFid;
		private String cmccFid;
		private String unicomFid;
		private String telecomFid;
		private String cmmmFid;
		
		public Yodo1Fee() {
		
		}
		
		/**
		 * Argument order is channel, cmcc, cmmm, unicom, telecom, which differs from the field and
		 * toString order; callers must pass the cmmm id third.
		 */
		public Yodo1Fee(String channelFid, String cmccFid, String cmmmFid, String unicomFid, String telecomFid) {
			
			this.channelFid = channelFid;
			this.cmccFid = cmccFid;
			this.cmmmFid = cmmmFid;
			this.unicomFid = unicomFid;
			this.telecomFid = telecomFid;
			
		}
		
		@Override
		public String toString() {
			return "[yodo1fee] - channelFid = " + channelFid
					+ ", cmccFid = " + cmccFid
					+ ", unicomFid = " + unicomFid
					+ ", telecomFid = " + telecomFid
					+ ", cmmmFid = " + cmmmFid;
		}
		
		public String getChannelFid() {
			return channelFid;
		}

		public void setChannelFid(String channelFid) {
			this.channelFid = channelFid;
		}

		public String getCmccFid() {
			return cmccFid;
		}

		public void setCmccFid(String cmccFid) {
			this.cmccFid = cmccFid;
		}

		public String getUnicomFid() {
			return unicomFid;
		}

		public void setUnicomFid(String unicomFid) {
			this.unicomFid = unicomFid;
		}

		public String getTelecomFid() {
			return telecomFid;
		}

		public void setTelecomFid(String telecomFid) {
			this.telecomFid = telecomFid;
		}

		public String getCmmmFid() {
			return cmmmFid;
		}

		public void setCmmmFid(String cmmmFid) {
			this.cmmmFid = cmmmFid;
		}
	}

	public Yodo1Fee getYodo1Fee() {
		return fee;
	}

	/**
	 * Replaces the fee object, so a Yodo1Fee obtained earlier through getYodo1Fee no longer
	 * belongs to this item.
	 */
	public void setYodo1Fee(String channelFid, String cmccFid, String cmmmFid, String unicomFid, String telecomFid){
		fee = new Yodo1Fee(channelFid, cmccFid, cmmmFid, unicomFid, telecomFid);
	}
	
	public boolean isRepeated() {
		return isRepeated;
	}

	public void setRepeated(boolean isRepeated) {
		this.isRepeated = isRepeated;
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public String getArg2() {
		return arg2;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getProductDescription() {
		// 未设置描述时以产品名称代替
		return productDescription != null ? productDescription : productName;
	}

	public void setProductDescription(String productDescription) {
		// 空的产品描述不会覆盖已有的描述
		if(!TextUtils.isEmpty(productDescription))
			this.productDescription = productDescription;
	}

	public String getProductName() {
		return productName;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public String getProductId() {
		return productId;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public double getProductPrice() {
		return productPrice;
	}
	
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public String getResponse() {
		return response;
	}

	/**
	 * Kept only for callers; neither toJson nor json2Entity carries it.
	 */
	public void setResponse(String response) {
		this.response = response;
	}
	
}
