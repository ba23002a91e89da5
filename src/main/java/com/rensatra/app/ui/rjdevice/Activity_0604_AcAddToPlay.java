/*
 * Shows a pull-to-refresh list of devices and channels taken from the application's node list, and
 * hands the user's choice back to the caller through setResult. A swipe asks ClientCore for the
 * device list. The reply is converted, stored in the application, reloaded through NodeLoadTask,
 * and starts an online-state polling loop driven by pollHandler and DeviceStateRunnable. In live
 * mode the chosen cameras are returned directly. In playback mode the static startTime/endTime
 * window drives a recording search on worker threads, and the activity returns only when some
 * camera has files.
 */
package com.rensatra.app.ui.rjdevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TVideoFile;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.DevState;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevState;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.libs.play.VideoListResult;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.widget.Class_0604_SimpleSwipeRefreshLayout;
import com.rensatra.app.widget.Class_0604_TimePickerView;

import app.player.VideoSearcher;
import app.client.core.ClientCore;
import app.nodes.ToastUtil;
import app.device.PlayNodeUtils;
import app.device.StatusBarUtils;
import app.device.DeviceInfo;
import app.device.FileUtils;
import ui.dialog.ProgressDialog;
import app.adapter.ChannelListAdapter;
import app.alarm.DatePickerDialog2;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Activity_0604_AcAddToPlay extends Activity implements View.OnClickListener,
	SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    private ChannelListAdapter adapter;
    private Activity_0604_MyApplication app;
    private ListView listView;
    private Class_0604_SimpleSwipeRefreshLayout swipeRefreshLayout;

    // 选中开始
    private TextView startButton;

    /**
     * Gate read by pollHandler before it reschedules; schedulePoll sets it, while onPause and
     * onDestroy clear it.
     */
    public boolean polling = false;
    /**
     * Visible nodes from the last NodeLoadTask, which the adapter also receives; onItemClick
     * indexes it by list position, and polling and thumbnails iterate it.
     */
    public List<Class_0604_PlayNode> nodeList = new ArrayList<Class_0604_PlayNode>();
    public boolean singleSelect = false;
    public boolean playBack = false;

    /**
     * Static, so the window outlives the instance; initDefaultTimes and the picker write it, and
     * the search threads and result intents read it.
     */
    public static TDateTime startTime;
    public static TDateTime endTime;
    public static long startTimeMillis;
    private NodeLoadTask nodeLoadTask;

    public ProgressDialog loadingDialog;

    public Class_0604_PlayNode selectedNode;
    public Class_0604_TimePickerView timePicker;
    public CheckBox startTimeCheck;
    public CheckBox endTimeCheck;
    private ArrayList<TVideoFile> videoFiles;
    /**
     * Codes for toastHandler; MSG_LOADED reaches its default branch and shows nothing.
     */
    private static final int MSG_LOADED = 2;
    private static final int MSG_FAILED = 3;
    private static final int MSG_EMPTY = 4;
    /**
     * One slot per searched camera, each written by its own VideoSearchThread.
     */
    private VideoListResult[] searchResults;

    /**
     * 拉设备列表
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    // msg.obj carries the ResponseDevList from queryDeviceListByType.
	    onDeviceListResult(msg);
	}
    };

    /**
     * The search blocks, so it runs on a new thread; the dialog is closed through toastHandler,
     * which was created on the main thread and so posts there.
     */
    private void startSearch(final String nodeId) {
	loadingDialog = new ProgressDialog(this);
	loadingDialog.show();
	new Thread() {
	    @Override
	    public void run() {

		searchVideos(nodeId);

		toastHandler.post(new Runnable() {
		    @Override
		    public void run() {
			// On success searchVideos has already called finish(), so isFinishing() is true and
			// this dismiss is skipped on that path.
			if (!isFinishing() && loadingDialog != null) {
			    loadingDialog.dismiss();
			}
		    }
		});
	    };
	}.start();
    }

    /**
     * Subtracts each field separately and lets negative terms borrow, e.g. 10:59:50 to 11:00:10
     * gives 3600 - 59*60 - 40 = 20 seconds; month and year are not part of the sum.
     */
    public int getDurationSeconds(TVideoFile vf) {
	int day = vf.eday - vf.sday;
	int hour = vf.ehour - vf.shour;
	int minute = vf.eminute - vf.sminute;
	int second = vf.esecond - vf.ssecond;
	return day * 24 * 3600 + hour * 3600 + minute * 60 + second;
    }

    @Override
    public void onRefresh() {

	startButton.setText(getResources().getString(
		R.string.play_string_string_back));
	// The reply arrives in messageHandler and is handled by onDeviceListResult.
	ClientCore.getInstance()
		.queryDeviceListByType("", 0, 0, messageHandler);
    }

    /**
     * Cancels any running load before starting a new one, so a superseded task goes to onCancelled
     * instead of onPostExecute and cannot overwrite newer data; does nothing while app is null.
     */
    public synchronized void loadNodes(boolean isRefresh) {
	if (app != null) {
	    if (nodeLoadTask != null) {
		nodeLoadTask.cancel(true);
		nodeLoadTask = null;
	    }
	    nodeLoadTask = new NodeLoadTask(isRefresh);
	    nodeLoadTask.execute();
	}
    }

    public class NodeLoadTask extends AsyncTask<Void, Void, Void> {

	public List<Class_0604_PlayNode> nodes;

	public boolean isRefresh = false;

	public NodeLoadTask() {
	}

	public NodeLoadTask(boolean isRefresh) {
	    this.isRefresh = isRefresh;
	}

	@Override
	public Void doInBackground(Void... params) {
	    // A fresh load (onCreate, new device list) clears these flags on every node, while
	    // refreshes from polling or expand toggles keep them.
	    if (app.getPlayNodes() != null && !isRefresh) {
		for (Class_0604_PlayNode node : app.getPlayNodes()) {
		    node.isExanble3 = false;
		    node.selectState3 = 0;// 如果不是刷新设备，重置设备选择状态
		}
	    }
	    nodes = app.getVisibleNodes(2);
	    return null;
	}

	@Override
	public void onPostExecute(Void result) {
	    // Stops the swipe spinner left running by onRefresh.
	    if (swipeRefreshLayout.isRefreshing())
		swipeRefreshLayout.setRefreshing(false);
	    // Runs on the main thread, so nodeList and the adapter switch to the new list together;
	    // the adapter also gets the total node count.
	    nodeList = nodes;
	    adapter.setNodes(nodes, app.getPlayNodes().size());

	    super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
	    super.onPreExecute();
	}

    }

    // 查询设备在线状态，结束后安排下一次轮询
    public class DeviceStateRunnable implements Runnable {

	@Override
	public void run() {

	    // Runs on the main thread via pollHandler, so the Handler created below is bound to the
	    // main looper.
	    ClientCore ccore = ClientCore.getInstance();
	    if (nodeList != null) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < nodeList.size(); i++) {
		    String umid = nodeList.get(i).umid;
		    String id = nodeList.get(i).node.sDevId;

		    // Collects distinct non-empty ids, so three channels sharing one umid produce a single
		    // query entry.
		    if (!ids.contains(umid) && !TextUtils.isEmpty(umid)) {
			ids.add(umid);
		    }
		}

		// With nothing to query, the loop is kept alive by messaging pollHandler directly.
		if (ids.size() > 0) {
		    ccore.queryDeviceInfoList(ids, new Handler() {
			@Override
			public void handleMessage(Message msg) {

			    ResponseDevState info = (ResponseDevState) msg.obj;
			    // States are applied only for status 200 with a device list in the body.
			    if (info != null
				    && info.h != null
				    && info.h.e == 200
				    && info.b != null
				    && info.b.devs != null) {
				// Each returned dev_id is matched against every node in the application, not just
				// visible ones, and every match is updated.
				List<DevState> list = info.b.devs;
				List<Class_0604_PlayNode> nodes = app.getPlayNodes();
				for (int i = 0; i < list.size(); i++) {
				    DevState devitem = list.get(i);
				    for (int j = 0; j < nodes.size(); j++) {
					Class_0604_PlayNode pnode = nodes.get(j);
					if (devitem.dev_id.equals(nodes.get(j)
						.umid)) {
					    pnode.node.ucDevState = devitem.state;
					}
				    }
				}
				// Refresh load, so current selections survive the redraw.
				loadNodes(true);
			    }

			    // Sent whether or not the reply was usable, so a failed query still schedules the
			    // next one.
			    pollHandler.sendEmptyMessage(0);

			    super.handleMessage(msg);
			}
		    });
		} else {
		    pollHandler.sendEmptyMessage(0);
		}
	    }
	}
    }

    public DeviceStateRunnable deviceStateRunnable = new DeviceStateRunnable();

    // 轮询开启时每30秒查询一次设备状态
    public Handler pollHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    if (polling) {
		schedulePoll(30 * 1000);
	    }
	    super.handleMessage(msg);
	}
    };

    @Override
    public void onDestroy() {
	// Stops the polling loop and new multi-searches, and cancels any pending node load.
	searching = false;
	polling = false;
	if (nodeLoadTask != null) {
	    nodeLoadTask.cancel(true);
	    nodeLoadTask = null;
	}
	super.onDestroy();
    }

    /**
     * For a DVR, combines the files in its own thumbnail folder into one bitmap; for a camera,
     * takes the first file in its parent's folder whose path contains "DevChNo=" plus its channel
     * number. Bitmaps are handed to the adapter from the background thread, and publishProgress
     * refreshes the list on the UI thread.
     */
    public class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {

	@Override
	public Void doInBackground(Void... params) {
	    if (nodeList == null)
		return null;
	    for (int i = 0; i < nodeList.size(); i++) {
		if (nodeList.get(i).IsDvr()) {
		    String imgFolder = PlayNodeUtils.getThumbPath()
			    + nodeList.get(i).node.dwNodeId + "/";
		    String thumbFile = imgFolder
			    + nodeList.get(i).node.dwNodeId + ".jpg";
		    int count = nodeList.get(i).getChildrenCount();
		    File _folder = new File(imgFolder);
		    if (_folder.exists()) {
			File[] files = _folder.listFiles();
			// listFiles returns null when the path is not a readable directory; that node is
			// skipped.
			if (files == null)
			    continue;
			// The combining below and the first-match search for cameras both see the files in
			// this sorted order.
			files = FileUtils.sortFiles(files);
			Bitmap _image = null;
			if (files.length > 0) {
			    _image = DeviceInfo.combineThumbnails(files, thumbFile, count);
			}
			if (_image != null) {
			    adapter.setBitmap(i, _image);
			    publishProgress();
			}
		    }
		} else if (nodeList.get(i).isCamera()) {
		    String imgFolder = PlayNodeUtils.getThumbPath()
			    + nodeList.get(i).node.dwParentNodeId + "/";
		    File _folder = new File(imgFolder);
		    if (_folder.exists()) {
			File[] files = _folder.listFiles();
			if (files == null)
			    continue;
			String imgPath = "";
			files = FileUtils.sortFiles(files);
			for (int j = 0; j < files.length; j++) {
			    File file = files[j];
			    String imagePath = file.toString();
			    TDevNodeInfor devInfo = TDevNodeInfor
				    .changeToTDevNodeInfor(nodeList.get(i)
					    .getConnParams(), nodeList.get(i)
					    .node.iConnMode);
			    if (imagePath.contains("DevChNo=" + devInfo.iChNo)) {
				imgPath = imagePath;
				break;
			    }
			}
			// Stays empty when no file matched the channel, and then no bitmap is set.
			if (!TextUtils.isEmpty(imgPath)) {
			    Bitmap bitmap = DeviceInfo.loadBitmap(imgPath);
			    if (bitmap == null)
				continue;
			    adapter.setBitmap(i, bitmap);
			    publishProgress();
			}
		    }
		}
	    }
	    return null;
	}

	@Override
	public void onProgressUpdate(Void... values) {
	    adapter.notifyDataSetChanged();
	    super.onProgressUpdate(values);
	}
    }

    /**
     * 初始化时间戳
     */
    public void initDefaultTimes() {

	Calendar calendar = Calendar.getInstance();
	int nYear = calendar.get(Calendar.YEAR);
	int nMON = calendar.get(Calendar.MONTH) + 1;
	int nDay = calendar.get(Calendar.DAY_OF_MONTH);
	int nHour = calendar.get(Calendar.HOUR_OF_DAY);
	int minutes = calendar.get(Calendar.MINUTE);

	startTime = new TDateTime();
	endTime = new TDateTime();
	endTime.iYear = (short) nYear;
	endTime.iMonth = (short) nMON;
	endTime.iDay = (byte) nDay;
	endTime.iHour = (byte) nHour;
	endTime.iMinute = (byte) minutes;
	endTime.iSecond = (byte) calendar.get(Calendar.SECOND);
	calendar.add(Calendar.HOUR_OF_DAY, -1);
	startTime.iYear = calendar.get(Calendar.YEAR);
	startTime.iMonth = calendar.get(Calendar.MONTH) + 1;
	startTime.iDay = calendar.get(Calendar.DAY_OF_MONTH);
	startTime.iHour = 0;
	startTime.iMinute = 0;
	startTime.iSecond = 0;

	// Builds a zero-padded yyyyMMddHHmmss string from the start fields, so it must run after they
	// are set.
	try {
	    Calendar c2 = Calendar.getInstance();
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	    c2.setTime(sdf.parse(startTime.iYear
		    + String.format("%02d", startTime.iMonth)
		    + String.format("%02d", startTime.iDay)
		    + String.format("%02d", startTime.iHour)
		    + String.format("%02d", startTime.iMinute) + "00"));
	    startTimeMillis = c2.getTimeInMillis();
	} catch (ParseException e) {
	    e.printStackTrace();
	}

	endTimeCheck.setText(getString(R.string.end_string_time) + "  "
		+ formatTime(endTime));
	startTimeCheck.setText(getString(R.string.start_string_time) + "  "
		+ formatTime(startTime));
    }

    /**
     * Produces year-MM-dd HH:mm with two-digit padding, so month 3 shows as 03; seconds are
     * dropped.
     */
    public String formatTime(TDateTime time) {
	String strTime = time.iYear + "-"
		+ String.format("%02d", time.iMonth) + "-"
		+ String.format("%02d", time.iDay) + " "
		+ String.format("%02d", time.iHour) + ":"
		+ String.format("%02d", time.iMinute);

	return strTime;
    }

    /**
     * On status 200, each non-null item becomes a play node, routes are built, and the list
     * replaces the application's nodes before a fresh load and a restart of polling. On any
     * failure only the spinner stops, and the previous list stays on screen.
     */
    public void onDeviceListResult(Message msg) {
	boolean isOK = false;
	ResponseDevList rinfo = (ResponseDevList) msg.obj;
	List<Class_0604_PlayNode> list = new ArrayList<Class_0604_PlayNode>();
	if (rinfo != null && rinfo.h != null) {
	    if (rinfo.h.e == 200) {
		isOK = true;
		List<DevItemInfo> nodes = rinfo.b.nodes;
		for (int i = 0; i < nodes.size(); i++) {
		    DevItemInfo info = nodes.get(i);
		    if (info != null) {
			list.add(Class_0604_PlayNode.ChangeData(info));
		    }
		}
	    }
	}
	if (!isOK) {
	    String res = "获取设备列表失败!";
	    if (rinfo != null && rinfo.h != null) {
		res += "code=" + rinfo.h.e;
	    } else {
		res += " error=" + msg.what;
	    }
	    if (swipeRefreshLayout.isRefreshing())
		swipeRefreshLayout.setRefreshing(false);
	    return;
	}

	PlayNodeUtils.buildRoutes(list);
	app.setPlayNodes(list);
	loadNodes(false);

	// Drops any pending poll, so the 100 ms run replaces it instead of adding a second one.
	pollHandler.removeCallbacks(deviceStateRunnable);
	schedulePoll(100);

    }

    /**
     * Blocks a second startMultiSearch until the last thread of the current one has finished.
     */
    public boolean searching = false;

    /**
     * 多个结点查找录象
     * 
     * @param list
     */
    public void startMultiSearch(List<Class_0604_PlayNode> list) {

	if (searching)
	    return;

	searching = true;
	searchResults = new VideoListResult[list.size()];
	loadingDialog = new ProgressDialog(this);
	loadingDialog.show();
	finishedCount = 0;
	for (int i = 0; i < list.size(); i++) {
	    new VideoSearchThread(i, list).start();
	}
    }

    public int finishedCount = 0;

    /**
     * Runs the same search as searchVideos into a thread-local list. Each thread sends its own
     * empty or failed toast, so the user can get one per camera.
     */
    public class VideoSearchThread extends Thread {
	public int index;
	public List<Class_0604_PlayNode> nodes;

	public VideoSearchThread(int index, List<Class_0604_PlayNode> list) {
	    this.nodes = list;
	    this.index = index;
	}

	@Override
	public void run() {

	    VideoSearcher vfs = new VideoSearcher(Activity_0604_AcAddToPlay.this);

	    List<TVideoFile> videoFiles = new ArrayList<TVideoFile>();

	    Date_Time startDate = toDateTime(startTime);
	    Date_Time endDate = toDateTime(endTime);

	    int ret = vfs.searchRecFileByType(nodes.get(index).getConnParams(), startDate,
		    endDate, 0xFF);
	    System.out
		    .println("查找设备号：" + nodes.get(index).getConnParams() + "("
			    + startDate.hour + ":" + startDate.minute + "--"
			    + endDate.hour + ":" + endDate.minute + ")" + ",ret="
			    + ret);
	    // A positive return means files can be read until getNextRecFile returns null.
	    if (ret > 0) {
		for (TVideoFile vf; (vf = vfs.getNextRecFile()) != null;) {
		    videoFiles.add(vf);

		    String startStr = vf.shour + ":" + vf.sminute + ":"
			    + vf.ssecond;
		    String endStr = vf.ehour + ":" + vf.eminute + ":" + vf.esecond;
		    System.out.println(startStr + "--" + endStr + "  时长："+getDurationSeconds(vf)+";文件类型:"+vf.iCreateMode  +";报警类型:"+vf.iAlarmEvent);
		}
		System.out.println("查找结点结束:" + videoFiles.size());
		vfs.release();
		if (videoFiles.size() == 0) {
		    toastHandler.sendEmptyMessage(MSG_EMPTY);

		} else {
		    toastHandler.sendEmptyMessage(MSG_LOADED);

		}
	    } else {
		// A failed search still records an empty result below, so finishedCount can reach the
		// total.
		toastHandler.sendEmptyMessage(MSG_FAILED);
		vfs.release();
	    }
	    VideoListResult res = new VideoListResult();
	    res.multiData = videoFiles;
	    boolean allDone;
	    // The increment and the completion test share one lock on the activity, so exactly one
	    // thread sees allDone; with three cameras, the third to finish sees 3 == 3.
	    synchronized (Activity_0604_AcAddToPlay.this) {
		searchResults[index] = res;
		finishedCount++;
		allDone = finishedCount == searchResults.length;
	    }
	    if (allDone) {
		searching = false;
		toastHandler.post(new Runnable() {
		    @Override
		    public void run() {
			loadingDialog.dismiss();

		    }
		});
		// Keeps only results with files, each paired with the node at the same index, so the two
		// lists stay parallel: hits at 0 and 2 give nodes [n0, n2] and results [r0, r2].
		ArrayList<VideoListResult> searchList = new ArrayList<VideoListResult>(
			searchResults.length);
		ArrayList<Class_0604_PlayNode> nodes1 = new ArrayList<Class_0604_PlayNode>();
		for (int i = 0; i < searchResults.length; i++) {
		    if (searchResults[i].multiData.size() > 0) {
			searchList.add(searchResults[i]);
			nodes1.add(nodes.get(i));
		    }
		}
		// If no camera had files, the activity stays open after the dialog closes.
		if (searchList.size() > 0) {
		    setResult(RESULT_OK, new Intent().putExtra("playNode", nodes1).putExtra(
			    "startDateTime", startTime)
			    .putExtra("endTDateTime", endTime).putExtra(
				    "vedioList", searchList));
		    finish();
		}
	    }
	    super.run();
	}

    }

    /**
     * Copies field by field with narrowing casts into the type the searcher takes.
     */
    public Date_Time toDateTime(TDateTime time) {
	Date_Time date_Time = new Date_Time();
	date_Time.year = (short) time.iYear;
	date_Time.month = (short) time.iMonth;
	date_Time.day = (byte) time.iDay;
	date_Time.hour = (byte) time.iHour;
	date_Time.minute = (byte) time.iMinute;
	date_Time.second = (byte) time.iSecond;

	return date_Time;
    }

    /**
     * Runs on the worker thread from startSearch and reuses the videoFiles field, clearing it
     * first.
     */
    public void searchVideos(String nodeId) {
	if (videoFiles == null) {
	    videoFiles = new ArrayList<TVideoFile>();
	} else {
	    videoFiles.clear();
	}
	VideoSearcher vfs = new VideoSearcher(this);

	Date_Time startDate = toDateTime(startTime);
	Date_Time endDate = toDateTime(endTime);

	int ret = vfs.searchRecFileByType(nodeId, startDate, endDate, 0xFF);
	System.out.println("查找设备号：" + nodeId + "(" + startDate.hour + ":"
		+ startDate.minute + "--" + endDate.hour + ":"
		+ endDate.minute + ")" + ",ret=" + ret);
	if (ret > 0) {
	    for (TVideoFile vf; (vf = vfs.getNextRecFile()) != null;) {
		videoFiles.add(vf);

		String startStr = vf.syear + "-" + vf.smonth + "-" + vf.sday
			+ "  " + vf.shour + ":" + vf.sminute + ":"
			+ vf.ssecond;
		String endStr = vf.eyear + "-" + vf.emonth + "-" + vf.eday
			+ "  " + vf.ehour + ":" + vf.eminute + ":" + vf.esecond;
		System.out.println(startStr + "--" + endStr + "  时长："+getDurationSeconds(vf)+";文件类型:"+vf.iCreateMode  +";报警类型:"+vf.iAlarmEvent);
	    }
	    System.out.println("查找结点结束:" + videoFiles.size());
	    vfs.release();

	    // An empty result returns after the toast, leaving the activity open.
	    if (videoFiles.size() == 0) {
		toastHandler.sendEmptyMessage(MSG_EMPTY);
		return;
	    }
	    VideoListResult res = new VideoListResult();
	    res.multiData = videoFiles;
	    toastHandler.sendEmptyMessage(MSG_LOADED);
	    // selectedNode was set by onItemClick just before startSearch.
	    setResult(RESULT_OK, new Intent().putExtra("playNode", selectedNode)
		    .putExtra("startDateTime", startTime)
		    .putExtra("endTDateTime", endTime).putExtra("vedioList",
			    res));
	    finish();

	} else {
	    toastHandler.sendEmptyMessage(MSG_FAILED);
	    vfs.release();
	}

	return;
    }

    /**
     * Failed and empty searches both show the same no-data toast.
     */
    public Handler toastHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case MSG_FAILED:
		ToastUtil.showToast(Activity_0604_AcAddToPlay.this,
			R.string.string_no_data);
		break;
	    case MSG_EMPTY:
		ToastUtil.showToast(Activity_0604_AcAddToPlay.this,
			R.string.string_no_data);
		break;
	    default:
		break;
	    }
	}
    };

    /**
     * Marks polling active and posts the state query; onResume and onDeviceListResult use 100 ms,
     * pollHandler uses 30 s.
     */
    public void schedulePoll(int delay) {
	polling = true;
	pollHandler.postDelayed(deviceStateRunnable, delay);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	StatusBarUtils.setTranslucentStatus(this);
	StatusBarUtils.setStatusBarDarkMode(this,false);
	setContentView(R.layout.aa_layout_0604_layout_0604_ac_add_to_play);
	// singleSelect picks one camera by tap; playBack switches the result from a node to a
	// recording search.
	singleSelect = getIntent().getBooleanExtra("isSingleSelect", false);
	playBack = getIntent().getBooleanExtra("isPlayBack", false);
	app = (Activity_0604_MyApplication) getApplication();
	startButton = (TextView) findViewById(R.id.id_0604_start_liveview);
	startButton.setOnClickListener(this);
	// In single-select mode the selection is a tap on a camera, so the start button is hidden.
	if (singleSelect) {
	    startButton.setVisibility(View.GONE);
	}
	listView = (ListView) findViewById(R.id.id_0604_lvLive);
	adapter = new ChannelListAdapter(this, singleSelect);
	adapter.setBackText(startButton);
	listView.setOnItemClickListener(this);
	listView.setAdapter(adapter);
	swipeRefreshLayout = (Class_0604_SimpleSwipeRefreshLayout) findViewById(R.id.id_0604_swipe_container);
	swipeRefreshLayout.setOnRefreshListener(this);
	swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
		android.R.color.holo_green_light,
		android.R.color.holo_orange_light,
		android.R.color.holo_red_light);
	findViewById(R.id.id_0604_back_btn).setOnClickListener(
		new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			finish();
		    }
		});
	// Time controls are wired only for playback; otherwise the time panel is hidden and the
	// checkboxes stay null.
	if (playBack) {
	    startTimeCheck = (CheckBox) findViewById(R.id.id_0604_cbox_time_start);
	    endTimeCheck = (CheckBox) findViewById(R.id.id_0604_cbox_time_end);
	    startTimeCheck.setOnCheckedChangeListener(this);
	    endTimeCheck.setOnCheckedChangeListener(this);
	    timePicker = (Class_0604_TimePickerView) findViewById(R.id.id_0604_time_picker);
	    timePicker.setmCallBack(new DatePickerDialog2.OnDateSetListener() {
		@Override
		public void onDateSet(int year, int month, int day, int hour,
			int minute) {
		    String timeText = year + "-"
			    + String.format("%02d", month) + "-"
			    + String.format("%02d", day) + " "
			    + String.format("%02d", hour) + ":"
			    + String.format("%02d", minute);
		    // The picked time goes to whichever checkbox is checked, end first, otherwise start;
		    // seconds are set to zero.
		    if (endTimeCheck.isChecked()) {
			endTimeCheck.setText(getString(R.string.end_string_time) + "  "
				+ timeText);
			endTime.iYear = (short) year;
			endTime.iMonth = (short) month;
			endTime.iDay = (byte) day;
			endTime.iHour = (byte) hour;
			endTime.iMinute = (byte) minute;
			endTime.iSecond = (byte) 0;
		    } else {
			startTimeCheck.setText(getString(R.string.start_string_time) + "  "
				+ timeText);
			startTime.iYear = (short) year;
			startTime.iMonth = (short) month;
			startTime.iDay = (byte) day;
			startTime.iHour = (byte) hour;
			startTime.iMinute = (byte) minute;
			startTime.iSecond = (byte) 0;
		    }
		}
	    });
	    swipeRefreshLayout.setViewGroup(listView);
	    initDefaultTimes();
	} else {
	    findViewById(R.id.id_0604_selectTime).setVisibility(View.GONE);
	}
	// Fills the list from the nodes already in the application; the network is queried only when
	// the user swipes.
	loadNodes(false);
    }

    @Override
    public void onClick(View v) {
	// Collects checked cameras from all application nodes, not just visible ones. Live mode
	// returns them at once; playback allows at most four before searching.
	if (v.getId() == R.id.id_0604_start_liveview) {
	    ArrayList<Class_0604_PlayNode> playNodeList = new ArrayList<Class_0604_PlayNode>();
	    List<Class_0604_PlayNode> list = app.getPlayNodes();
	    for (int i = 0; i < list.size(); i++) {
		Class_0604_PlayNode pNode = list.get(i);
		if (pNode.isCamera() && pNode.selectState3 == 1) {
		    playNodeList.add(pNode);
		}
	    }
	    if (playNodeList.size() > 0) {
		if (!playBack) {
		    setResult(RESULT_OK, new Intent().putExtra("playList",
			    playNodeList));
		    finish();
		} else {
		    // 播放支持数
		    if (playNodeList.size() > 4) {
			ToastUtil.showToast(this, R.string.Maximum_Support);
			return;
		    }

		    startMultiSearch(playNodeList);
		}
	    }
	}
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// Keeps the two checkboxes exclusive. Checking end unchecks start, and that nested call sees
	// end still checked, so the picker stays visible and swipe refresh stays disabled.
	if (buttonView.getId() == R.id.id_0604_cbox_time_end) {
	    if (isChecked) {
		startTimeCheck.setChecked(false);
	    }
	} else if (buttonView.getId() == R.id.id_0604_cbox_time_start) {
	    if (isChecked) {
		endTimeCheck.setChecked(false);
	    }
	}
	if (isChecked) {
	    if (timePicker.getVisibility() == View.GONE) {
		timePicker.setVisibility(View.VISIBLE);
		swipeRefreshLayout.setEnabled(false);
	    }
	} else {
	    if (startTimeCheck.isChecked() || endTimeCheck.isChecked()) {
	    } else {
		timePicker.setVisibility(View.GONE);
		swipeRefreshLayout.setEnabled(true);
	    }
	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// A DVR toggles its expansion flag, copies it to the application node with the same dwNodeId,
	// and reloads keeping selections. A camera in single-select mode is returned in live mode or
	// searched in playback.
	Class_0604_PlayNode node = nodeList.get(position);
	if (node.IsDvr()) {
	    node.isExanble3 = !node.isExanble3;
	    // 把数据反馈回去
	    for (int i = 0; i < app.getPlayNodes().size(); i++) {
		if (node.getNode().dwNodeId.equals(app.getPlayNodes().get(i)
			.getNode().dwNodeId)) {
		    app.getPlayNodes().get(i).isExanble3 = node.isExanble3;
		    break;
		}
	    }
	    loadNodes(true);
	} else if (singleSelect && node.isCamera()) {
	    if (!playBack) {
		setResult(RESULT_OK, new Intent().putExtra("playNode", node));
		finish();
	    } else {
		selectedNode = node;
		startSearch(node.getConnParams());
	    }
	}
    }

    @Override
    public void onPause() {
	// Stops polling while hidden; a reply already in flight then finds polling false and schedules
	// nothing.
	polling = false;
	pollHandler.removeCallbacks(deviceStateRunnable);
	super.onPause();
    }

    @Override
    public void onResume() {
	// Also runs after onCreate, so polling starts 100 ms after the screen first appears.
	schedulePoll(100);
	super.onResume();
    }

}
