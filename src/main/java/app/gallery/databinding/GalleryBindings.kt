package app.gallery.databinding

import app.ui.binding.ActionBaseBinding
import app.ui.binding.DeleteItemBinding
import app.ui.binding.GalleryItemBinding
import app.ui.binding.PickerBottomBaseBinding
import app.ui.binding.RecyclerBaseBinding
import app.ui.binding.RecyclerListBaseBinding
import app.ui.binding.SelectionItemBinding
import app.ui.binding.TitleBaseBinding

/*
 * The binding types of the gallery layouts, by their layout names. The hand-kept classes in
 * app.ui.binding are these bindings (com.draveto.module.gallery.DataBinderMapperImpl maps each
 * layout to them), so the names here are aliases of them.
 */

/** fragment_gallery_album_list */
typealias FragmentGalleryAlbumListBinding = RecyclerBaseBinding

/** fragment_gallery_media_list */
typealias FragmentGalleryMediaListBinding = RecyclerListBaseBinding

/** fragment_gallery_selected_list */
typealias FragmentGallerySelectedListBinding = PickerBottomBaseBinding

/** list_item_gallery_album */
typealias ListItemGalleryAlbumBinding = GalleryItemBinding

/** list_item_gallery_camera */
typealias ListItemGalleryCameraBinding = ActionBaseBinding

/** list_item_gallery_date */
typealias ListItemGalleryDateBinding = TitleBaseBinding

/** list_item_gallery_image */
typealias ListItemGalleryImageBinding = SelectionItemBinding

/** list_item_gallery_selected_image */
typealias ListItemGallerySelectedImageBinding = DeleteItemBinding
