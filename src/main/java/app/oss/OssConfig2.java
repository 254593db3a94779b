package app.oss;

/**
 * Source of the OSS credentials and endpoint.
 */
public interface OssConfig2 {
    String getFolder();
}
