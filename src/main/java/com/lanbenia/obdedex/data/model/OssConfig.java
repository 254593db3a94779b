/*
 * Gson-mapped response that extends AbstractBaseData and carries storage access settings: a key id
 * and key secret, a security token, an expiration string, a duration in seconds, and the bucket,
 * endpoint and folder to target. Every field is a plain holder with a getter and setter; nothing
 * is parsed, checked or refreshed here.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

public class OssConfig extends AbstractBaseData {

    /**
     * Kept as the raw string from the server; a caller that needs a time value must parse it.
     */
    @SerializedName("expiration")
    private String expiration;

    /**
     * Boxed, so it is null rather than 0 when the response omits duration_seconds.
     */
    @SerializedName("duration_seconds")
    private Integer durationSeconds;

    @SerializedName("access_key_secret")
    private String accessKeySecret;

    @SerializedName("bucket_name")
    private String bucketName;

    @SerializedName("access_key_id")
    private String accessKeyId;

    @SerializedName("endpoint")
    private String endpoint;

    @SerializedName("security_token")
    private String securityToken;

    /**
     * Stored exactly as sent, with no separator added or trimmed.
     */
    @SerializedName("folder")
    private String folder;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public Integer getDurationSeconds() {
        return durationSeconds;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getFolder() {
        return folder;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setDurationSeconds(Integer durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
