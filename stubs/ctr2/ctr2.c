/*
 * Stand-in for the native engine libctr2, which can't be had here.
 *
 * It implements every Java native method of the shell with a plain answer (nothing consumed,
 * nothing found: false, 0, "" or null) and reports each call as one line
 *
 *     ctr2: <SimpleClassName>.<method>(<args separated by ", ">)
 *
 * on stdout, and appends the same line to the file named by the environment variable
 * CTR2_ENGINE_LOG when it is set. Strings are printed as they are (null as "null"), a byte[] as
 * its byte count, booleans as true/false, other objects by their toString().
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	char buf[8192];
	size_t n;
	int args;
} line_t;

static void put(line_t *l, const char *fmt, ...) {
	va_list ap;
	int w;
	if (l->n >= sizeof(l->buf) - 1) return;
	va_start(ap, fmt);
	w = vsnprintf(l->buf + l->n, sizeof(l->buf) - l->n, fmt, ap);
	va_end(ap);
	if (w > 0) l->n += (size_t) w;
	if (l->n > sizeof(l->buf) - 1) l->n = sizeof(l->buf) - 1;
}

static void begin(line_t *l, const char *cls, const char *method) {
	l->n = 0;
	l->args = 0;
	put(l, "ctr2: %s.%s(", cls, method);
}

static void sep(line_t *l) {
	if (l->args++) put(l, ", ");
}

static void arg_int(line_t *l, jint v) { sep(l); put(l, "%d", (int) v); }
static void arg_float(line_t *l, jfloat v) { sep(l); put(l, "%g", (double) v); }
static void arg_bool(line_t *l, jboolean v) { sep(l); put(l, "%s", v ? "true" : "false"); }

static void arg_str(line_t *l, JNIEnv *env, jstring s) {
	const char *c;
	sep(l);
	if (s == NULL) { put(l, "null"); return; }
	c = (*env)->GetStringUTFChars(env, s, NULL);
	put(l, "%s", c ? c : "");
	if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

static void arg_bytes(line_t *l, JNIEnv *env, jbyteArray a) {
	sep(l);
	if (a == NULL) { put(l, "null"); return; }
	put(l, "%d", (int) (*env)->GetArrayLength(env, a));
}

static void arg_obj(line_t *l, JNIEnv *env, jobject o) {
	jclass cls;
	jmethodID id;
	jstring s = NULL;
	if (o != NULL) {
		cls = (*env)->FindClass(env, "java/lang/Object");
		id = (*env)->GetMethodID(env, cls, "toString", "()Ljava/lang/String;");
		s = (jstring) (*env)->CallObjectMethod(env, o, id);
		if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); sep(l); put(l, "?"); return; }
	}
	arg_str(l, env, s);
	if (s) (*env)->DeleteLocalRef(env, s);
}

static void end(line_t *l) {
	const char *path = getenv("CTR2_ENGINE_LOG");
	put(l, ")");
	fprintf(stdout, "%s\n", l->buf);
	fflush(stdout);
	if (path != NULL && *path) {
		FILE *f = fopen(path, "a");
		if (f != NULL) {
			fprintf(f, "%s\n", l->buf);
			fclose(f);
		}
	}
}

/* A call without arguments. */
#define CALL0(cls, method) do { line_t l; begin(&l, cls, method); end(&l); } while (0)

/* ---- melbera.game.bridge.Bridge ---- */

JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onProductDataReceived(JNIEnv *env, jclass c,
		jstring productid, jstring price, jint amount, jstring description) {
	line_t l; begin(&l, "Bridge", "onProductDataReceived");
	arg_str(&l, env, productid); arg_str(&l, env, price); arg_int(&l, amount); arg_str(&l, env, description);
	end(&l);
}
JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onProductDataRequestCompleted(JNIEnv *env, jclass c) {
	CALL0("Bridge", "onProductDataRequestCompleted");
}
JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onProductDataRequestError(JNIEnv *env, jclass c, jstring message) {
	line_t l; begin(&l, "Bridge", "onProductDataRequestError"); arg_str(&l, env, message); end(&l);
}
JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onPurchased(JNIEnv *env, jclass c, jstring productid) {
	line_t l; begin(&l, "Bridge", "onPurchased"); arg_str(&l, env, productid); end(&l);
}
JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onTransactionReceiptArrived(JNIEnv *env, jclass c, jstring receipt) {
	line_t l; begin(&l, "Bridge", "onTransactionReceiptArrived"); arg_str(&l, env, receipt); end(&l);
}
JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onPurchaseCanceled(JNIEnv *env, jclass c, jstring productid) {
	line_t l; begin(&l, "Bridge", "onPurchaseCanceled"); arg_str(&l, env, productid); end(&l);
}
JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onPurchaseRequestError(JNIEnv *env, jclass c, jstring productid, jstring message) {
	line_t l; begin(&l, "Bridge", "onPurchaseRequestError"); arg_str(&l, env, productid); arg_str(&l, env, message); end(&l);
}
JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onRestoreRequestCompleted(JNIEnv *env, jclass c) {
	CALL0("Bridge", "onRestoreRequestCompleted");
}
JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onRestoreRequestError(JNIEnv *env, jclass c, jstring message) {
	line_t l; begin(&l, "Bridge", "onRestoreRequestError"); arg_str(&l, env, message); end(&l);
}
JNIEXPORT void JNICALL Java_melbera_game_bridge_Bridge_onActivateCodeSucceeded(JNIEnv *env, jclass c) {
	CALL0("Bridge", "onActivateCodeSucceeded");
}

/* ---- com.zaldelix.ctr2.LocalPushIntentInterpreter: no code for any notification ---- */

JNIEXPORT jint JNICALL Java_com_zaldelix_ctr2_LocalPushIntentInterpreter_getCodeForNotification(JNIEnv *env, jobject o, jint id) {
	line_t l; begin(&l, "LocalPushIntentInterpreter", "getCodeForNotification"); arg_int(&l, id); end(&l);
	return 0;
}

/* ---- com.zaldelix.zframework.ZVideoActivity ---- */

JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZVideoActivity_nativePlaybackFinished(JNIEnv *env, jclass c) {
	CALL0("ZVideoActivity", "nativePlaybackFinished");
}

/* ---- com.zaldelix.zframework.pushes.ZPushesManagerOL: no tags ---- */

JNIEXPORT jstring JNICALL Java_com_zaldelix_zframework_pushes_ZPushesManagerOL_getTags(JNIEnv *env, jobject o) {
	CALL0("ZPushesManagerOL", "getTags");
	return (*env)->NewStringUTF(env, "");
}

/* ---- com.zaldelix.zframework.billing.ZYodo1BillingManager ---- */

JNIEXPORT void JNICALL Java_com_zaldelix_zframework_billing_ZYodo1BillingManager_userPaySuccess(JNIEnv *env, jclass c, jstring productId) {
	line_t l; begin(&l, "ZYodo1BillingManager", "userPaySuccess"); arg_str(&l, env, productId); end(&l);
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_billing_ZYodo1BillingManager_userPayFail(JNIEnv *env, jclass c, jstring productId) {
	line_t l; begin(&l, "ZYodo1BillingManager", "userPayFail"); arg_str(&l, env, productId); end(&l);
}

/* ---- com.zaldelix.zframework.ZResourceLoader ---- */

JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZResourceLoader_nativeAsyncLoadFinished(JNIEnv *env, jobject o,
		jbyteArray bytes, jint asyncrequest, jint statusCode) {
	line_t l; begin(&l, "ZResourceLoader", "nativeAsyncLoadFinished");
	arg_bytes(&l, env, bytes); arg_int(&l, asyncrequest); arg_int(&l, statusCode);
	end(&l);
}

/* ---- com.zaldelix.zframework.cloudstorage.ZCloudStorage: resolves no conflict ---- */

JNIEXPORT jobject JNICALL Java_com_zaldelix_zframework_cloudstorage_ZCloudStorage_nativeResolveConflict(JNIEnv *env, jclass c, jobject a, jobject b) {
	line_t l; begin(&l, "ZCloudStorage", "nativeResolveConflict"); arg_obj(&l, env, a); arg_obj(&l, env, b); end(&l);
	return NULL;
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_cloudstorage_ZCloudStorage_nativeCloudDataChanged(JNIEnv *env, jclass c) {
	CALL0("ZCloudStorage", "nativeCloudDataChanged");
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_cloudstorage_ZCloudStorage_onRefreshed(JNIEnv *env, jclass c, jint slot, jboolean ok) {
	line_t l; begin(&l, "ZCloudStorage", "onRefreshed"); arg_int(&l, slot); arg_bool(&l, ok); end(&l);
}

/* ---- com.zaldelix.zframework.ZActivity: login callbacks ---- */

JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZActivity_userLogin(JNIEnv *env, jclass c) { CALL0("ZActivity", "userLogin"); }
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZActivity_userLogout(JNIEnv *env, jclass c) { CALL0("ZActivity", "userLogout"); }
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZActivity_userSwitchAccount(JNIEnv *env, jclass c) { CALL0("ZActivity", "userSwitchAccount"); }
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZActivity_userRegist(JNIEnv *env, jclass c) { CALL0("ZActivity", "userRegist"); }
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZActivity_userCancel(JNIEnv *env, jclass c) { CALL0("ZActivity", "userCancel"); }

/* ---- com.zaldelix.zframework.ads.interstitial.ZAdInterstitial ---- */

JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ads_interstitial_ZAdInterstitial_nativeOnPresent(JNIEnv *env, jobject o, jint t) {
	line_t l; begin(&l, "ZAdInterstitial", "nativeOnPresent"); arg_int(&l, t); end(&l);
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ads_interstitial_ZAdInterstitial_nativeOnDismiss(JNIEnv *env, jobject o, jint t) {
	line_t l; begin(&l, "ZAdInterstitial", "nativeOnDismiss"); arg_int(&l, t); end(&l);
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ads_interstitial_ZAdInterstitial_nativeStaticShown(JNIEnv *env, jobject o) {
	CALL0("ZAdInterstitial", "nativeStaticShown");
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ads_interstitial_ZAdInterstitial_nativeVideoShown(JNIEnv *env, jobject o, jfloat fraction) {
	line_t l; begin(&l, "ZAdInterstitial", "nativeVideoShown"); arg_float(&l, fraction); end(&l);
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ads_interstitial_ZAdInterstitial_nativeResumeGameAfterShow(JNIEnv *env, jobject o, jint kind) {
	line_t l; begin(&l, "ZAdInterstitial", "nativeResumeGameAfterShow"); arg_int(&l, kind); end(&l);
}

/* ---- com.zaldelix.zframework.ZRenderer: lifecycle, keys, state and input ---- */

JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZRenderer_nativeMenuPressed(JNIEnv *env, jobject o) { CALL0("ZRenderer", "nativeMenuPressed"); }
/* Back is not consumed, so the activity closes. */
JNIEXPORT jboolean JNICALL Java_com_zaldelix_zframework_ZRenderer_nativeBackPressed(JNIEnv *env, jobject o) {
	CALL0("ZRenderer", "nativeBackPressed");
	return JNI_FALSE;
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZRenderer_nativeOnPause(JNIEnv *env, jobject o) { CALL0("ZRenderer", "nativeOnPause"); }
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZRenderer_nativeOnResume(JNIEnv *env, jobject o) { CALL0("ZRenderer", "nativeOnResume"); }
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZRenderer_nativeOnDestroy(JNIEnv *env, jobject o) { CALL0("ZRenderer", "nativeOnDestroy"); }
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZRenderer_nativeSaveState(JNIEnv *env, jobject o, jobject state) {
	line_t l; begin(&l, "ZRenderer", "nativeSaveState"); arg_obj(&l, env, state); end(&l);
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZRenderer_nativeRestoreState(JNIEnv *env, jobject o, jobject state) {
	line_t l; begin(&l, "ZRenderer", "nativeRestoreState"); arg_obj(&l, env, state); end(&l);
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZRenderer_nativeTouch(JNIEnv *env, jobject o, jint action, jint pointerId, jfloat x, jfloat y) {
	line_t l; begin(&l, "ZRenderer", "nativeTouch");
	arg_int(&l, action); arg_int(&l, pointerId); arg_float(&l, x); arg_float(&l, y);
	end(&l);
}
JNIEXPORT void JNICALL Java_com_zaldelix_zframework_ZRenderer_nativeAccelerometer(JNIEnv *env, jobject o, jfloat x, jfloat y, jfloat z) {
	line_t l; begin(&l, "ZRenderer", "nativeAccelerometer"); arg_float(&l, x); arg_float(&l, y); arg_float(&l, z); end(&l);
}

/* ---- com.zaldelix.ctr2.CTR2Renderer: the GL callbacks ---- */

JNIEXPORT void JNICALL Java_com_zaldelix_ctr2_CTR2Renderer_nativeInit(JNIEnv *env, jobject o) { CALL0("CTR2Renderer", "nativeInit"); }
JNIEXPORT void JNICALL Java_com_zaldelix_ctr2_CTR2Renderer_nativeResize(JNIEnv *env, jobject o, jint width, jint height) {
	line_t l; begin(&l, "CTR2Renderer", "nativeResize"); arg_int(&l, width); arg_int(&l, height); end(&l);
}
JNIEXPORT void JNICALL Java_com_zaldelix_ctr2_CTR2Renderer_nativeRender(JNIEnv *env, jobject o) { CALL0("CTR2Renderer", "nativeRender"); }
