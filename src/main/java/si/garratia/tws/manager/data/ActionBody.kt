package si.garratia.tws.manager.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import si.garratia.tws.data.DynamicResourceDto
import si.garratia.tws.data.VisibilityDto

/**
 * An object representing the body of an action, used to perform UI changes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ActionBody(
        val id: String,
        val target: String? = null,
        val headers: Map<String, String>? = null,
        val visibility: VisibilityDto? = null,
        val dynamicResources: List<DynamicResourceDto>? = null,
        val props: Map<String, Any>? = null
)
