/*
 * StatusCode subtype for an idle state that adds nothing beyond the stored code.
 */
package app.event;

public class IdleStatus extends StatusCode {
    public IdleStatus(int code) {
        super(code);
    }
}
