package com.zaldelix.ctr2;

import com.zaldelix.zframework.ZRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's renderer: each GL callback goes to the engine, and every frame first hands it the
 * input queued since the last one.
 */
public class CTR2Renderer extends ZRenderer {
	private native void nativeInit();

	private native void nativeResize(int width, int height);

	private native void nativeRender();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// GLSurfaceView calls this again whenever the GL context is recreated, so nativeInit must
		// cope with running more than once.
		nativeInit();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Input goes first, so the frame drawn next reflects every touch and sensor reading queued
		// so far.
		runPendingInput();
		nativeRender();
	}
}
