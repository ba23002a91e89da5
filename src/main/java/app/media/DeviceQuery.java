package app.media;

public interface DeviceQuery {

    /**
     * 查询视频设备信息
     *
     * @param id   设备id
     * @param info 设备信息列表集合，包括设备录像类型列表，设备通道信息列表，设备报警事件列表
     */
    public int query(String id, DeviceInfoLists info);

}
