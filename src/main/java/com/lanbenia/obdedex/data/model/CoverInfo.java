/*
 * Wraps a cover choice for a selection list: either a FileCover.Cover entry or a local-image
 * placeholder made by local(). For a local instance, the name, file name and default methods
 * return fixed values; otherwise they read the wrapped Cover. isUsed and isVip start from the
 * Cover's default and free flags and can be changed by setters.
 */
package com.lanbenia.obdedex.data.model;

import app.backup.MediaUtils2;

import com.lanbenia.obdedex.InitApp;

import java.io.File;

/**
 * 封面选择类
 */

public class CoverInfo {

    private FileCover.Cover cover;

    private boolean isUsed;

    private boolean isLocal;

    private boolean isVip;

    private String localFilePath;

    public static CoverInfo local(){
        return new CoverInfo(true);
    }

    /**
     * Private and reached only through local(). A local cover starts as VIP and has no Cover, so
     * the cover-reading methods test isLocal first.
     */
    private CoverInfo(boolean isLocal) {
        this.isLocal = isLocal;
        if(isLocal){
            this.isVip = true;
        }
    }

    public CoverInfo(FileCover.Cover cover) {
        this.cover = cover;
        if(cover.getDefault()){
            this.isUsed = true;
        }
       // Both flags are unboxed, so the Cover must have default and free set; a null in either
       // throws NullPointerException.
       this.isVip = !cover.getFree();
    }

    public boolean isUsed() {
        return this.isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public String getDisplayName() {
        if(this.isLocal){
            return "本地图片";
        }
        String title = this.cover.getTitle();
        if (this.cover.getDefault()) {
            // For example, a default cover titled 春 yields 春（默认）.
            return String.format("%s（%s）",title,"默认");
        }
        return title;
    }

    public String getSimpleName(){
        if(this.isLocal){
            return "本地图片";
        }
        if (this.cover.getDefault()) {
            return "默认";
        }
        return this.cover.getTitle();
    }

    /**
     * Resolves the file in the cover asset folder from getFileName(), which is empty for a local
     * cover.
     */
    public File getFile() {
        return MediaUtils2.getAssetFile(InitApp.getContext(), "cover", getFileName());
    }

    public String getFileName(){
        if(this.isLocal){
            return "";
        }
        return this.cover.getFileName();
    }

    public boolean isDefault() {
        if(this.isLocal){
            return false;
        }
        return this.cover.getDefault();
    }

    public boolean isVip(){

        return isVip;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setVip(boolean b) {
        this.isVip = b;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }
}
