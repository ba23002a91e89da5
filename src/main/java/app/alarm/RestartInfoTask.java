/*
 * A background thread that sends one custom-function JSON request to a device and posts the parsed
 * reply to a handler. run() picks the transport by useUid: the device-ID path uses deviceId, and
 * the UID path uses deviceUid and devicePort. The constructor used must therefore match the flag.
 * The reply becomes RESULT_OK carrying the parsed object, RESULT_ERROR, or RESULT_NONE; calling
 * start() runs all of this on the new thread rather than on the caller's.
 */
package app.alarm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.json.Class_0604_RestartInfoRet;

import app.player.DeviceClient;
import app.player.command.CommandCodes;

/**
 * Thread that asks a device for its restart info and posts the result to a handler.
 */
public class RestartInfoTask extends Thread {
	

	/** result: request succeeded */
	public static final int RESULT_OK = 1;
	/** result: no usable reply */
	public static final int RESULT_NONE = 0;
	/** result: device returned an error */
	public static final int RESULT_ERROR = -1;
	/**
	 * Passed as the connect type on the UID path only.
	 */
	private static final int CONNECT_TYPE = 1009;

	private Context context;
	private String deviceId;
	private String deviceUid;
	private int devicePort;
	private String user;
	private String password;
	private boolean useUid;
	public Handler handler;
	private Activity_0604_MyApplication app;

	public RestartInfoTask() {
	}

	@Override
	public void run() {
		// app is set only by the two constructors that take arguments.
		DeviceClient dc = app.getSdkInstance();
		byte[] fileData = null;

		JSONObject cmdSetConfig = new JSONObject();
		cmdSetConfig.put("Operation", 11);
		cmdSetConfig.put("Request_Type", 1);
		JSONObject value = new JSONObject();
		value.put("Child", 1);
		cmdSetConfig.put("Value", value);

		// Gives compact JSON text such as {"Operation":11,"Request_Type":1,"Value":{"Child":1}};
		// the key order may vary.
		String inputJson = cmdSetConfig.toString();
		System.out.print("inputJson:" + inputJson);

		// 66051: custom function command
		if (!useUid) {
			fileData = dc.sendFileDataChecked(this.deviceId, this.user, this.password, CommandCodes.CUSTOM_FUNC_CMD, inputJson.getBytes());
		}else {
			fileData = dc.getDevFileData(CONNECT_TYPE, this.deviceUid, this.devicePort, this.user, this.password, CommandCodes.CUSTOM_FUNC_CMD,
					inputJson.getBytes());
		}

		if (fileData != null) {
			// The bytes are decoded with the platform default charset; trim then drops leading and
			// trailing characters up to the space character, including NUL padding, before
			// parsing.
			String outJson = new String(fileData).trim();
			System.out.print("CallCustomFunc:" + outJson);
			Class_0604_RestartInfoRet retInfo = null;
			try {
				// Malformed JSON yields null, which is then handled like no reply.
				retInfo = JSON.parseObject(outJson, Class_0604_RestartInfoRet.class);
			} catch (JSONException e) {
				retInfo = null;
			}

			// Result 1 sends the parsed object as msg.obj, -1 sends RESULT_ERROR, and any other
			// Result sends RESULT_NONE.
			if (retInfo != null && retInfo.Result == 1) {

				this.handler.sendMessage(Message.obtain(this.handler, RESULT_OK, retInfo));

			} else if (retInfo != null && retInfo.Result == -1) {
				this.handler.sendEmptyMessage(RESULT_ERROR);
			} else {
				this.handler.sendEmptyMessage(RESULT_NONE);
			}
		} else {

			this.handler.sendEmptyMessage(RESULT_NONE);

		}
		super.run();
	}

	/**
	 * Use this constructor with useUid false; it sets deviceId and leaves deviceUid and devicePort
	 * unset.
	 */
	public RestartInfoTask(Context context, boolean useUid, String deviceId, String user, String password, Handler handler) {
		super();
		this.context = context;
		this.deviceId = deviceId;
		this.user = user;
		this.password = password;
		this.useUid  = useUid;
		this.handler = handler;
		this.app = (Activity_0604_MyApplication)context.getApplicationContext();
	}
	
	/**
	 * Use this constructor with useUid true; it sets deviceUid and devicePort and leaves deviceId
	 * null.
	 */
	public RestartInfoTask(Context context,boolean useUid,  String deviceUid,int devicePort, String user, String password, Handler handler) {
		super();
		this.context = context;
		this.deviceUid = deviceUid;
		this.devicePort = devicePort;
		this.user = user;
		this.password = password;
		this.useUid  = useUid;
		this.handler = handler;
		this.app = (Activity_0604_MyApplication)context.getApplicationContext();
	}
}
