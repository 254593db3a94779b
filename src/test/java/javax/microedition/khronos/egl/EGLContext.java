package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * The host's part: Robolectric loads javax.* classes unshadowed, and this one reaches Android's EGL
 * driver, which has no native side on the JVM. Ahead of android-all on the test class path, it hands
 * out a driver with one display that answers every call as done, with no surface or context.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return true;
                } else if (type == int.class) {
                    return EGL10.EGL_SUCCESS;
                } else if (type == EGLDisplay.class) {
                    return EGL10.EGL_NO_DISPLAY;
                } else if (type == EGLSurface.class) {
                    return EGL10.EGL_NO_SURFACE;
                } else if (type == EGLContext.class) {
                    return EGL10.EGL_NO_CONTEXT;
                }
                return null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
