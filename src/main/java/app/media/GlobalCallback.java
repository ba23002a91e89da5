/*
 * Empty interface with no methods, usable only as a type to implement or pass.
 */
package app.media;

public interface GlobalCallback {
}
