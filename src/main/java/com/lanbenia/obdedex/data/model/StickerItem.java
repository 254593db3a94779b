/*
 * Plain holder for one sticker's path string and its VIP-only flag, which StickerInfo fills
 * through the setters.
 */
package com.lanbenia.obdedex.data.model;

public class StickerItem {
    /***
     * path
     */
    private String sticker;
    /***
     * 是否VIP 专享
     */
    private boolean isVip;

    public String getSticker() {
        return sticker;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
