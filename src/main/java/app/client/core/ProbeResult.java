/*
 * Holds integer max, min, sum and count values plus an untyped payload.
 */
package app.client.core;

/**
 * 探测结果封装类
 */
public class ProbeResult {
    public int maxValue = 0;
    public int minValue = 0;
    public int sumValue = 0;
    public int countValue = 0;
    public Object payload;
}
