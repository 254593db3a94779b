/*
 * Before each test, MediaStoreStandIn gets three images: 11 in Camera, dated now, and 12 and 13 in
 * Trips, dated one and two days earlier. GalleryActivity is then opened by intent and driven
 * through its lists. The helpers find the shown RecyclerView by adapter type, wait for the
 * background query and lay the list out so that rows can be clicked. Each result is read from the
 * activity's result intent, whose extra_data list holds the picked content uris.
 */
package com.draveto.module.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.album.AlbumListAdapter;
import app.gallery.album.MediaListAdapter;
import app.gallery.album.SelectedListAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lanbenia.obdedex.AppHost;
import com.lanbenia.obdedex.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The gallery picker opened by intent on a MediaStore holding three images in two albums. */
public class GalleryTest extends AppHost {
    /**
     * Seconds, the same unit as NOW, which is epoch time in seconds.
     */
    static final long DAY = 86400;
    static final long NOW = System.currentTimeMillis() / 1000;

    @Before
    public void mediaStore() throws Exception {
        // The images list is static, so it is cleared before each test to keep earlier rows out,
        // and a fresh temporary directory is set.
        MediaStoreStandIn.images.clear();
        MediaStoreStandIn.dir = Files.createTempDirectory("media").toFile();
        MediaStoreStandIn.add(11, NOW, 1, "Camera");
        MediaStoreStandIn.add(12, NOW - DAY, 2, "Trips");
        MediaStoreStandIn.add(13, NOW - 2 * DAY, 2, "Trips");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Granted up front, so that only the denial test, which revokes storage first, meets a
        // refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    /**
     * min and max go in as extra_min_count and extra_max_count. setup drives the activity to
     * resumed, and idle then lets posted work run.
     */
    static Activity open(int min, int max) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("extra_min_count", min).putExtra("extra_max_count", max)
                .putExtra("extra_confirm_text", "OK");
        Activity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The laid-out list on screen whose adapter is of the given type. */
    static RecyclerView list(Activity activity, Class<?> adapterType) throws Exception {
        View root = activity.getWindow().getDecorView();
        RecyclerView found = find(root, adapterType);
        // The MediaStore query runs on a background thread: give it time to answer
        for (int i = 0; i < 50 && found.getAdapter().getItemCount() == 0; i++) {
            idle();
        }
        // Measuring and laying out at 1080 × 4000 px makes the list bind view holders, which click
        // needs from findViewHolderForAdapterPosition.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 4000);
        return found;
    }

    /**
     * Depth-first search for the first shown RecyclerView whose adapter is an instance of
     * adapterType, or null. Because of isShown, the same adapter type finds whichever list is
     * visible after a tab switch.
     */
    static RecyclerView find(View view, Class<?> adapterType) {
        if (view instanceof RecyclerView && adapterType.isInstance(((RecyclerView) view).getAdapter())
                && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Positions of the image rows of a media list, in order. */
    static List<Integer> images(RecyclerView list) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only view type 0 counts as an image row. Rows of other types, such as the camera
            // tile clicked at position 1 in the camera test, are left out.
            if (list.getAdapter().getItemViewType(i) == 0) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Test
    public void picksFromAllAndFromAnAlbumThenRemovesOneAndReturnsTheRest() throws Exception {
        Activity activity = open(1, 3);
        RecyclerView all = list(activity, MediaListAdapter.class);
        assertEquals(3, images(all).size());
        // Picking the first image here and the second of Trips, then removing the first strip
        // entry, leaves only image 13.
        click(all, images(all).get(0));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        // The click above selects the second tab, which shows the album list.
        idle();
        RecyclerView albums = list(activity, AlbumListAdapter.class);
        assertEquals(2, albums.getAdapter().getItemCount());
        List<String> albumTexts = texts(albums);
        assertTrue(albumTexts.toString(), albumTexts.contains("Camera") && albumTexts.contains("Trips"));
        // The test does not fix the album order, so the index of the Trips row is taken from the
        // row texts.
        click(albums, albumTexts.indexOf("Trips") < albumTexts.indexOf("Camera") ? 0 : 1);

        RecyclerView trips = list(activity, MediaListAdapter.class);
        assertEquals(2, images(trips).size());
        click(trips, images(trips).get(1));

        RecyclerView strip = list(activity, SelectedListAdapter.class);
        // Two picks so far, one from all images and one from Trips, and the confirm label shows
        // that count.
        assertEquals(2, strip.getAdapter().getItemCount());
        assertTrue(texts(activity.findViewById(R.id.label_confirm)).get(0).contains("已选2张"));
        // Clicking an entry in the strip removes it from the selection.
        click(strip, 0);
        assertEquals(1, strip.getAdapter().getItemCount());

        // One pick meets the minimum of 1, so confirming finishes the activity with RESULT_OK.
        clickConfirm(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Uri> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_data");
        assertEquals("[content://media/external/images/media/13]", picked.toString());
    }

    static void clickConfirm(Activity activity) throws Exception {
        // The confirm button is taken to be any Button that shares the confirm label's parent, and
        // every such Button is clicked.
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.label_confirm).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.Button) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    @Test
    public void confirmingFewerThanTheMinimumIsRefused() throws Exception {
        // Minimum 2 with one pick: confirming must leave the activity open and show the minimum
        // message in its window.
        Activity activity = open(2, 3);
        RecyclerView all = list(activity, MediaListAdapter.class);
        click(all, images(all).get(0));
        clickConfirm(activity);
        assertFalse(activity.isFinishing());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("请至少选择2张图片"));
    }

    @Test
    public void withoutExtrasOnePickReturnsAtOnce() throws Exception {
        // No count extras, so with the defaults a single tap ends the activity.
        Activity activity = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)).setup().get();
        idle();
        RecyclerView all = list(activity, MediaListAdapter.class);
        // The third image row is image 13, the oldest, so the rows run newest first.
        click(all, images(all).get(2));
        assertTrue(activity.isFinishing());
        ArrayList<Uri> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_data");
        assertEquals("[content://media/external/images/media/13]", picked.toString());
    }

    @Test
    public void theCameraTileTakesAPhotoThatIsPickedAndListed() throws Exception {
        Activity activity = open(1, 3);
        RecyclerView all = list(activity, MediaListAdapter.class);
        // Position 1 of the all list is the camera tile, and its click starts an
        // ACTION_IMAGE_CAPTURE request for a result.
        click(all, 1);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // No camera app here: the photo is taken as the camera app would answer
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        // The new photo shows up as a fourth image and is already selected as the strip's only
        // entry.
        assertEquals(4, images(list(activity, MediaListAdapter.class)).size());
        assertEquals(1, list(activity, SelectedListAdapter.class).getAdapter().getItemCount());
    }

    @Test
    public void refusedStoragePermissionOffersTheAppSettings() throws Exception {
        // Storage is revoked before opening, so the activity asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = open(1, 3);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission is answered as denied.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        shadowOf(activity).getNextStartedActivity(); // the permission request itself
        // The refusal shows an AlertDialog, and its positive button opens this app's details page
        // in the system settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
