/*
 * Reads ProjectDto and SharedSnippetDto from JSON with testMoshi and writes them back. It checks
 * that absent snippet fields take WebSnippetDto's defaults, that unknown keys such as extra are
 * ignored, and that listenOn is required. Each round trip compares the value read back from the
 * written JSON with the first read, so any field the adapters drop or rename on output makes it
 * fail.
 */
package si.garratia.tws.manager.data

import com.squareup.moshi.JsonDataException
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import si.garratia.tws.data.DynamicResourceDto
import si.garratia.tws.data.EngineType
import si.garratia.tws.data.VisibilityDto
import si.garratia.tws.data.WebSnippetDto
import si.garratia.tws.data.testMoshi

class ProjectDtoTest {

    private val projectAdapter = testMoshi.adapter(ProjectDto::class.java)

    @Test
    fun projectIsReadWithDefaultsAndWrittenBack() {
        val project = projectAdapter.fromJson("""{"listenOn":"wss://tws.test","extra":{"a":1},"snippets":[
            {"id":"full","target":"#a","organizationId":"o","projectId":"p",
             "visibility":{"untilUtc":"2026-12-31T23:59:59Z"},"headers":{"h":"v"},
             "dynamicResources":[{"url":"u.css","contentType":"text/css"}],
             "props":{"n":1.0},"engine":"mustache","loadIteration":3},
            {"id":"bare","target":"#b","organizationId":"o","projectId":"p"}]}""")!!

        assertEquals("wss://tws.test", project.listenOn)
        // The full snippet carries every field, so each JSON key must reach its constructor
        // parameter, and the number in props is read back as the Double 1.0.
        assertEquals(
            WebSnippetDto("full", "#a", "o", "p", VisibilityDto(Instant.parse("2026-12-31T23:59:59Z")),
                mapOf("h" to "v"), listOf(DynamicResourceDto("u.css", "text/css")), mapOf("n" to 1.0),
                EngineType.MUSTACHE, 3),
            project.snippets[0]
        )
        // The bare snippet lists only the required keys, so the other six come back null, empty or
        // zero.
        assertEquals(
            WebSnippetDto("bare", "#b", "o", "p", null, emptyMap(), emptyList(), emptyMap(), null, 0),
            project.snippets[1]
        )
        assertEquals(project, projectAdapter.fromJson(projectAdapter.toJson(project)))
    }

    @Test
    fun sharedSnippetIsReadAndWrittenBack() {
        val adapter = testMoshi.adapter(SharedSnippetDto::class.java)
        val shared = adapter.fromJson("""{"snippet":{"id":"s","target":"#t","organizationId":"o","projectId":"p"}}""")!!
        assertEquals(WebSnippetDto("s", "#t", "o", "p"), shared.snippet)
        assertEquals(shared, adapter.fromJson(adapter.toJson(shared)))
    }

    @Test
    fun missingOrNullListenOnThrowsNamingIt() {
        // An absent key and an explicit null must both fail with the field's name in the message.
        for (json in listOf("""{"snippets":[]}""", """{"snippets":[],"listenOn":null}""")) {
            val e = assertThrows(JsonDataException::class.java) { projectAdapter.fromJson(json) }
            assertTrue(e.message!!.contains("'listenOn'"))
        }
    }
}
