/*
 * Writes a WebSnippetDto with every field set into an Android Parcel under Robolectric and reads
 * it back. It then checks equality, including the type and inject values of the nested resource.
 */
package si.garratia.tws.data

import android.os.Parcel
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebSnippetDtoParcelTest {

    @Test
    fun snippetComesBackEqualWithTypeAndInjectRebuilt() {
        val snippet = WebSnippetDto(
            id = "s1", target = "#t", organizationId = "o", projectId = "p",
            visibility = VisibilityDto(Instant.parse("2026-12-31T23:59:59Z")),
            headers = mapOf("h" to "v"),
            dynamicResources = listOf(DynamicResourceDto("https://cdn.test/a.js", "text/javascript")),
            props = mapOf("n" to 1.0, "s" to "t"),
            engine = EngineType.MUSTACHE,
            loadIteration = 2
        )
        val parcel = Parcel.obtain()
        parcel.writeParcelable(snippet, 0)
        // Rewinds to the start so the read begins where the write began.
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<WebSnippetDto>(WebSnippetDto::class.java.classLoader)!!
        // recycle comes only after the read, because the parcel's data is needed until then.
        parcel.recycle()

        assertEquals(snippet, read)
        val resource = read.dynamicResources.single()
        assertEquals(ModifierInjectionType.JAVASCRIPT, resource.type)
        assertEquals(snippet.dynamicResources.single().inject, resource.inject)
    }
}
