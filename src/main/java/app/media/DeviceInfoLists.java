package app.media;

import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevRecordType;

import java.util.List;

/**
 * 设备信息列表集合
 */
public class DeviceInfoLists {
    // 设备录像类型列表
    public List<TDevRecordType> recordTypes;
    // 设备通道信息列表
    public List<TDevChannelInfo> channels;
    // 设备报警事件列表
    public List<TDevAlarmEvent> alarmEvents;
}
