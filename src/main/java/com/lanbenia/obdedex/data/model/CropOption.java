/*
 * One option in a crop shape list, built in three ways. The one-flag constructor makes a clear
 * option (isClear true, which isDefault reports). The two-flag constructor makes a shape or custom
 * option without CropInfo, and the third wraps a CropInfo. The img, path and preview getters read
 * the wrapped CropInfo, so they need the third constructor.
 */
package com.lanbenia.obdedex.data.model;

import android.text.TextUtils;

/**
 * 裁剪形状选项
 */

public class CropOption {

    private boolean isShape;

    private boolean isClear;

    private CropInfo cropInfo;

    private boolean isSelect;

    private boolean isCustom;

    public boolean isShape() {
        return isShape;
    }

    public void setShape(boolean shape) {
        isShape = shape;
    }

    public CropOption(boolean isShape, boolean isCustom){
        this.isShape = isShape;
        this.isCustom = isCustom;
        this.isClear = false;
    }

    public CropOption(boolean isShape) {
        this.isShape = isShape;
        this.isClear = true;
    }

    public CropOption(CropInfo cropInfo) {
        this.cropInfo = cropInfo;
        // An entry with an empty or null img counts as a shape; for example, img "" gives isShape
        // true.
        this.isShape = TextUtils.isEmpty(cropInfo.getImg());
        this.isClear = false;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isClear() {
        return isClear;
    }

    public String getImg() {
        return this.cropInfo.getImg();
    }

    public String getPath() {
        return this.cropInfo.getPath();
    }

    /**
     * Without a CropInfo the option is not VIP. Otherwise the free flag is unboxed and negated, so
     * a null free throws NullPointerException.
     */
    public boolean isVip() {
        if(cropInfo == null){
            return false;
        }
        return !this.cropInfo.getFree();
    }

    public boolean isDefault(){
        return this.isClear;
    }

    public String getPreview(){
        return this.cropInfo.getPreview();
    }

    public boolean isCustom() {
        return isCustom;
    }
}
