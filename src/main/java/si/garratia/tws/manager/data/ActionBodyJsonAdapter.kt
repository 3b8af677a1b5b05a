/*
 * Reads and writes ActionBody JSON objects through per-field adapters taken from the given Moshi
 * at construction. fromJson matches keys by their position in options, keeps each value in a local
 * and clears a presence bit for every optional field it sees. The mask then chooses between the
 * plain constructor and a cached reflective one that applies defaults for absent fields, while
 * toJson writes all six fields in a fixed order.
 */
package si.garratia.tws.manager.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import si.garratia.tws.data.DynamicResourceDto
import si.garratia.tws.data.VisibilityDto

class ActionBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionBody>() {
  /**
   * The order of these names fixes the indexes selectName returns below, so 0 is id and 5 is
   * props.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "target", "headers", "visibility",
      "dynamicResources", "props")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "target")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "headers")

  private val nullableVisibilityDtoAdapter: JsonAdapter<VisibilityDto?> =
      moshi.adapter(VisibilityDto::class.java, emptySet(), "visibility")

  private val nullableListOfDynamicResourceDtoAdapter: JsonAdapter<List<DynamicResourceDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DynamicResourceDto::class.java),
      emptySet(), "dynamicResources")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "props")

  @Volatile
  private var constructorRef: Constructor<ActionBody>? = null

  override fun toString(): String {
    return "GeneratedJsonAdapter(ActionBody)"
  }

  override fun fromJson(reader: JsonReader): ActionBody {
     var id: String? = null
     var target: String? = null
     var headers: Map<String, String>? = null
     var visibility: VisibilityDto? = null
     var dynamicResources: List<DynamicResourceDto>? = null
     var props: Map<String, Any>? = null
     // All bits start set; bits 1 to 5 stand for target through props and are cleared when that
     // key appears, and bit 0 is never cleared.
     var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An id key holding JSON null fails at once, while the optional fields accept null.
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> {
             target = nullableStringAdapter.fromJson(reader)
             mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
             headers = nullableMapOfStringStringAdapter.fromJson(reader)
             mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
             visibility = nullableVisibilityDtoAdapter.fromJson(reader)
             mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
             dynamicResources = nullableListOfDynamicResourceDtoAdapter.fromJson(reader)
             mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
             props = nullableMapOfStringAnyAdapter.fromJson(reader)
             mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not make
          // parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 to 5 (0x3E) cleared is 0xffffffc1, so this path runs only when all five
    // optional keys appeared, even if their values were null.
    if (mask0 == 0xffffffc1.toInt()) {
      return ActionBody(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          target = target,
          headers = headers,
          visibility = visibility,
          dynamicResources = dynamicResources,
          props = props
      )
    } else {
      // Resolves the constructor that takes the six fields, an int mask and a marker, which Kotlin
      // uses to apply default parameter values.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ActionBody> = this.constructorRef ?:
          ActionBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Map::class.java, VisibilityDto::class.java, List::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // A set mask bit selects that parameter's default; if only id and target were read, bits 2
      // to 5 stay set and headers through props get their null defaults.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          target, 
          headers, 
          visibility, 
          dynamicResources, 
          props, 
          mask0, 
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ActionBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("headers")
    nullableMapOfStringStringAdapter.toJson(writer, value_.headers)
    writer.name("visibility")
    nullableVisibilityDtoAdapter.toJson(writer, value_.visibility)
    writer.name("dynamicResources")
    nullableListOfDynamicResourceDtoAdapter.toJson(writer, value_.dynamicResources)
    writer.name("props")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.props)
    writer.endObject()
  }
}
