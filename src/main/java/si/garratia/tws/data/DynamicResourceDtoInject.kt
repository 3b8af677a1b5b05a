/*
 * Builds the HTML link or script tag that loads a resource's URL, inserting the URL text as is.
 */
@file:JvmName("DynamicResourceDtoKt")

package si.garratia.tws.data

internal fun DynamicResourceDto.injectUrlCss() =
    """
    <link rel="stylesheet" href="${url}">
    """.trimIndent()

internal fun DynamicResourceDto.injectUrlJs() =
    """<script src="${url}" type="text/javascript"></script>"""
