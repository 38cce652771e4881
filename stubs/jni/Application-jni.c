/*
 * Stand-in for the game's native engine, libApplication-jni. The engine itself is not rebuilt:
 * each native that the Java side calls only writes one line, "engine: <name> <arguments>",
 * through Java's System.out, so that a run shows what reached the engine and tests can read it.
 * isEngineStarted answers true; N3DFacebookGetApplicationID answers the Java system property
 * facebook.app_id, or null when it is unset.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define ENGINE(name) JNIEXPORT void JNICALL Java_com_welvevio_JNIManager_##name

static void say(JNIEnv *env, const char *format, ...)
{
	char line[4096];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Says "engine: <name> <id> <text>", for the calls that carry a Java string. */
static void sayText(JNIEnv *env, const char *name, jint id, jstring text)
{
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	say(env, "engine: %s %d %s", name, id, chars ? chars : "null");
	if (chars)
		(*env)->ReleaseStringUTFChars(env, text, chars);
}

ENGINE(main)(JNIEnv *env, jclass c) { say(env, "engine: main"); }
ENGINE(run)(JNIEnv *env, jclass c) { say(env, "engine: run"); }
ENGINE(becomeActive)(JNIEnv *env, jclass c) { say(env, "engine: becomeActive"); }
ENGINE(becomeInactive)(JNIEnv *env, jclass c) { say(env, "engine: becomeInactive"); }
ENGINE(systemKeyBack)(JNIEnv *env, jclass c) { say(env, "engine: systemKeyBack"); }
ENGINE(loadSystem)(JNIEnv *env, jclass c) { say(env, "engine: loadSystem"); }
ENGINE(deviceRestore)(JNIEnv *env, jclass c) { say(env, "engine: deviceRestore"); }
ENGINE(pauseAllSounds)(JNIEnv *env, jclass c) { say(env, "engine: pauseAllSounds"); }
ENGINE(resumeAllSounds)(JNIEnv *env, jclass c) { say(env, "engine: resumeAllSounds"); }

ENGINE(onTouchMove)(JNIEnv *env, jclass c, jint pointerId, jint x, jint y) { say(env, "engine: onTouchMove %d %d %d", pointerId, x, y); }
ENGINE(onTouchPressed)(JNIEnv *env, jclass c, jint pointerId, jint x, jint y) { say(env, "engine: onTouchPressed %d %d %d", pointerId, x, y); }
ENGINE(onTouchReleased)(JNIEnv *env, jclass c, jint pointerId, jint x, jint y) { say(env, "engine: onTouchReleased %d %d %d", pointerId, x, y); }

ENGINE(httpConnectionDidFinished)(JNIEnv *env, jclass c, jint id, jbyteArray data)
{
	char body[2048];
	jsize length = (*env)->GetArrayLength(env, data);
	if (length > (jsize) sizeof body)
		length = sizeof body;
	(*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) body);
	say(env, "engine: httpConnectionDidFinished %d %.*s", id, (int) length, body);
}
ENGINE(httpConnectionDidFailed)(JNIEnv *env, jclass c, jint id, jstring error) { sayText(env, "httpConnectionDidFailed", id, error); }
ENGINE(textInputOkResponse)(JNIEnv *env, jclass c, jint id, jstring value) { sayText(env, "textInputOkResponse", id, value); }

ENGINE(N3DFacebookDialogDidComplete)(JNIEnv *env, jclass c, jint id) { say(env, "engine: N3DFacebookDialogDidComplete %d", id); }
ENGINE(N3DFacebookDialogDidNotComplete)(JNIEnv *env, jclass c, jint id) { say(env, "engine: N3DFacebookDialogDidNotComplete %d", id); }
ENGINE(N3DFacebookDialogDidFail)(JNIEnv *env, jclass c, jint id, jstring error) { sayText(env, "N3DFacebookDialogDidFail", id, error); }
ENGINE(N3DFacebookDidLogin)(JNIEnv *env, jclass c, jint id) { say(env, "engine: N3DFacebookDidLogin %d", id); }
ENGINE(N3DFacebookDidNotLogin)(JNIEnv *env, jclass c, jint id, jboolean cancelled)
{
	say(env, "engine: N3DFacebookDidNotLogin %d %s", id, cancelled ? "true" : "false");
}
ENGINE(N3DFacebookDidLogout)(JNIEnv *env, jclass c, jint id) { say(env, "engine: N3DFacebookDidLogout %d", id); }

JNIEXPORT jstring JNICALL Java_com_welvevio_JNIManager_N3DFacebookGetApplicationID(JNIEnv *env, jclass c, jint id)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "facebook.app_id"));
}

JNIEXPORT jboolean JNICALL Java_com_welvevio_JNIManager_isEngineStarted(JNIEnv *env, jclass c)
{
	return JNI_TRUE;
}
