/*
 * Holders with public mutable fields and no behavior, one per billing base. Every index is kept as
 * a String.
 */
package com.drateno.android.sdk.utils;

/**
 * 各计费基地的计费点数据
 *
 */
public class PayUtils {

	// 基地mdo计费点
	public static class BDMdoData {
		public String index;
		public String code;
		public String dest;
		public String channel;
	}

	// 基地mm计费点
	public static class BDMMData {
		public String index;
	}

	// 基地cmcc计费点
	public static class BDCMCCData {
		public String index;
		public boolean useSms;
		public boolean isRepeated;
		public String propsType;
	}

	// 基地mcp计费点
	public static class BDMCPData {
		public String index;
	}
}
