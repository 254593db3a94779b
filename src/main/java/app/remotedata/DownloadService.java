package app.remotedata;

import h.k0;

import k.f0.f_2;
import k.f0.w;
import k.f0.y;

public interface DownloadService {

    /**
     * Each call receives the whole download address. DownloadThread reads the body through
     * byteStream.
     */
    @f_2
    @w
    k.d_2<k0> downloadFile(@y String url);
}
