package si.garratia.tws.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import java.time.Instant

/**
 * The Moshi a caller builds: the adapters found through @JsonClass, plus the Instant adapter that
 * the library leaves to its caller.
 */
val testMoshi: Moshi = Moshi.Builder().add(object {
    @FromJson fun fromJson(value: String): Instant = Instant.parse(value)
    @ToJson fun toJson(value: Instant): String = value.toString()
}).build()
