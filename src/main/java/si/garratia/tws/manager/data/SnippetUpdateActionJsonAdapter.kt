/*
 * Converts SnippetUpdateAction to and from a JSON object with "type" and "data" keys, each handled
 * by its own adapter obtained from Moshi. Reading accepts the keys in any order and skips unknown
 * ones; both must be present and non-null.
 */
package si.garratia.tws.manager.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SnippetUpdateActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SnippetUpdateAction>() {
    /**
     * The index order here matches the selectName branches: 0 is type and 1 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

    private val actionTypeAdapter: JsonAdapter<ActionType> =
        moshi.adapter(ActionType::class.java, emptySet(), "type")

    private val actionBodyAdapter: JsonAdapter<ActionBody> =
        moshi.adapter(ActionBody::class.java, emptySet(), "data")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SnippetUpdateAction").append(')')
    }

    override fun fromJson(reader: JsonReader): SnippetUpdateAction {
        var type: ActionType? = null
        var data: ActionBody? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, unlike a missing key, which fails only
                // after endObject.
                0 -> type = actionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // The reported property name is data_, while the JSON name stays data.
                1 -> data = actionBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Type is checked before data, so when both are missing the error names type.
        return SnippetUpdateAction(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SnippetUpdateAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes type before data, although fromJson accepts the keys in either order.
        writer.beginObject()
        writer.name("type")
        actionTypeAdapter.toJson(writer, value.type)
        writer.name("data")
        actionBodyAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
