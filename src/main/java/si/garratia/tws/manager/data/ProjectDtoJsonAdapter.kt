/*
 * Reads and writes ProjectDto JSON objects, using a list adapter for snippets and a string adapter
 * for listenOn, both taken from the given Moshi at construction. fromJson matches keys by their
 * position in options and treats both fields as required. toJson writes both fields in a fixed
 * order.
 */
package si.garratia.tws.manager.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import si.garratia.tws.data.WebSnippetDto

class ProjectDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("snippets", "listenOn")

  private val listOfWebSnippetDtoAdapter: JsonAdapter<List<WebSnippetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WebSnippetDto::class.java),
      emptySet(), "snippets")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "listenOn")

  override fun toString(): String {
    return "GeneratedJsonAdapter(ProjectDto)"
  }

  override fun fromJson(reader: JsonReader): ProjectDto {
     var snippets: List<WebSnippetDto>? = null
     var listenOn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A snippets key holding JSON null throws here instead of being stored.
        0 -> snippets = listOfWebSnippetDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("snippets", "snippets", reader)
        1 -> listenOn = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("listenOn", "listenOn", reader)
        -1 -> {
          // Unknown keys and their values are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key is still absent after the whole object has been read, a missing-property error
    // naming that key is thrown; an empty snippets list is accepted.
    return ProjectDto(
        snippets = snippets ?: throw Util.missingProperty("snippets", "snippets", reader),
        listenOn = listenOn ?: throw Util.missingProperty("listenOn", "listenOn", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProjectDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("snippets")
    listOfWebSnippetDtoAdapter.toJson(writer, value_.snippets)
    writer.name("listenOn")
    stringAdapter.toJson(writer, value_.listenOn)
    writer.endObject()
  }
}
