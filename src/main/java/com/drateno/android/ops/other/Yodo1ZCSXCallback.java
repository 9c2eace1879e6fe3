/*
 * Receives the outcome of the network permission check as a result code.
 */
package com.drateno.android.ops.other;

import com.drateno.android.core.constants.Yodo1ResultConst;

public interface Yodo1ZCSXCallback {
	
	void onResultForNetPermission(Yodo1ResultConst.ResultCode resultCode);

}
