/*
 * Subclass with no body, so all behaviour comes from BaseWXEntryActivity.
 */
package com.tencent.tmgp.ctr2.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
