package com.drateno.android.sdk.usercenter;

/** Registers a user name with an (MD5) password: the same fields as a login. */
public class GameUserRegRequest extends GameUserLoginRequest {
}
