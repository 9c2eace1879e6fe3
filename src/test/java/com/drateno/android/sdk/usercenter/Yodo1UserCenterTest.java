/*
 * Robolectric tests of the user center against the local servers of stubs.server: device login,
 * name registration and name login. Each call reports through a Result holding a code and a JSON
 * message whose data object carries the uid. Every test starts the servers and a bare activity
 * first, and reads the current user back through getYodo1User.
 */
package com.drateno.android.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static stubs.server.LocalGame.await;

import android.app.Activity;

import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalGame;
import stubs.server.LocalGame.Result;

@RunWith(RobolectricTestRunner.class)
public class Yodo1UserCenterTest {

	private Activity activity;
	/**
	 * The center is reached through getInstance, so every test here drives the same object.
	 */
	private final Yodo1UserCenter center = Yodo1UserCenter.getInstance();

	@Before
	public void setUp() throws Exception {
		// The servers have to run before any call, as the calls that await an answer ask them.
		LocalGame.server();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Reads data.uid from a result's JSON message; JSONObject throws JSONException when the
	 * message lacks either key.
	 */
	private static String uid(Result result) throws Exception {
		return new JSONObject(result.msg).getJSONObject("data").getString("uid");
	}

	@Test
	public void deviceLoginKeepsOneAccountPerDevice() throws Exception {
		Result first = new Result();
		center.userCenterDeviceLogin(activity, "device-a", "ctr2-appkey", "cn-1", "yyb", first);
		assertEquals(ResultCode.Success, first.await().code);
		assertEquals(uid(first), center.getYodo1User().getUcId());
		assertTrue(center.getYodo1User().isLoginUserCenter());

		Result again = new Result();
		center.userCenterDeviceLogin(activity, "device-a", "ctr2-appkey", "cn-1", "yyb", again);
		// The same device id gets the same uid again, and another device id gets a different one.
		assertEquals(uid(first), uid(again.await()));
		Result other = new Result();
		center.userCenterDeviceLogin(activity, "device-b", "ctr2-appkey", "cn-1", "yyb", other);
		assertTrue(!uid(first).equals(uid(other.await())));
	}

	@Test
	public void registeredNameLogsInWithItsPasswordOnly() throws Exception {
		Result reg = new Result();
		center.userCenterGameUserRegister(activity, "player01", "secret1", "ctr2-appkey", "cn-1", "yyb", reg);
		assertEquals(ResultCode.Success, reg.await().code);
		assertNotNull(center.getYodo1User().getUcToken());

		Result login = new Result();
		center.userCenterGameUserLogin(activity, "player01", "secret1", "ctr2-appkey", "cn-1", "yyb", login);
		assertEquals(ResultCode.Success, login.await().code);
		// Logging in with the registered name and password gives the uid the registration
		// returned.
		assertEquals(uid(reg), uid(login));

		Result wrong = new Result();
		center.userCenterGameUserLogin(activity, "player01", "secret2", "ctr2-appkey", "cn-1", "yyb", wrong);
		assertEquals(ResultCode.Failed, wrong.await().code);
		Result taken = new Result();
		center.userCenterGameUserRegister(activity, "player01", "other12", "ctr2-appkey", "cn-1", "yyb", taken);
		// A name already registered is refused even with another password.
		assertEquals(ResultCode.Failed, taken.await().code);
	}

	@Test
	public void tooShortNameOrPasswordIsRefusedBeforeAsking() throws Exception {
		Result name = new Result();
		center.userCenterGameUserRegister(activity, "abc", "secret1", "ctr2-appkey", "cn-1", "yyb", name);
		// No await here: a three-letter name is refused before any request, so the result is
		// already set when the call returns.
		assertEquals(ResultCode.Failed, name.code);
		// The error code tells this refusal apart from the short-password refusal below.
		assertEquals(-1022, new JSONObject(name.msg).getInt("error_code"));

		Result password = new Result();
		center.userCenterGameUserRegister(activity, "player02", "abc", "ctr2-appkey", "cn-1", "yyb", password);
		assertEquals(ResultCode.Failed, password.code);
		assertEquals(-1024, new JSONObject(password.msg).getInt("error_code"));

		Result login = new Result();
		center.userCenterGameUserLogin(activity, "player02", "abc", "ctr2-appkey", "cn-1", "yyb", login);
		// This login is awaited and fails; the refused registration above left no account named
		// player02.
		assertEquals(ResultCode.Failed, login.await().code);
	}
}
