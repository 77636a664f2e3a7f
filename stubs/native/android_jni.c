/*
 * Stand-in for the native library libAndroid-JNI.so (Android-JNI), which can't be had.
 * Exports every native method of cn.Cytaro.Algorithm.WordManager, cn.Cytaro.DataAccess.
 * CentralizedFileDictionary, cn.Cytaro.DataAccess.CourseManager and cn.Cytaro.Infrastructure.
 * ConfigManager. Each hands the call on to the static method of the same name in the Java class
 * stubs.NativeEngine (stubs/java), passing the calling object first; the methods the app never
 * reaches are no-ops. FindClass runs on every call, through the calling class's own loader.
 */
#include <jni.h>

#define S "Ljava/lang/String;"
#define ALG(c) "Lcn/Cytaro/Algorithm/" #c ";"
#define DA(c) "Lcn/Cytaro/DataAccess/" #c ";"

/* parameter count n and (types) -> "P<n> (types)" declares the parameters, "A<n>" passes them */
#define P0()
#define A0
#define P1(t1) , t1 p1
#define A1 , p1
#define P2(t1, t2) , t1 p1, t2 p2
#define A2 , p1, p2
#define P3(t1, t2, t3) , t1 p1, t2 p2, t3 p3
#define A3 , p1, p2, p3
#define P4(t1, t2, t3, t4) , t1 p1, t2 p2, t3 p3, t4 p4
#define A4 , p1, p2, p3, p4

static jmethodID engine(JNIEnv *env, jclass *k, const char *name, const char *sig)
{
	*k = (*env)->FindClass(env, "stubs/NativeEngine");
	return *k ? (*env)->GetStaticMethodID(env, *k, name, sig) : NULL;
}

/* JNINAME expands cls (e.g. WM) before pasting */
#define JNINAME(cls, name) JNINAME_(cls, name)
#define JNINAME_(cls, name) Java_cn_Cytaro_##cls##_##name
/* FORWARD(return type, Call<KIND>Method, class, method, arg signature, return signature, n, (types)) */
#define FORWARD(T, KIND, cls, name, sig, ret, n, types) \
	JNIEXPORT T JNICALL JNINAME(cls, name)(JNIEnv *env, jobject self P##n types) \
	{ \
		jclass k; \
		jmethodID m = engine(env, &k, #name, "(Ljava/lang/Object;" sig ")" ret); \
		if (m == NULL) \
			return (T)0; \
		return (*env)->CallStatic##KIND##Method(env, k, m, self A##n); \
	}
#define Z(cls, name, sig, n, types) FORWARD(jboolean, Boolean, cls, name, sig, "Z", n, types)
#define V(cls, name, sig, n, types) \
	JNIEXPORT void JNICALL JNINAME(cls, name)(JNIEnv *env, jobject self P##n types) \
	{ \
		jclass k; \
		jmethodID m = engine(env, &k, #name, "(Ljava/lang/Object;" sig ")V"); \
		if (m != NULL) \
			(*env)->CallStaticVoidMethod(env, k, m, self A##n); \
	}
#define NOOP(T, cls, name, n, types) \
	JNIEXPORT T JNICALL JNINAME(cls, name)(JNIEnv *env, jobject self P##n types) { return (T)0; }

#define WM Algorithm_WordManager
Z(WM, InitialManager, S S, 2, (jstring, jstring))
Z(WM, CloseManager, "", 0, ())
Z(WM, GetNextNaturalWord, ALG(StringHolder), 1, (jobject))
NOOP(jboolean, WM, GetNextCourseWord, 1, (jobject))
NOOP(jboolean, WM, GetNextReviewWord, 1, (jobject))
Z(WM, OnUserMetOneWord, S "I", 2, (jstring, jint))
NOOP(jobject, WM, GetHistoryRecord, 0, ())
Z(WM, GetSessionRecord, "J" ALG(UserRecordStateArrayHolder), 2, (jlong, jobject))
Z(WM, ImportSessionRecord, ALG(UserRecordState), 1, (jobject))
NOOP(jboolean, WM, GetWordDetail, 2, (jstring, jobject))
Z(WM, QueryUserRecordFiles, S ALG(StringArrayHolder), 2, (jstring, jobject))
Z(WM, ComposeUserRecord, ALG(UserRecordState) ALG(StringHolder), 2, (jobject, jobject))
Z(WM, ParseUserRecord, S ALG(UserRecordState), 2, (jstring, jobject))
Z(WM, BeginUserCourse, S, 1, (jstring))
Z(WM, EndUserCourse, "", 0, ())
Z(WM, SaveUserCourse, "", 0, ())
Z(WM, GetUserCourseState, ALG(CourseRecordState), 1, (jobject))
Z(WM, GetUserCourseWords, "II" ALG(WordRecordArrayHolder) "Z", 4, (jint, jint, jobject, jboolean))

#define CFD DataAccess_CentralizedFileDictionary
V(CFD, InitialDictionary, "IZ", 2, (jint, jboolean))
FORWARD(jint, Int, CFD, LoadDictionary, S S, "I", 2, (jstring, jstring))
NOOP(jboolean, CFD, LookupWords, 3, (jstring, jobject, jint))
Z(CFD, LookupWord, S DA(WordEx), 2, (jstring, jobject))
JNIEXPORT void JNICALL JNINAME(CFD, BeginTraverse)(JNIEnv *env, jobject self) { }
NOOP(jboolean, CFD, GetNextWord, 1, (jobject))
V(CFD, CloseDictionary, "", 0, ())

#define CM DataAccess_CourseManager
Z(CM, OpenCourseManager, S, 1, (jstring))
NOOP(jboolean, CM, UpdateDownLoadCourseList, 1, (jobject))
NOOP(jboolean, CM, QueryDownLoadCourseList, 1, (jobject))
Z(CM, QueryLocalCourseList, DA(CourseList), 1, (jobject))
NOOP(jboolean, CM, CloseCourseManager, 0, ())

#define CF Infrastructure_ConfigManager
Z(CF, OpenConfig, S, 1, (jstring))
Z(CF, CloseConfig, "", 0, ())
Z(CF, QueryConfig, S S ALG(StringHolder), 3, (jstring, jstring, jobject))
Z(CF, UpdateConfig, S S S, 3, (jstring, jstring, jstring))
