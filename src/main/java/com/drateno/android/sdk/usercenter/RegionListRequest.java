/*
 * Sends one field, region_group_code, taken from the setter. If it is left null, the key is
 * missing from the data.
 */
package com.drateno.android.sdk.usercenter;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks for the regions of a region group. */
public class RegionListRequest extends UserCenterRequest {

	private String regionGroupCode;

	public void setRegionGroupCode(String regionGroupCode) {
		this.regionGroupCode = regionGroupCode;
	}

	@Override
	protected void putFields(JSONObject data) throws JSONException {
		data.put("region_group_code", regionGroupCode);
	}
}
