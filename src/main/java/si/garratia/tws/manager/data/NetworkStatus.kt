package si.garratia.tws.manager.data

/**
 * Describes the connectivity state of the device
 */
sealed class NetworkStatus {

  /**
   * Device is currently connected
   */
  data object Connected : NetworkStatus()

  /**
   * Device is currently disconnected
   */
  data object Disconnected : NetworkStatus()
}
