/*
 * Retrofit call that fetches any full URL as a streamed body, read without holding it all in
 * memory.
 */
package app.remotedata;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);
}
