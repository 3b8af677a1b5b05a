/*
 * Applies each ActionType through updateWith and compares the result with hand-built lists.
 * CREATED appends a snippet built from the body, UPDATED merges the body into the snippet with the
 * same id, DELETED drops it, and the input list stays unchanged.
 */
package si.garratia.tws.manager.data

import org.junit.Assert.assertEquals
import org.junit.Test
import si.garratia.tws.data.WebSnippetDto

class SnippetActionUpdateTest {

    private val first = WebSnippetDto("a", "#a", "o", "p", headers = mapOf("h" to "v"),
        props = mapOf("k" to "v"), loadIteration = 2)
    private val snippets = listOf(first, WebSnippetDto("b", "#b", "o", "p"))

    private fun apply(type: ActionType, body: ActionBody, list: List<WebSnippetDto> = snippets) =
        list.updateWith(SnippetUpdateAction(type, body), "org", "proj")

    @Test
    fun createdAppendsUpdatedMergesDeletedRemoves() {
        val created = apply(ActionType.CREATED, ActionBody("c", target = "#c", props = mapOf("x" to 1.0)))
        // The new snippet takes "org" and "proj" from the call rather than from the existing
        // snippets, and its other fields keep their defaults.
        assertEquals(snippets + WebSnippetDto("c", "#c", "org", "proj", props = mapOf("x" to 1.0)), created)

        // Fields left null in the body keep the snippet's values.
        val updated = apply(ActionType.UPDATED, ActionBody("a", target = "#new", headers = mapOf("n" to "m")))
        assertEquals(listOf(first.copy(target = "#new", headers = mapOf("n" to "m")), snippets[1]), updated)

        assertEquals(listOf(snippets[1]), apply(ActionType.DELETED, ActionBody("a")))
    }

    @Test
    fun createdWithoutTargetAndEmptyUpdateChangeNothingElse() {
        assertEquals(snippets, apply(ActionType.CREATED, ActionBody("c")))
        // An UPDATED body that holds only an id still raises loadIteration from 2 to 3, while
        // every other field stays as it was.
        assertEquals(listOf(first.copy(loadIteration = 3), snippets[1]), apply(ActionType.UPDATED, ActionBody("a")))
    }

    @Test
    fun inputListIsNeverChanged() {
        val input = snippets.toMutableList()
        for (type in ActionType.values()) apply(type, ActionBody("a", target = "#x"), input)
        assertEquals(snippets, input)
    }
}
