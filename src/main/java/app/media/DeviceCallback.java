/*
 * Empty marker interface: it declares no methods, so implementing it costs nothing.
 */
package app.media;

public interface DeviceCallback {
}
