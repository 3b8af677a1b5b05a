/*
 * Converts WebSnippetDto to and from JSON objects with Moshi. The adapter resolves one delegate
 * adapter per property type when it is constructed. fromJson reads fields in any order and records
 * in a bit mask which defaultable properties appeared. When all of them appeared, the primary
 * constructor is called directly. Otherwise a reflective constructor that takes the mask is looked
 * up once, cached in a volatile field, and used so that the class supplies its own defaults;
 * toJson writes every property in a fixed order.
 */
package si.garratia.tws.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only here, to resolve the property adapters below, and is not stored.
 */
class WebSnippetDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSnippetDto>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "target",
      "organizationId", "projectId", "visibility", "headers", "dynamicResources", "props",
      "engine", "loadIteration")

    /**
     * Shared by the four string properties; a null result is turned into an error at each call
     * site in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

    private val nullableVisibilityDtoAdapter: JsonAdapter<VisibilityDto?> =
      moshi.adapter(VisibilityDto::class.java, emptySet(), "visibility")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "headers")

    private val listOfDynamicResourceDtoAdapter: JsonAdapter<List<DynamicResourceDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DynamicResourceDto::class.java),
      emptySet(), "dynamicResources")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "props")

    private val nullableEngineTypeAdapter: JsonAdapter<EngineType?> =
      moshi.adapter(EngineType::class.java, emptySet(), "engine")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "loadIteration")

    /**
     * Filled on the first call that needs defaults; concurrent first calls may each look the
     * constructor up and store it, and later calls reuse whichever was stored.
     */
    @Volatile
    private var constructorRef: Constructor<WebSnippetDto>? = null

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("WebSnippetDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): WebSnippetDto {
        return reader.run {
            var id: String? = null
            var target: String? = null
            var organizationId: String? = null
            var projectId: String? = null
            var visibility: VisibilityDto? = null
            var headers: Map<String, String>? = null
            var dynamicResources: List<DynamicResourceDto>? = null
            var props: Map<String, Any>? = null
            var engine: EngineType? = null
            // Starts at 0 only so a primitive can be passed when the JSON omits it; the still-set
            // bit 9 of the mask then tells the constructor to use its own default instead.
            var loadIteration: Int = 0
            // Starts with all bits set; reading the property at index n clears bit n for the six
            // defaultable properties at indices 4 to 9, while bits 0 to 3 stay set because those
            // four are required.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // An explicit JSON null for a required string fails here, before the
                    // missing-property check after the loop.
                    0 -> id = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("id", "id", reader)
                    1 -> target = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("target", "target", reader)
                    2 -> organizationId = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("organizationId", "organizationId", reader)
                    3 -> projectId = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("projectId", "projectId", reader)
                    4 -> {
                        visibility = nullableVisibilityDtoAdapter.fromJson(reader)
                        // Clears bit 4 (0x10) even when the value read is null, so an explicit
                        // null counts as given and overrides the default.
                        mask0 = mask0 and 0xffffffef.toInt()
                    }
                    5 -> {
                        headers = nullableMapOfStringStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xffffffdf.toInt()
                    }
                    6 -> {
                        // Although defaultable, dynamicResources must not be JSON null; only
                        // leaving the key out makes the constructor use its default.
                        dynamicResources = listOfDynamicResourceDtoAdapter.fromJson(reader) ?: throw
                          Util.unexpectedNull("dynamicResources", "dynamicResources", reader)
                        mask0 = mask0 and 0xffffffbf.toInt()
                    }
                    7 -> {
                        props = mapOfStringAnyAdapter.fromJson(reader) ?: throw
                          Util.unexpectedNull("props", "props", reader)
                        mask0 = mask0 and 0xffffff7f.toInt()
                    }
                    8 -> {
                        engine = nullableEngineTypeAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffeff.toInt()
                    }
                    9 -> {
                        // Likewise a present null throws here, while an absent key keeps the
                        // placeholder 0 and the default is applied later.
                        loadIteration = intAdapter.fromJson(reader) ?: throw
                          Util.unexpectedNull("loadIteration", "loadIteration", reader)
                        mask0 = mask0 and 0xfffffdff.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // After the name is skipped, skipValue also steps over a nested object or
                        // array as a whole.
                        skipValue()
                    }
                }
            }
            endObject()
            // 0xfffffc0f is all bits set except 4 to 9, so this holds only when all six
            // defaultable properties were present; the casts below then hold because their
            // branches threw on null.
            if (mask0 == 0xfffffc0f.toInt()) {
                WebSnippetDto(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    target = target ?: throw Util.missingProperty("target", "target", reader),
                    organizationId = organizationId ?: throw Util.missingProperty("organizationId",
                    "organizationId", reader),
                    projectId = projectId ?: throw Util.missingProperty("projectId", "projectId",
                    reader),
                    visibility = visibility,
                    headers = headers,
                    dynamicResources = dynamicResources as List<DynamicResourceDto>,
                    props = props as Map<String, Any>,
                    engine = engine,
                    loadIteration = loadIteration
                )
            } else {
                // Example: JSON without "engine" leaves the mask at 0xfffffd0f, with bit 8 still
                // set, so this branch runs and the constructor substitutes the default for engine.
                @Suppress("UNCHECKED_CAST")
                val localConstructor = this@WebSnippetDtoJsonAdapter.constructorRef ?:
                    WebSnippetDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    VisibilityDto::class.java, Map::class.java, List::class.java, Map::class.java,
                    EngineType::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this@WebSnippetDtoJsonAdapter.constructorRef = it }
                // Absent defaultable values are passed as null or 0 placeholders that the mask
                // tells the constructor to ignore, and the trailing null fills the marker
                // parameter.
                localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    target ?: throw Util.missingProperty("target", "target", reader),
                    organizationId ?: throw Util.missingProperty("organizationId",
                    "organizationId", reader),
                    projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
                    visibility,
                    headers,
                    dynamicResources,
                    props,
                    engine,
                    loadIteration,
                    mask0,
                    null
                )
            }
        }
    }

    /**
     * Null input throws rather than writing JSON null; callers that need nulls wrap the adapter
     * with nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: WebSnippetDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is emitted in this fixed order, each value encoded by the same
        // delegate adapter that fromJson uses to read it.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("organizationId")
        stringAdapter.toJson(writer, value_.organizationId)
        writer.name("projectId")
        stringAdapter.toJson(writer, value_.projectId)
        writer.name("visibility")
        nullableVisibilityDtoAdapter.toJson(writer, value_.visibility)
        writer.name("headers")
        nullableMapOfStringStringAdapter.toJson(writer, value_.headers)
        writer.name("dynamicResources")
        listOfDynamicResourceDtoAdapter.toJson(writer, value_.dynamicResources)
        writer.name("props")
        mapOfStringAnyAdapter.toJson(writer, value_.props)
        writer.name("engine")
        nullableEngineTypeAdapter.toJson(writer, value_.engine)
        writer.name("loadIteration")
        intAdapter.toJson(writer, value_.loadIteration)
        writer.endObject()
    }
}
