package app.journal.core.util.template;

import com.lanbenia.obdedex.data.model.TempInfo;

/**
 * Download state of one template: its zip's url, the cache file name (the zip's md5), the size
 * used when the server gives no length, and whether a download is running.
 */
public class TemplateHolder {
    public final String url;
    public final String fileName;
    public final long totalLength;
    public boolean downloading = false;

    public TemplateHolder(TempInfo template) {
        this.url = template.getData();
        this.fileName = template.getMd5();
        this.totalLength = template.getSize();
    }
}
