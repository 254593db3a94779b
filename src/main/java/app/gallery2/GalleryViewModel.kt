/*
 * Loads the entries of the MediaStore image collection off the main thread and publishes them as
 * LiveData, reloading whenever that collection changes. The first call to getImages creates the
 * LiveData lazily, and that creation starts loadImages. Each load queries on the IO dispatcher,
 * then sets the value from the view model's coroutine. The first completed load registers one
 * content observer, whose change callback calls loadImages again. onCleared unregisters that
 * observer.
 */
package app.gallery2

import android.app.Application
import android.database.ContentObserver
import android.content.ContentUris
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.ui.AssetUtils
import app.ui.permission.ContentChangeObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Lazy, so no MediaStore query runs until getImages is first called.
     */
    private val images: MutableLiveData<List<MediaStoreImage>> by lazy {
        MutableLiveData<List<MediaStoreImage>>().also {
            loadImages(it)
        }
    }

    /**
     * Stays uninitialized until the first load completes; both isInitialized checks depend on
     * that.
     */
    private lateinit var observer: ContentObserver

    override fun onCleared() {
        // Without this guard, clearing the model before any load finished would throw on the unset
        // lateinit.
        if (::observer.isInitialized) {
            getApplication<Application>().contentResolver.unregisterContentObserver(observer)
        }
    }

    fun getImages(): LiveData<List<MediaStoreImage>> {
        return images
    }

    /**
     * The first load is handed the LiveData still being created: when the query ends before the
     * coroutine suspends, reading [images] there would create a second one.
     */
    fun loadImages(target: MutableLiveData<List<MediaStoreImage>> = images) {
        // The job belongs to viewModelScope, so it is cancelled when the model is cleared, and the
        // value is assigned back on the main thread after the IO query returns.
        viewModelScope.launch {
            val imageList = queryImages()
            target.value = imageList

            // Only the first completed load registers; later reloads, including those triggered by
            // the observer itself, skip this, so a single observer exists.
            if (!::observer.isInitialized) {
                // Reload the images whenever the image collection changes
                observer = ContentChangeObserver({
                    loadImages()
                }, Handler()).apply {
                    // Passing true for descendants means changes to individual image URIs under
                    // the collection also trigger a reload.
                    getApplication<Application>().contentResolver.registerContentObserver(
                        AssetUtils.getImageCollection(),
                        true,
                        this
                    )
                }
            }
        }
    }

    private suspend fun queryImages(): List<MediaStoreImage> {
        val imageList = mutableListOf<MediaStoreImage>()
        // The list is filled inside the IO block and returned once withContext resumes.
        withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            )

            val fromDate = SimpleDateFormat("dd.MM.yyyy", Locale.US).parse("22.10.2008")
            val selection =
                "${MediaStore.Images.Media.DATE_ADDED} >= ?"
            // DATE_ADDED is stored in seconds, so the parsed cutoff is converted from
            // milliseconds, e.g. 1500000000000 becomes 1500000000; a null parse result falls back
            // to 0.
            val selectionArgs = arrayOf(
                TimeUnit.MILLISECONDS.toSeconds(fromDate?.time ?: 0).toString()
            )
            // Newest images come first.
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

            // A null cursor leaves the list empty; use closes the cursor even if reading a row
            // throws.
            getApplication<Application>().contentResolver.query(
                AssetUtils.getImageCollection(),
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
                // -1 marks a bucket column that could not be found; rows then carry null for that
                // field.
                var bucketIdColumn = -1
                var bucketDisplayColumn = -1
                try {
                    bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                    bucketDisplayColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                } catch(e: Exception) {
                    // The bucket columns are optional
                }

                Log.i("GalleryViewModel", "Found ${cursor.count} images")
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val dateAdded =
                        Date(TimeUnit.SECONDS.toMillis(cursor.getLong(dateAddedColumn)))
                    // Each image URI is the collection URI with the row id appended.
                    val contentUri = ContentUris.withAppendedId(
                        AssetUtils.getImageCollection(),
                        id
                    )

                    // A failure while reading the bucket values keeps the row with both fields
                    // null, while a failure on the display name alone nulls only the name.
                    val (bucketId: Long?, bucketDisplayName: String?) = try {
                        Pair<Long?, String?>(
                            if (bucketIdColumn != -1) cursor.getLong(bucketIdColumn) else null,
                            if (bucketDisplayColumn != -1) {
                                try {
                                    cursor.getString(bucketDisplayColumn)
                                } catch (e: Exception) {
                                    null
                                }
                            } else null
                        )
                    } catch(e:Exception) {
                        Pair<Long?, String?>(null, null)
                    }

                    val image = MediaStoreImage(id, dateAdded, contentUri, bucketId, bucketDisplayName)
                    imageList += image
                }
            }
        }

        return imageList
    }
}
