/*
 * StatusCode subtype for an error state that adds nothing beyond the stored code.
 */
package app.event;

public class ErrorStatus extends StatusCode {
    public ErrorStatus(int code) {
        super(code);
    }
}
