/*
 * Contract a wheel reads its items from: the text at each index, the total item count, and the
 * widest item length or -1.
 */
package app.wheel;

public abstract interface WheelAdapter
{
    /**
     * 获取指定位置上的选项数据
     *
     * @param index 当前索引
     * @return item data
     */
    String getItem(int index);

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemCount();

    /**
     * Gets maximum item length.
     *
     * @return the maximum item length or -1
     */
    int getMaxLength();
}
