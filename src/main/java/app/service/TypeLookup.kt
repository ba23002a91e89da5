package app.service

/**
 * Obtains the reference to the specified service type.
 * @param <T>
 * the service type
 * @return
 * the service instance
 */
private inline fun<reified T> ServiceLocator.getService() = findService(T::class.java)
