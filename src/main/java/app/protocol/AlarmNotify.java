/*
 * An alarm notice with an int type code and a target string, without behaviour.
 */
package app.protocol;

public class AlarmNotify
{
    public int type;

    public String target;
}
