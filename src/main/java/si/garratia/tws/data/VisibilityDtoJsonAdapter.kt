/*
 * Reads and writes VisibilityDto as a JSON object with one optional untilUtc field, whose value
 * goes through Moshi's Instant adapter. fromJson tracks in a bit mask whether untilUtc appeared.
 * If it did, the plain constructor is called; otherwise a reflected constructor that takes the
 * mask is used, so the declared default applies.
 */
package si.garratia.tws.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

@Suppress("DEPRECATION")
public class VisibilityDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VisibilityDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("untilUtc")

  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "untilUtc")

  @Volatile
  private var constructorRef: Constructor<VisibilityDto>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VisibilityDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): VisibilityDto {
    var untilUtc: Instant? = null
    // Bits start set; clearing bit 0 marks untilUtc as present, so -1 becomes -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          untilUtc = nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A present untilUtc, even an explicit null, is passed as is.
    if (mask0 == -2) {
      return VisibilityDto(
          untilUtc = untilUtc
      )
    }
    // The reflected constructor is looked up once and cached. The volatile field makes the cached
    // value visible across threads, and a race only repeats the lookup.
    val localConstructor: Constructor<VisibilityDto> = this.constructorRef ?:
        VisibilityDto::class.java.getDeclaredConstructor(Instant::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        untilUtc,
        mask0,
        null
    )
     }

  public override fun toJson(writer: JsonWriter, value_: VisibilityDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("untilUtc")
    nullableInstantAdapter.toJson(writer, value_.untilUtc)
    writer.endObject()
  }
}
