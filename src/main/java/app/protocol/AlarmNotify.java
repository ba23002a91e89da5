package app.protocol;

public class AlarmNotify
{
    public int code;

    public String label;
}
