/*
 * libimagelayout, the app's shape tracer behind com.draveto.module.imagelayout.BitmapToLayout:
 * traces the outline of each connected region (4-neighbours) of opaque pixels of a mask into a list
 * of corner points, and writes them in the layout CutLayoutRunnable reads: an int shape count, then
 * per shape an int point count and x,y int pairs, in native byte order.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    jint *data;   /* the buffer's ints */
    int length;
    int capacity;
} Layout;

static void put(Layout *layout, jint value) {
    if (layout->length == layout->capacity) {
        layout->capacity = layout->capacity ? layout->capacity * 2 : 256;
        layout->data = realloc(layout->data, layout->capacity * sizeof(jint));
    }
    layout->data[layout->length++] = value;
}

JNIEXPORT jlong JNICALL Java_com_draveto_module_imagelayout_BitmapToLayout_nativeInitContext(JNIEnv *env, jobject self) {
    return (jlong) (intptr_t) calloc(1, sizeof(Layout));
}

JNIEXPORT void JNICALL Java_com_draveto_module_imagelayout_BitmapToLayout_nativeCloseContext(JNIEnv *env, jobject self, jlong context) {
    Layout *layout = (Layout *) (intptr_t) context;
    free(layout->data);
    free(layout);
}

/* Steps along the pixel corners: right, down, left, up (y grows downwards). */
static const int DX[4] = {1, 0, -1, 0}, DY[4] = {0, 1, 0, -1};
/* The pixel ahead on the right of a corner, per direction, as an offset from the corner. */
static const int RIGHT_X[4] = {0, -1, -1, 0}, RIGHT_Y[4] = {0, 0, -1, -1};

static int inside(const int *labels, int width, int height, int x, int y, int label) {
    return x >= 0 && y >= 0 && x < width && y < height && labels[y * width + x] == label;
}

/* Walks the outline of region label clockwise from the top-left corner of its first pixel,
   keeping the region on the right, and writes the corners where the outline turns. */
static void trace(Layout *layout, const int *labels, int width, int height, int startX, int startY, int label) {
    int countAt = layout->length, x = startX, y = startY, direction = 0;
    put(layout, 0);
    do {
        x += DX[direction];
        y += DY[direction];
        int left = (direction + 3) % 4, next = direction;
        if (!inside(labels, width, height, x + RIGHT_X[direction], y + RIGHT_Y[direction], label)) {
            next = (direction + 1) % 4;
        } else if (inside(labels, width, height, x + RIGHT_X[left], y + RIGHT_Y[left], label)) {
            next = left;
        }
        if (next != direction) {
            put(layout, x);
            put(layout, y);
            layout->data[countAt]++;
        }
        direction = next;
    } while (x != startX || y != startY || direction != 0);
}

JNIEXPORT jint JNICALL Java_com_draveto_module_imagelayout_BitmapToLayout_nativeFindShapes(JNIEnv *env, jobject self, jlong context, jobject bitmap) {
    Layout *layout = (Layout *) (intptr_t) context;
    layout->length = 0;
    put(layout, 0);
    jclass type = (*env)->GetObjectClass(env, bitmap);
    jint width = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, type, "getWidth", "()I"));
    jint height = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, type, "getHeight", "()I"));
    jintArray pixels = (*env)->NewIntArray(env, width * height);
    if (pixels == NULL) return 0;
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, type, "getPixels", "([IIIIIII)V"), pixels, 0, width, 0, 0, width, height);
    if ((*env)->ExceptionCheck(env)) return 0;
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    int *labels = calloc((size_t) width * height, sizeof(int));
    int *queue = malloc((size_t) width * height * sizeof(int));
    int shapes = 0;
    for (int start = 0; start < width * height; start++) {
        if (labels[start] || ((uint32_t) p[start] >> 24) < 128) continue;
        /* a new region: flood it with its label, then trace it from its first (top-left) pixel */
        int label = ++shapes, head = 0, tail = 0;
        labels[start] = label;
        queue[tail++] = start;
        while (head < tail) {
            int at = queue[head++], x = at % width, y = at / width;
            for (int d = 0; d < 4; d++) {
                int nx = x + DX[d], ny = y + DY[d], n = ny * width + nx;
                if (nx < 0 || ny < 0 || nx >= width || ny >= height || labels[n] || ((uint32_t) p[n] >> 24) < 128) continue;
                labels[n] = label;
                queue[tail++] = n;
            }
        }
        trace(layout, labels, width, height, start % width, start / width, label);
    }
    layout->data[0] = shapes;
    free(queue);
    free(labels);
    (*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT);
    return shapes;
}

JNIEXPORT jint JNICALL Java_com_draveto_module_imagelayout_BitmapToLayout_nativeGetBufferSize(JNIEnv *env, jobject self, jlong context) {
    Layout *layout = (Layout *) (intptr_t) context;
    return layout->length ? layout->length * (jint) sizeof(jint) : (jint) sizeof(jint);
}

JNIEXPORT jint JNICALL Java_com_draveto_module_imagelayout_BitmapToLayout_nativeWriteInfoToBuffer(JNIEnv *env, jobject self, jlong context, jobject buffer) {
    Layout *layout = (Layout *) (intptr_t) context;
    void *target = (*env)->GetDirectBufferAddress(env, buffer);
    if (target == NULL || (*env)->GetDirectBufferCapacity(env, buffer) < layout->length * (jlong) sizeof(jint)) return -1;
    if (layout->length) memcpy(target, layout->data, layout->length * sizeof(jint));
    else memset(target, 0, sizeof(jint));
    return 0;
}
