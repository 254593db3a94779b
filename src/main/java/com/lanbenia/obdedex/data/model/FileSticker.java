package com.lanbenia.obdedex.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the "sticker_list" array of sticker/sticker.json: one group per directory.
 */
public class FileSticker {

    @SerializedName("sticker_list")
    private List<StickerList> stickerList;

    public List<StickerList> getStickerList() {
        return stickerList;
    }

    /**
     * One directory group: its file names, and the names among them that are VIP only.
     */
    public static class StickerList {

        @SerializedName("dir")
        private String dir;

        @SerializedName("list")
        private List<String> list;

        /**
         * Bare file names, matched against list; StickerInfo needs it non-null for every group.
         */
        @SerializedName("list_vip")
        private List<String> listVip;

        public String getDir() {
            return dir;
        }

        public List<String> getList() {
            return list;
        }

        public List<String> getListVip() {
            return listVip;
        }
    }
}
