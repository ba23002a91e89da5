/*
 * Method-free interface; it supplies a type name and asks nothing of implementers.
 */
package app.media;

public interface PlayerStateCallback {
}
