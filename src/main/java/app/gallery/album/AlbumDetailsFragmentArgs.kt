/*
 * Holds the two navigation arguments of the album details screen, a bucket id and a title. It
 * rebuilds them from a Bundle and fails fast when either one is absent. Equality, hashing and the
 * text form all use both fields.
 */
package app.gallery.album

import android.os.Bundle
import androidx.navigation.NavArgs

class AlbumDetailsFragmentArgs(
    val bucketId: Long,
    val title: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AlbumDetailsFragmentArgs {
            bundle.classLoader = AlbumDetailsFragmentArgs::class.java.classLoader
            val __bucketId : Long
            if (bundle.containsKey("bucketId")) {
                __bucketId = bundle.getLong("bucketId")
            } else {
                // There is no default value, so a bundle without bucketId cannot produce
                // arguments.
                throw IllegalArgumentException("Required argument \"bucketId\" is missing and does not have an android:defaultValue")
            }

            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // getString returns null both for a stored null and for a value of another type,
                // so both cases end here.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }

            return AlbumDetailsFragmentArgs( __bucketId, __title)
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is AlbumDetailsFragmentArgs) return false

        if (this.bucketId != other.bucketId) return false
        if (this.title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.bucketId.hashCode()
        // Uses the usual 31-multiplier combine; both fields feed it, so two args that are equal
        // under equals get the same hash.
        result = 31 * result + this.title.hashCode()

        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("AlbumDetailsFragmentArgs(")

        sb.append("bucketId=").append(this.bucketId)
        sb.append(", ")
        // For bucketId 5 and title Camera the result is AlbumDetailsFragmentArgs(bucketId=5,
        // title=Camera).
        sb.append("title=").append(this.title)

        sb.append(')')

        return sb.toString()
    }

}
