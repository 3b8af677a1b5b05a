/*
 * Carries an optional instant, null by default, that can be read from JSON and sent in a Parcel.
 */
package si.garratia.tws.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.time.Instant
import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class VisibilityDto(
    val untilUtc: Instant? = null
) : Parcelable
