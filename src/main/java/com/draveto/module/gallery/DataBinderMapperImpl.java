/*
 * Resolves a layout resource id to its generated data-binding class. A static table turns each of
 * eleven R.layout ids into a local constant from 1 to 11. getDataBinder switches on that constant,
 * checks that the root view's tag equals the layout's expected marker string, and only then builds
 * the binding. Layouts missing from the table yield null without the view being inspected.
 * collectDependencies names the base-adapters mapper as the one mapper this one depends on.
 */
package com.draveto.module.gallery;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActionButtonBinding;
import app.ui.binding.DeleteItemBindingImpl;
import app.ui.binding.GalleryItemImageBinding;
import app.ui.binding.MainNavBinding;
import app.ui.binding.PickerBottomBinding;
import app.ui.binding.RecyclerBinding;
import app.ui.binding.RecyclerListBinding;
import app.ui.binding.SelectionItemBindingImpl;
import app.ui.binding.TabPagerBinding;
import app.ui.binding.TitleItemBinding;
import app.ui.binding.ToolbarRecyclerBinding;

import com.lanbenia.obdedex.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean an unregistered layout.
     */
    private static final int LAYOUT_ACTIVITYGALLERY = 1;
    private static final int LAYOUT_FRAGMENTGALLERYALBUMDETAILS = 2;
    private static final int LAYOUT_FRAGMENTGALLERYALBUMLIST = 3;
    private static final int LAYOUT_FRAGMENTGALLERYHOME = 4;
    private static final int LAYOUT_FRAGMENTGALLERYMEDIALIST = 5;
    private static final int LAYOUT_FRAGMENTGALLERYSELECTEDLIST = 6;
    private static final int LAYOUT_LISTITEMGALLERYALBUM = 7;
    private static final int LAYOUT_LISTITEMGALLERYCAMERA = 8;
    private static final int LAYOUT_LISTITEMGALLERYDATE = 9;
    private static final int LAYOUT_LISTITEMGALLERYIMAGE = 10;
    private static final int LAYOUT_LISTITEMGALLERYSELECTEDIMAGE = 11;
    /**
     * Sized for its eleven entries. It is filled once in the static block, and nothing in this
     * class changes it afterwards.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(11);

    static {
        // Each put registers one layout. The switch in getDataBinder needs a case for every value
        // put here, or that layout falls through to null.
        layoutIdMap.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
        layoutIdMap.put(R.layout.fragment_gallery_album_details, LAYOUT_FRAGMENTGALLERYALBUMDETAILS);
        layoutIdMap.put(R.layout.fragment_gallery_album_list, LAYOUT_FRAGMENTGALLERYALBUMLIST);
        layoutIdMap.put(R.layout.fragment_gallery_home, LAYOUT_FRAGMENTGALLERYHOME);
        layoutIdMap.put(R.layout.fragment_gallery_media_list, LAYOUT_FRAGMENTGALLERYMEDIALIST);
        layoutIdMap.put(R.layout.fragment_gallery_selected_list, LAYOUT_FRAGMENTGALLERYSELECTEDLIST);
        layoutIdMap.put(R.layout.list_item_gallery_album, LAYOUT_LISTITEMGALLERYALBUM);
        layoutIdMap.put(R.layout.list_item_gallery_camera, LAYOUT_LISTITEMGALLERYCAMERA);
        layoutIdMap.put(R.layout.list_item_gallery_date, LAYOUT_LISTITEMGALLERYDATE);
        layoutIdMap.put(R.layout.list_item_gallery_image, LAYOUT_LISTITEMGALLERYIMAGE);
        layoutIdMap.put(R.layout.list_item_gallery_selected_image, LAYOUT_LISTITEMGALLERYSELECTEDIMAGE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout missing from the table this is 0 and fails the check below, so any
        // unregistered id returns null without touching the view's tag.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts, and a missing tag throws a RuntimeException
            // before any binding class is chosen.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts one exact marker of the form layout/<name>_0. Because equals is
            // called on the literal, a tag that is not a String, or another layout's marker,
            // throws an IllegalArgumentException naming the received tag.
            switch(localizedLayoutId) {
                // Each layout maps to exactly one binding class, whose name need not match the
                // layout's; for example, activity_gallery builds MainNavBinding.
                case LAYOUT_ACTIVITYGALLERY: {
                    if ("layout/activity_gallery_0".equals(tag)) {
                        return new MainNavBinding(component, view);
                    }
                    // The message embeds the received tag's string form, so a view inflated from a
                    // different layout shows which marker it carried.
                    throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTGALLERYALBUMDETAILS: {
                    if ("layout/fragment_gallery_album_details_0".equals(tag)) {
                        return new ToolbarRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_gallery_album_details is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTGALLERYALBUMLIST: {
                    if ("layout/fragment_gallery_album_list_0".equals(tag)) {
                        return new RecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_gallery_album_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTGALLERYHOME: {
                    if ("layout/fragment_gallery_home_0".equals(tag)) {
                        return new TabPagerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_gallery_home is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTGALLERYMEDIALIST: {
                    if ("layout/fragment_gallery_media_list_0".equals(tag)) {
                        return new RecyclerListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_gallery_media_list is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTGALLERYSELECTEDLIST: {
                    if ("layout/fragment_gallery_selected_list_0".equals(tag)) {
                        return new PickerBottomBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_gallery_selected_list is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMGALLERYALBUM: {
                    if ("layout/list_item_gallery_album_0".equals(tag)) {
                        return new GalleryItemImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_gallery_album is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMGALLERYCAMERA: {
                    if ("layout/list_item_gallery_camera_0".equals(tag)) {
                        return new ActionButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_gallery_camera is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMGALLERYDATE: {
                    if ("layout/list_item_gallery_date_0".equals(tag)) {
                        return new TitleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_gallery_date is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMGALLERYIMAGE: {
                    if ("layout/list_item_gallery_image_0".equals(tag)) {
                        return new SelectionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_gallery_image is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMGALLERYSELECTEDIMAGE: {
                    if ("layout/list_item_gallery_selected_image_0".equals(tag)) {
                        return new DeleteItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_gallery_selected_image is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids absent from the table, since every registered constant has a case
        // that either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the table is consulted.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and only for a registered layout.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // With a tagged first view or an unregistered layout, the result is null for every layout
        // id.
        return null;
    }
}
