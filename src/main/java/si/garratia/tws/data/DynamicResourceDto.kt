/*
 * Pairs a resource URL with its content type and, at construction, derives an injection type and a
 * matching HTML tag from them.
 */
package si.garratia.tws.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import si.garratia.tws.data.ModifierInjectionType.Companion.fromContentType

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class DynamicResourceDto(
    val url: String,
    val contentType: String
) : Parcelable {

    @IgnoredOnParcel
    val type: ModifierInjectionType =
        contentType.fromContentType()

    @IgnoredOnParcel
    val inject: String? = when (type) {
        ModifierInjectionType.CSS -> injectUrlCss()
        ModifierInjectionType.JAVASCRIPT -> injectUrlJs()
        // Content types other than CSS or JavaScript give no tag, so inject is null.
        ModifierInjectionType.UNKNOWN -> null
    }
}
