package example

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import java.io.File
import java.time.Instant
import si.garratia.tws.manager.data.ProjectDto
import si.garratia.tws.manager.data.SnippetUpdateAction
import si.garratia.tws.manager.data.updateWith

/**
 * Reads a project and an action from the files named on the command line, applies the action for
 * the given organization and project ids, and prints the resulting project and its inject lines.
 *
 * Arguments: project.json action.json organizationId projectId
 */
fun main(args: Array<String>) {
    val (projectFile, actionFile, organizationId, projectId) = args
    // The library holds no Instant adapter; the caller's Moshi carries one.
    val moshi = Moshi.Builder().add(object {
        @FromJson fun fromJson(value: String): Instant = Instant.parse(value)
        @ToJson fun toJson(value: Instant): String = value.toString()
    }).build()
    val projectAdapter = moshi.adapter(ProjectDto::class.java)

    val project = projectAdapter.fromJson(File(projectFile).readText())!!
    val action = moshi.adapter(SnippetUpdateAction::class.java).fromJson(File(actionFile).readText())!!
    val updated = project.copy(snippets = project.snippets.updateWith(action, organizationId, projectId))

    println(projectAdapter.indent("  ").toJson(updated))
    for (snippet in updated.snippets) {
        println(snippet.id)
        snippet.dynamicResources.mapNotNull { it.inject }.forEach { println("  $it") }
    }
}
