/*
 * List entry with a selection flag; each item reports view type 0.
 */
package app.crop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CropItem implements MultiItemEntity {

    public boolean selected;

    @Override
    public int getItemType() {
        return 0;
    }
}
