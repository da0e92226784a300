/* Stand-in for the game's native core (libgame): prints one line for each call with what it received. */
#include <jni.h>
#include <stdio.h>

/* prints String.valueOf(o), so a Hashtable shows its entries */
static void put(JNIEnv *env, jobject o)
{
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
	jstring s = (*env)->CallStaticObjectMethod(env, string, valueOf, o);
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	fputs(c, stdout);
	(*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_com_quavivan_jhlj2_SangoApp_msguihide(JNIEnv *env, jclass cls, jint btn, jstring edittext)
{
	printf("msguihide btn=%d text=", btn);
	put(env, edittext);
	printf("\n");
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_plugin_SDKWrapper_nativeOnResult(JNIEnv *env, jclass cls, jstring name, jint type, jint code, jobject info)
{
	printf("nativeOnResult adapter=");
	put(env, name);
	printf(" type=%d code=%d info=", type, code);
	put(env, info);
	printf("\n");
	fflush(stdout);
}
