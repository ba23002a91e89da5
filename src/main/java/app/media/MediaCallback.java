/*
 * Receiver for per-channel frame payloads and for typed raw data blocks.
 */
package app.media;

public interface MediaCallback {
	public void onFrame(int channel,int frameType,byte[] jpeg,byte[] aac,byte[] g711,byte[] ptzData);
	public void onData(byte[] data,int type,int userType);
}
