/*
 * Reads SnippetUpdateAction from JSON with testMoshi. It checks that each SNIPPET_ type name maps
 * to its ActionType, that unknown keys at both levels are skipped and that body fields map by
 * name. A null id or an unknown type name must fail with a JsonDataException that names it.
 */
package si.garratia.tws.manager.data

import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import si.garratia.tws.data.VisibilityDto
import si.garratia.tws.data.testMoshi

class SnippetUpdateActionTest {

    private val adapter = testMoshi.adapter(SnippetUpdateAction::class.java)

    @Test
    fun actionTypesAndBodiesAreRead() {
        val actions = listOf("SNIPPET_CREATED", "SNIPPET_UPDATED", "SNIPPET_DELETED").map {
            adapter.fromJson("""{"type":"$it","x":true,"data":{"id":"s","y":[1]}}""")!!
        }
        assertEquals(listOf(ActionType.CREATED, ActionType.UPDATED, ActionType.DELETED), actions.map { it.type })
        // A body with only an id equals ActionBody("s"), so every other body field takes its
        // default when absent.
        assertEquals(ActionBody("s"), actions[0].data)

        // Here data comes before type, so the adapter must not depend on key order. The result is
        // then written and read back to confirm that toJson emits the same names.
        val full = adapter.fromJson("""{"data":{"id":"s","target":"#t","headers":{"h":"v"},"visibility":{},
            "dynamicResources":[],"props":{"k":"v"}},"type":"SNIPPET_UPDATED"}""")!!
        assertEquals(
            ActionBody("s", "#t", mapOf("h" to "v"), VisibilityDto(), emptyList(), mapOf("k" to "v")),
            full.data
        )
        assertEquals(full, adapter.fromJson(adapter.toJson(full)))
    }

    @Test
    fun nullIdAndUnknownTypeThrow() {
        val nullId = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"type":"SNIPPET_DELETED","data":{"id":null}}""")
        }
        assertTrue(nullId.message!!.contains("'id'"))
        val unknownType = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"type":"SNIPPET_MOVED","data":{"id":"s"}}""")
        }
        assertTrue(unknownType.message!!.contains("SNIPPET_MOVED"))
    }
}
