/*
 * Status subtype for a busy state; its code is kept in StatusCode.value.
 */
package app.event;

public class BusyStatus extends StatusCode {
    public BusyStatus(int code) {
        super(code);
    }
}
