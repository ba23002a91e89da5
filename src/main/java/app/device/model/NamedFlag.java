/*
 * Pairs a name with an on/off flag; both are mutable, and a new instance holds null and false
 * until set.
 */
package app.device.model;

public class NamedFlag {

    private String name;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
