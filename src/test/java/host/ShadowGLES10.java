package host;

import android.opengl.GLES10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: with no GPU driver, an integer query leaves its answer unwritten. */
@Implements(GLES10.class)
public class ShadowGLES10 {
    @Implementation
    protected static void glGetIntegerv(int name, int[] params, int offset) {
    }
}
