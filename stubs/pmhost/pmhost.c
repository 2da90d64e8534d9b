/*
 * Stand-in for the PM native program that hosts the JVM: the JNI side of PmConnector's nat*
 * methods and of both PmLogAppenders' logSource. It only lets the project's code run: exchange
 * data and tasks are echoed back, events and log lines are printed on System.err.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

/* Prints one line through System.err.println, so that the JVM sees it where Java code would. */
static void printLine(JNIEnv *env, const char *format, ...)
{
    va_list args;
    va_start(args, format);
    int length = vsnprintf(NULL, 0, format, args);
    va_end(args);
    char *line = malloc(length + 1);
    va_start(args, format);
    vsnprintf(line, length + 1, format, args);
    va_end(args);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID errField = (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;");
    jobject err = (*env)->GetStaticObjectField(env, system, errField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println",
                                            "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
    free(line);
}

/* Returns the modified UTF-8 of a string, "null" for null; release it with releaseText. */
static const char *text(JNIEnv *env, jstring string)
{
    return string == NULL ? "null" : (*env)->GetStringUTFChars(env, string, NULL);
}

static void releaseText(JNIEnv *env, jstring string, const char *chars)
{
    if (string != NULL) {
        (*env)->ReleaseStringUTFChars(env, string, chars);
    }
}

static jobject call(JNIEnv *env, jobject object, const char *name, const char *signature)
{
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, object), name, signature);
    return (*env)->CallObjectMethod(env, object, method);
}

static void printEvent(JNIEnv *env, const char *native, jobject event)
{
    jstring string = event == NULL ? NULL : call(env, event, "toString", "()Ljava/lang/String;");
    const char *chars = text(env, string);
    printLine(env, "%s: %s", native, chars);
    releaseText(env, string, chars);
}

JNIEXPORT jobject JNICALL
Java_de_braronor_itools_pmweb_backend_PmConnector_natExchangeData(JNIEnv *env, jobject self, jobject request)
{
    jstring sessionToken = call(env, request, "getSessionToken", "()Ljava/lang/String;");
    if (sessionToken == NULL || (*env)->GetStringLength(env, sessionToken) == 0) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "de/braronor/itools/pmxml/frontend/InvalidSessionException"),
                         "session is invalid");
        return NULL;
    }
    jclass responseClass = (*env)->FindClass(env, "de/braronor/itools/pmxml/frontend/PmxmlExchangeDataResponse");
    jmethodID constructor = (*env)->GetMethodID(env, responseClass, "<init>", "([B)V");
    return (*env)->NewObject(env, responseClass, constructor, call(env, request, "getData", "()[B"));
}

JNIEXPORT jobject JNICALL
Java_de_braronor_itools_pmweb_backend_PmConnector_natExecuteTask(JNIEnv *env, jobject self, jobject request)
{
    jclass responseClass = (*env)->FindClass(env, "de/braronor/itools/pmweb/backend/PmWebTaskResponse");
    jclass stateClass = (*env)->FindClass(env, "de/braronor/itools/pmweb/backend/PmWebTaskResponse$PmWebTaskResponseState");
    jobject response = (*env)->NewObject(env, responseClass, (*env)->GetMethodID(env, responseClass, "<init>", "()V"));
    jobject data = call(env, request, "getData", "()Lde/braronor/itools/pmweb/backend/PmWebTaskData;");
    jobject ok = (*env)->GetStaticObjectField(env, stateClass, (*env)->GetStaticFieldID(env, stateClass, "OK",
            "Lde/braronor/itools/pmweb/backend/PmWebTaskResponse$PmWebTaskResponseState;"));

    (*env)->CallVoidMethod(env, response,
            (*env)->GetMethodID(env, responseClass, "setRequestIdentifier", "(Ljava/lang/String;)V"),
            call(env, request, "getRequestIdentifier", "()Ljava/lang/String;"));
    (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, responseClass, "setState",
            "(Lde/braronor/itools/pmweb/backend/PmWebTaskResponse$PmWebTaskResponseState;)V"), ok);
    (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, responseClass, "setData",
            "(Lde/braronor/itools/pmweb/backend/PmWebTaskData;)V"), data);
    (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, responseClass, "setHasResults", "(Z)V"),
            (jboolean) (data != NULL));
    return response;
}

JNIEXPORT void JNICALL
Java_de_braronor_itools_pmweb_backend_PmConnector_natProcessEvent(JNIEnv *env, jobject self, jobject event)
{
    printEvent(env, "natProcessEvent", event);
}

JNIEXPORT void JNICALL
Java_de_braronor_itools_pmweb_backend_PmConnector_natProcessEventStat(JNIEnv *env, jobject self, jobject event)
{
    printEvent(env, "natProcessEventStat", event);
}

JNIEXPORT void JNICALL
Java_de_braronor_itools_pmweb_log_logback_PmLogAppender_logSource(JNIEnv *env, jobject self, jint level,
        jstring logger, jstring thread, jstring message)
{
    const char *loggerChars = text(env, logger);
    const char *threadChars = text(env, thread);
    const char *messageChars = text(env, message);
    printLine(env, "logSource(logback): level=%d logger=%s thread=%s message=%s",
              (int) level, loggerChars, threadChars, messageChars);
    releaseText(env, logger, loggerChars);
    releaseText(env, thread, threadChars);
    releaseText(env, message, messageChars);
}

JNIEXPORT void JNICALL
Java_de_braronor_itools_pmweb_log_log4j_PmLogAppender_logSource(JNIEnv *env, jobject self, jint level,
        jstring category, jstring data)
{
    const char *categoryChars = text(env, category);
    const char *dataChars = text(env, data);
    printLine(env, "logSource(log4j): level=%d category=%s message=%s", (int) level, categoryChars, dataChars);
    releaseText(env, category, categoryChars);
    releaseText(env, data, dataChars);
}
