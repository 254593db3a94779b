package app.remotedata;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Every request goes out with a RANGE value built from offset, so a partly written file can be
 * continued; an offset of 0 still sends "bytes=0-".
 */
public final class RangeHeaderInterceptor implements Interceptor {

    public final long offset;

    public RangeHeaderInterceptor(final long offset) {
        this.offset = offset;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Rebuilds the request with a RANGE header so the download resumes at the offset
        // This is an open-ended range: offset 4096 gives "bytes=4096-", which asks for everything
        // from byte 4096 to the end.
        return chain.proceed(chain.request().newBuilder().addHeader("RANGE", "bytes=" + offset + "-").build());
    }
}
