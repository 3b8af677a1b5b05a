/*
 * Reads and writes SharedSnippetDto as a JSON object with one "snippet" field, passing the field's
 * contents to the WebSnippetDto adapter obtained from Moshi. Unknown keys are skipped, and a
 * missing or null snippet fails the read.
 */
package si.garratia.tws.manager.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import si.garratia.tws.data.WebSnippetDto

public class SharedSnippetDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SharedSnippetDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("snippet")

    private val webSnippetDtoAdapter: JsonAdapter<WebSnippetDto> =
        moshi.adapter(WebSnippetDto::class.java, emptySet(), "snippet")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SharedSnippetDto").append(')')
    }

    /**
     * Scans every key until the object ends; if "snippet" appears twice, the last value wins.
     */
    override fun fromJson(reader: JsonReader): SharedSnippetDto {
        var snippet: WebSnippetDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> snippet = webSnippetDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snippet", "snippet", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is consumed, so a missing key is reported
        // after all other fields are read.
        return SharedSnippetDto(
            snippet = snippet ?: throw Util.missingProperty("snippet", "snippet", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SharedSnippetDto?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("snippet")
        webSnippetDtoAdapter.toJson(writer, value.snippet)
        writer.endObject()
    }
}
