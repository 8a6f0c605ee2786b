/* Stand-in for the game's native library (the C++ game, not rebuilt here): logs each callback
   that JniHelper makes, with its arguments, through android.util.Log under tag cocos2dcpp. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}

static const char *chars(JNIEnv *env, jstring s) {
	return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

#define S(n) chars(env, n)
#define F(name) JNIEXPORT void JNICALL Java_com_evdelio_libtools_JniHelper_##name

F(GetMyLocationReady)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d, jstring e, jfloat f, jfloat g) {
	char t[2048];
	snprintf(t, sizeof t, "GetMyLocationReady(%s, %s, %s, %s, %g, %g)", S(a), S(b), S(d), S(e), f, g);
	say(env, t);
}

F(GetSearchAPlaceByKeyReady)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d, jstring e, jstring f, jstring g) {
	char t[2048];
	snprintf(t, sizeof t, "GetSearchAPlaceByKeyReady(%s, %s, %s, %s, %s, %s)", S(a), S(b), S(d), S(e), S(f), S(g));
	say(env, t);
}

F(TakePhotoReady)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d) {
	char t[2048];
	snprintf(t, sizeof t, "TakePhotoReady(%s, %s, %s)", S(a), S(b), S(d));
	say(env, t);
}

F(PayReady)(JNIEnv *env, jclass c, jint a, jint b, jstring d) {
	char t[2048];
	snprintf(t, sizeof t, "PayReady(%d, %d, %s)", a, b, S(d));
	say(env, t);
}

F(ThirdPlatLoginReady)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d, jstring e, jstring f, jint g) {
	char t[2048];
	snprintf(t, sizeof t, "ThirdPlatLoginReady(%s, %s, %s, %s, %s, %d)", S(a), S(b), S(d), S(e), S(f), g);
	say(env, t);
}

F(OneKeyShareReady)(JNIEnv *env, jclass c, jint a) {
	char t[64];
	snprintf(t, sizeof t, "OneKeyShareReady(%d)", a);
	say(env, t);
}
