/*
 * Turns a caller-filled frame count and millisecond timestamps into frames per second, e.g. 50
 * frames over 2000 ms gives 25.
 */
package app.media;

public class FrameRateCounter {
	public int channel;
	public int frameCount = 0;
	public long startTime = 0;
	public long lastTime = 0;
	public long currentTime = 0;
	
	public int getFrameRate() {
		
		int frameRate = (currentTime == startTime) ? 0 : (int) (frameCount/(((double)(currentTime-startTime)/1000)));
		
		// A zero result, including equal start and current times, is reported as 1.
		if(frameRate == 0) {
			frameRate = 1;
		}
		
		return frameRate;
		
	}
	
}
