package si.garratia.tws.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * id, target, organizationId and projectId are required; the other six take these defaults when
 * they are absent from the JSON.
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class WebSnippetDto(
    val id: String,
    val target: String,
    val organizationId: String,
    val projectId: String,
    val visibility: VisibilityDto? = null,
    val headers: Map<String, String>? = emptyMap(),
    val dynamicResources: List<DynamicResourceDto> = emptyList(),
    val props: Map<String, @RawValue Any> = emptyMap(),
    val engine: EngineType? = null,
    val loadIteration: Int = 0
) : Parcelable
