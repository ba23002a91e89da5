/*
 * Presents the consecutive integers from minValue to maxValue, inclusive, as wheel items,
 * optionally formatted with String.format.
 */
package app.wheel;

public class NumericWheelAdapter implements WheelAdapter
{
    /**
     * The default max value
     */
    public static final int DEFAULT_MAX = 9;

    /** The default min value */
    private static final int DEFAULT_MIN = 0;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;

    /** Default constructor */
    public NumericWheelAdapter()
    {
        this(DEFAULT_MIN, DEFAULT_MAX);
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue)
    {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format   the format string
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format)
    {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem(int index)
    {
        if (index >= 0 && index < getItemCount())
        {
            // Index maps to minValue + index. With min 5, index 3 gives "8", or "08" with format
            // "%02d". Indices outside the range return null.
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemCount()
    {
        // Inclusive count, so 0..9 gives 10. When maxValue is below minValue the count is zero or
        // negative, so getItem always returns null. Spans wider than the int range overflow here.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaxLength()
    {
        // Digit count of the endpoint with the larger magnitude, plus one for a minus sign. For
        // min -5 and max 12 this gives 2 digits, then 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0)
        {
            maxLen++;
        }
        return maxLen;
    }
}
