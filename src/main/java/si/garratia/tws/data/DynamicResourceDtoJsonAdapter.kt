/*
 * Converts a DynamicResourceDto to and from a JSON object with the string fields url and
 * contentType. fromJson reads names in any order, matches each against a fixed option list, skips
 * unknown ones, and then builds the object through its constructor. toJson writes both fields back
 * in a fixed order.
 */
package si.garratia.tws.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class DynamicResourceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DynamicResourceDto>() {
  /**
   * Option indexes 0 and 1 map to url and contentType in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "contentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DynamicResourceDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): DynamicResourceDto {
    var url: String? = null
    var contentType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field throws at once; a repeated name keeps the last
        // value.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        1 -> contentType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contentType", "contentType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields that never appeared in the input throw here, after endObject.
    return DynamicResourceDto(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        contentType = contentType ?: throw Util.missingProperty("contentType", "contentType",
            reader)
    )
     }

  public override fun toJson(writer: JsonWriter, value_: DynamicResourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.endObject()
  }
}
