/*
 * Holds only int constants for the custom-function channel. Values repeat across groups, so a
 * number means something only together with the JSON field it sits in.
 */
package app.player.command;

/**
 * Codes of the device custom-function channel: the command number, and the Operation,
 * Request_Type, Value.Child and Result values of its JSON requests and replies.
 */
public class CommandCodes {
    public static final int CUSTOM_FUNC_CMD = 0x10203;
    public static final int REQUEST_GET = 0;
    public static final int REQUEST_SET = 1;
    /**
     * RESULT_OK equals REQUEST_SET, both 1, and RESULT_FAIL is -1, so a Result of 0 matches
     * neither.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = -1;
    public static final int OP_WIFI_CONFIG = 1;
    public static final int OP_DEVICE_CONFIG = 2;
    public static final int OP_CODE_CONFIG = 3;
    public static final int OP_STORAGE = 4;
    public static final int OP_REMOTE_RECORD = 5;
    public static final int OP_REMOTE_SNAP = 6;
    public static final int OP_DEVICE_INFO = 7;
    public static final int OP_CHECK_UPDATE = 8;
    public static final int OP_DEVICE_UPDATE = 9;
    public static final int OP_UPDATE_PROCESS = 10;
    public static final int OP_DEVICE_CONTROL = 11;
    public static final int OP_VIDEO_IMG_CONFIG = 13;
    public static final int OP_RECORD_PLAN = 106;
    public static final int OP_SUPPORT_LIST = 109;
    /**
     * CHILD_DEVICE_CONTROL and CHILD_STORAGE_INFO share the value 1, so the number alone cannot
     * tell them apart.
     */
    public static final int CHILD_DEVICE_CONTROL = 1;
    public static final int CHILD_STORAGE_INFO = 1;
    public static final int CHILD_STORAGE_FORMAT = 2;
}
