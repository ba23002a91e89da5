/*
 * Single-method callback handed a string key together with a DeviceInfoLists value.
 */
package app.media;

public interface DeviceInfoCallback {
    void onDeviceInfo(String key, DeviceInfoLists lists);
}
