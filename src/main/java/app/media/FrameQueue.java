/*
 * Fixed-size ring buffer of frames: offer writes at tail and advances it, pollFrame and takeFrame
 * both read at head and advance it, and size is the head-to-tail distance modulo capacity.
 */
package app.media;

import com.Player.Source.TSourceFrame;

public class FrameQueue {
	private TSourceFrame[] buffer;
	private int capacity;
	private int head;
	private int tail;

	public FrameQueue(int capacity) {
		this.capacity = capacity;
		buffer = new TSourceFrame[capacity];
		head = 0;
		tail = 0;
	}

	public TSourceFrame pollFrame() {
		if (size() == 0) {
			return null;
		}
		TSourceFrame frame = buffer[head];
		head = (head + 1) % capacity;
		return frame;
	}

	public void clear() {
		head = 0;
		tail = 0;
	}

	public TSourceFrame takeFrame() {
		if (size() == 0) {
			return null;
		}
		TSourceFrame frame = buffer[head];
		head = (head + 1) % capacity;
		return frame;
	}

	public void offer(TSourceFrame frame) {
		// One slot always stays empty so a full queue differs from an empty one; with capacity 4
		// at most 3 frames fit and later offers are dropped.
		if ((tail + 1) % capacity == head) {
			return;
		}
		buffer[tail] = frame;
		tail = (tail + 1) % capacity;
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public int size() {
		return (tail + capacity - head) % capacity;
	}
}
