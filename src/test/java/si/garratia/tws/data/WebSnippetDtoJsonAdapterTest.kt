/*
 * Runs WebSnippetDto's adapter from testMoshi against unknown keys, a null non-nullable list and
 * an engine name outside EngineType. Each failure must be a JsonDataException that names the field
 * or the value.
 */
package si.garratia.tws.data

import com.squareup.moshi.JsonDataException
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class WebSnippetDtoJsonAdapterTest {

    private val adapter = testMoshi.adapter(WebSnippetDto::class.java)

    /**
     * Builds JSON with the four required fields, and extra is spliced in after projectId, so it
     * must begin with a comma.
     */
    private fun snippet(extra: String) =
        """{"id":"s1","target":"#t","organizationId":"o","projectId":"p"$extra}"""

    @Test
    fun unknownKeysAreSkippedAtEveryLevel() {
        val read = adapter.fromJson(snippet(""","x":{"y":[1]},"visibility":{"untilUtc":"2026-12-31T23:59:59Z","z":1},""" +
            """"dynamicResources":[{"url":"u","w":null,"contentType":"text/css"}]"""))!!
        assertEquals(VisibilityDto(Instant.parse("2026-12-31T23:59:59Z")), read.visibility)
        assertEquals(listOf(DynamicResourceDto("u", "text/css")), read.dynamicResources)
    }

    @Test
    fun nullDynamicResourcesThrowsNamingIt() {
        // dynamicResources has a non-null default, yet an explicit null is rejected rather than
        // replaced by that default.
        val e = assertThrows(JsonDataException::class.java) {
            adapter.fromJson(snippet(""","dynamicResources":null"""))
        }
        assertTrue(e.message!!.contains("'dynamicResources'"))
    }

    @Test
    fun unknownEngineThrows() {
        val e = assertThrows(JsonDataException::class.java) {
            adapter.fromJson(snippet(""","engine":"handlebars""""))
        }
        assertTrue(e.message!!.contains("handlebars"))
    }
}
