/*
 * Fixed-size circular byte queue. Writes advance writePos and reads advance readPos, both wrapping
 * at capacity, and the stored amount is their distance modulo capacity. One slot always stays
 * empty so that equal positions mean empty, which lets a buffer of capacity N hold at most N - 1
 * bytes. The fields are public and no method synchronizes.
 */
package app.media;

public class RingBuffer {
    public byte[] buffer;// 缓存数据
    public int capacity;// 缓存空间
    public int readPos;
    public int writePos;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        this.buffer = new byte[capacity];
        this.readPos = 0;
        this.writePos = 0;
    }

    /**
     * 将读取位置回退指定数量，返回缓存区已有数据大小
     */
    public int discard(int discardNum) {
        // Moves readPos back so the last discardNum bytes read become readable again. With
        // capacity 8, readPos 1 and discardNum 3, it wraps to 6.
        if (readPos >= discardNum) {
            readPos = readPos - discardNum;
        } else {
            readPos = readPos + capacity - discardNum;
            String message = "front is: " + readPos;
        }
        return (writePos + capacity - readPos) % capacity;
    }

    // 初始化缓存区
    public void clear() {
        // Empties the buffer by resetting both positions; the old bytes stay in the array.
        readPos = 0;
        writePos = 0;
    }

    // 读取一个字节
    public byte readByte() {
        // On an empty buffer it returns -1, the same value a stored 0xFF byte gives, so check
        // size() first when the two must be told apart.
        if (size() == 0)
            return (byte) -1;
        byte b = buffer[readPos];
        readPos = (readPos + 1) % capacity;
        return b;
    }

    // 读取指定长度字节数据
    public byte[] readBytes(int num) {
        byte[] bytesData = null;
        int endToBufEnd = capacity - readPos;

        byte[] bytes = new byte[num];
        bytesData = bytes;

        // Returns null and leaves readPos unchanged when fewer than num bytes are stored.
        if (size() == 0 || size() < num)
            return null;

        // A read that crosses the array end is split. With capacity 8, readPos 6 and num 4, bytes
        // 6-7 and then 0-1 are copied, and readPos becomes 2.
        if (endToBufEnd >= num) {
            System.arraycopy(buffer, readPos, bytes, 0, num);
            readPos = (readPos + num) % capacity;
        } else {
            System.arraycopy(buffer, readPos, bytes, 0, endToBufEnd);
            System.arraycopy(buffer, 0, bytes, endToBufEnd, num - endToBufEnd);
            readPos = (readPos + num) % capacity;
        }

        return bytesData;
    }

    // 写入单个字节
    public boolean writeByte(byte b) {
        // The buffer is full when one more step would reach readPos, which keeps the empty slot.
        if ((writePos + 1) % capacity == readPos) {
            return false;
        }
        buffer[writePos] = b;
        writePos = (writePos + 1) % capacity;
        return true;
    }

    // 写入指定字节数据
    public boolean writeBytes(byte[] bytesData) {

        // Fullness is checked first, then the length against the free space of capacity - 1 -
        // size(). With capacity 8 and 5 stored, only 2 bytes fit, and a longer array writes
        // nothing.
        if ((writePos + 1) % capacity == readPos) {
            return false;
        }
        // 当缓存空余空间小于数据大小时不能写入
        if (bytesData.length > capacity - 1 - size()) {
            return false;
        }

        if (capacity - writePos >= bytesData.length) {
            System.arraycopy(bytesData, 0, buffer, writePos, bytesData.length);
            writePos = (writePos + bytesData.length) % capacity;
            return true;
        } else {
            // The first part fills up to the array end and the rest continues from index 0.
            int endToBufEnd = capacity - writePos;
            System.arraycopy(bytesData, 0, buffer, writePos, endToBufEnd);
            writePos = (writePos + endToBufEnd) % capacity;

            System.arraycopy(bytesData, endToBufEnd, buffer, writePos, bytesData.length - endToBufEnd);
            writePos = (writePos + bytesData.length - endToBufEnd) % capacity;

            return true;
        }
    }

    // 写入指定长度的字节数据
    public boolean writeBytesCount(byte[] bytesData, int count) {

        // Same as writeBytes, but only the first count bytes of bytesData are stored, so bytesData
        // must hold at least count bytes.
        if ((writePos + 1) % capacity == readPos) {
            return false;
        }
        // 当缓存空余空间小于数据大小时不能写入
        if (count > capacity - 1 - size()) {
            return false;
        }

        if (capacity - writePos >= count) {
            System.arraycopy(bytesData, 0, buffer, writePos, count);
            writePos = (writePos + count) % capacity;
            return true;
        } else {
            int endToBufEnd = capacity - writePos;
            System.arraycopy(bytesData, 0, buffer, writePos, endToBufEnd);
            writePos = (writePos + endToBufEnd) % capacity;

            System.arraycopy(bytesData, endToBufEnd, buffer, writePos, count - endToBufEnd);
            writePos = (writePos + count - endToBufEnd) % capacity;

            return true;
        }
    }

    // 环形缓存区已有数据大小
    public int size() {
        // Adding capacity before the modulo keeps the result non-negative after a wrap: writePos
        // 2, readPos 6 and capacity 8 give 4.
        return (writePos + capacity - readPos) % capacity;
    }

}
