/*
 * Connection states for a web socket; a failure may carry a nullable code.
 */
package si.garratia.tws.manager.data

sealed class WebSocketStatus {
    data object Open : WebSocketStatus()

    data class Failed(val code: Int?) : WebSocketStatus()

    data object Closed : WebSocketStatus()
}
