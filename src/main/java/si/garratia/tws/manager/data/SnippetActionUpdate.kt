/*
 * Applies a snippet action to an immutable list and returns a new list: creation appends, update
 * merges by id, and deletion filters by id. None of these functions changes its receiver.
 */
package si.garratia.tws.manager.data

import si.garratia.tws.data.WebSnippetDto

/**
 * True when none of the five optional fields is set; update treats that as a reload signal.
 */
fun ActionBody.isEmpty(): Boolean = target == null && headers == null && visibility == null && dynamicResources == null && props == null

fun List<WebSnippetDto>.updateWith(
    action: SnippetUpdateAction,
    organizationId: String,
    projectId: String,
) = when (action.type) {
    ActionType.CREATED -> insert(action.data, organizationId, projectId)
    ActionType.UPDATED -> update(action.data)
    ActionType.DELETED -> remove(action.data)
}

fun List<WebSnippetDto>.insert(
    data: ActionBody,
    organizationId: String,
    projectId: String,
): List<WebSnippetDto> {
    val mutableList = toMutableList()
    // A body without a target is dropped, so the result equals the original list; duplicate ids
    // are not checked.
    if (data.target != null) {
        mutableList.add(
            WebSnippetDto(
                id = data.id,
                target = data.target,
                organizationId = organizationId,
                projectId = projectId,
                visibility = data.visibility,
                headers = data.headers ?: emptyMap(),
                dynamicResources = data.dynamicResources ?: emptyList(),
                props = data.props ?: emptyMap(),
            ),
        )
    }
    return mutableList
}

fun List<WebSnippetDto>.update(data: ActionBody): List<WebSnippetDto> = map { snippet ->
    if (snippet.id == data.id) {
        // An empty body only bumps loadIteration, so 2 becomes 3 and every other field stays as it
        // was.
        if (data.isEmpty()) {
            snippet.copy(loadIteration = snippet.loadIteration + 1)
        } else {
            // A null field keeps the snippet's current value, so an update can never clear a
            // field.
            snippet.copy(
                target = data.target ?: snippet.target,
                headers = data.headers ?: snippet.headers,
                visibility = data.visibility ?: snippet.visibility,
                dynamicResources = data.dynamicResources ?: snippet.dynamicResources,
                props = data.props ?: snippet.props,
            )
        }
    } else {
        snippet
    }
}

fun List<WebSnippetDto>.remove(data: ActionBody): List<WebSnippetDto> = filter { it.id != data.id }
