/*
 * Gson model for the cover_list array. Each Cover holds a file name, a title and boxed default and
 * free flags, which CoverInfo reads.
 */
package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FileCover {

    //封面管理类

    @SerializedName("cover_list")
    private List<Cover> cover;

    /**
     * The accessors use the name coverList while the field is cover. Gson binds the field through
     * its annotation, so only the key cover_list matters.
     */
    public List<Cover> getCoverList() {
        return cover;
    }

    public void setCoverList(List<Cover> cover) {
        this.cover = cover;
    }



    public static class Cover {
        @SerializedName("file")
        private String fileName;

        @SerializedName("title")
        private String title;
        /**
         * The field isDefault is bound to the JSON key default, a reserved word that cannot name a
         * Java field. It stays null when the key is absent.
         */
        @SerializedName("default")
        private Boolean isDefault;
        @SerializedName("free")
        private Boolean free;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Boolean getDefault() {
            return isDefault;
        }

        public void setDefault(Boolean aDefault) {
            isDefault = aDefault;
        }

        public Boolean getFree() {
            return free;
        }

        public void setFree(Boolean free) {
            this.free = free;
        }
    }
}
