/*
 * Stand-in for libcut, the segmentation model behind com.draveto.module.cut.Cut (no registry serves
 * it, and a model would outgrow all its callers). It reads no model: every pixel whose colour differs
 * from the image's border colour (its top-left pixel) is taken as the subject. The bitmaps are read
 * and written through Bitmap.getPixels/setPixels, so no Android NDK is needed.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

/* how far a channel may stray from the border colour and still count as ground */
#define TOLERANCE 24

JNIEXPORT jlong JNICALL Java_com_draveto_module_cut_Cut_nativeInitContext(JNIEnv *env, jobject self, jobject model, jobject config) {
    return (jlong) (intptr_t) calloc(1, sizeof(int));
}

JNIEXPORT void JNICALL Java_com_draveto_module_cut_Cut_nativeCloseContext(JNIEnv *env, jobject self, jlong context) {
    free((void *) (intptr_t) context);
}

static int near(jint a, jint b) {
    for (int shift = 0; shift < 24; shift += 8) {
        if (abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > TOLERANCE) return 0;
    }
    return 1;
}

/* Writes the mask of image into result (same size): opaque where the subject is, clear elsewhere. */
JNIEXPORT jint JNICALL Java_com_draveto_module_cut_Cut_nativeCut(JNIEnv *env, jobject self, jlong context, jobject image, jobject result, jint rotation, jint resizeMethod) {
    jclass bitmap = (*env)->GetObjectClass(env, image);
    jint width = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, bitmap, "getWidth", "()I"));
    jint height = (*env)->CallIntMethod(env, image, (*env)->GetMethodID(env, bitmap, "getHeight", "()I"));
    if (width <= 0 || height <= 0) return -1;
    jintArray pixels = (*env)->NewIntArray(env, width * height);
    if (pixels == NULL) return -1;
    (*env)->CallVoidMethod(env, image, (*env)->GetMethodID(env, bitmap, "getPixels", "([IIIIIII)V"), pixels, 0, width, 0, 0, width, height);
    if ((*env)->ExceptionCheck(env)) return -1;
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    jint ground = p[0];
    for (jint i = 0; i < width * height; i++) {
        p[i] = near(p[i], ground) ? 0 : (jint) 0xffffffff;
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, bitmap, "setPixels", "([IIIIIII)V"), pixels, 0, width, 0, 0, width, height);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}
