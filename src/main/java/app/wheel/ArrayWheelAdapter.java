/*
 * Exposes an array as wheel items, turning each element into text with toString.
 */
package app.wheel;

public class ArrayWheelAdapter<T> implements WheelAdapter
{
    /** The default items length */
    public static final int DEFAULT_LENGTH = -1;

    // items
    private T items[];
    // length
    private int currentIndex;

    public ArrayWheelAdapter(T[] items)
    {
        this(items, DEFAULT_LENGTH);
    }

    /**
     * Constructor
     *
     * @param items        the items
     * @param currentIndex the length (-1)
     */
    public ArrayWheelAdapter(T[] items, int currentIndex)
    {
        this.items = items;
        this.currentIndex = currentIndex;
    }

    @Override
    public String getItem(int index)
    {
        // Returns null for indices outside the array. A null element inside the range throws when
        // toString is called on it.
        if (index >= 0 && index < items.length)
        {
            return items[index].toString();
        }

        return null;
    }

    @Override
    public int getItemCount()
    {
        return items.length;
    }

    @Override
    public int getMaxLength()
    {
        // Returns the second constructor argument unchanged, which is -1 when the one-argument
        // constructor is used.
        return currentIndex;
    }
}
