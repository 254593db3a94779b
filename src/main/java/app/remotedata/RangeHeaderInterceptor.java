package app.remotedata;

import h.a0;
import h.f0;
import h.i0;
import h.j0;
import h.y;
import h.z;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.internal.Util;

/**
 * Every request goes out with a RANGE value built from offset, so a partly written file can be
 * continued; an offset of 0 still sends "bytes=0-".
 */
public final class RangeHeaderInterceptor implements a0 {

    public final long offset;

    public RangeHeaderInterceptor(final long offset) {
        this.offset = offset;
    }

    @Override
    public final j0 intercept(a0.a chain) throws IOException {
        // Rebuilds the request with a RANGE header so the download resumes at the offset
        final f0 original = chain.request();
        final z url = original.b;
        final String method = original.c_4;
        final i0 body = original.e;
        final LinkedHashMap<Class<?>, Object> tags;
        // The tags are copied into a new map so the rebuilt request carries the same tags as the
        // original.
        if (original.f_4.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(original.f_4);
        }
        final y.a headersBuilder = original.d.d();
        // This is an open-ended range: offset 4096 gives "bytes=4096-", which asks for everything
        // from byte 4096 to the end.
        headersBuilder.a("RANGE", "bytes=" + offset + "-");
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        final y headers = headersBuilder.d();
        final Map<Class<?>, Object> immutableTags = Util.toImmutableMap(tags);
        return chain.proceed(new f0(url, method, headers, body, immutableTags));
    }
}
