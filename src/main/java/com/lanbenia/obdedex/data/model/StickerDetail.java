/*
 * Holds one sticker's file together with a flag for whether it is VIP-only; until set, the file is
 * null and the flag is false.
 */
package com.lanbenia.obdedex.data.model;

import java.io.File;

public class StickerDetail {
    private File stickerFile;
    private boolean isVip;

    public File getStickerFile() {
        return stickerFile;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setStickerFile(File stickerFile) {
        this.stickerFile = stickerFile;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
