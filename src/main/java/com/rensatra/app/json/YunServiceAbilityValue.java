/*
 * Public-field holder: enable and the two ena_ ints default to 0, and platform is null until
 * assigned.
 */
package com.rensatra.app.json;

public class YunServiceAbilityValue {
    public int enable;
    public int[] platform;
    public int ena_alarm;
    public int ena_file;
}
