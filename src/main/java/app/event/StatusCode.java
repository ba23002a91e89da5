/*
 * Base for the status subtypes, holding one public integer value. STATE_IDLE (0) and STATE_ACTIVE
 * (1) are the only constants defined here, but the constructor and setValue accept any int.
 */
package app.event;

public class StatusCode {

    public final static int STATE_IDLE = 0;
    public final static int STATE_ACTIVE = 1;

    public int value;

    public StatusCode(int code) {
        this.value = code;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
