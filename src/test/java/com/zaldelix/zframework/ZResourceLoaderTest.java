/*
 * Robolectric test of the loader the game's view registers, against the file server of
 * stubs.server. Synchronous calls return the body and put the HTTP status into status[0]. Async
 * calls take a request id (7, 8, 9) and report to the engine with the id and the status.
 */
package com.zaldelix.zframework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static stubs.server.LocalGame.awaitEngine;
import static stubs.server.LocalGame.engineMark;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalGame;

@RunWith(RobolectricTestRunner.class)
public class ZResourceLoaderTest {

	@Test
	public void loadsAndPostsUrlsSyncAndAsync() throws Exception {
		String files = LocalGame.server() + "/files/";
		// The loader that the game's view registers; async answers reach the engine on its GL thread.
		ZResourceLoader loader = (ZResourceLoader) ZActivityTest.service(LocalGame.launch(), ZView.LoaderJNIKey);
		int[] status = new int[1];

		// The test expects the response body to equal the posted bytes, with status 200.
		assertArrayEquals("hello".getBytes(), loader.postUrlWithDataAndStatusCode(files + "a", "hello".getBytes(), status));
		assertEquals(200, status[0]);
		assertArrayEquals("hello".getBytes(), loader.loadURLWithStatusCode(files + "a", status));
		assertEquals(200, status[0]);
		// The params are form-encoded, the space becoming '+', and the body returned is that
		// encoding.
		assertArrayEquals("k=v+w".getBytes(), loader.postUrlWithParamsAndStatusCode(files + "b", Collections.singletonMap("k", "v w"), status));
		loader.loadURLWithStatusCode(files + "missing", status);
		assertEquals(404, status[0]);
		// Credentials that match no account are refused.
		loader.loadAuthURLWithStatusCode(files + "a", "nobody", "secret1", status);
		assertEquals(401, status[0]);
		// This URL points away from the local server, and loadURL gives null instead of bytes.
		assertNull(loader.loadURL("http://127.0.0.1:1/files/a"));

		long mark = engineMark();
		loader.loadURLAsync(files + "a", 7);
		// The first value matches the body's length: 5 for "hello" here, 3 for "x=1" below.
		awaitEngine(mark, "ctr2: ZResourceLoader.nativeAsyncLoadFinished(5, 7, 200)");
		loader.postUrlWithParamsAsync(files + "c", Collections.singletonMap("x", "1"), 8);
		awaitEngine(mark, "ctr2: ZResourceLoader.nativeAsyncLoadFinished(3, 8, 200)");
		loader.loadURLAsync(files + "missing", 9);
		awaitEngine(mark, "ctr2: ZResourceLoader.nativeAsyncLoadFinished(15, 9, 404)");
	}
}
