/*
 * Stand-in for the Tencent MSDK sign-in platform, which cannot be had here. Only the members that
 * this project calls, written from those callers.
 */
package com.tencent.msdk.api;

/**
 * Result passed to the observer; this project reads none of its fields.
 */
public class ShareRet {
}
