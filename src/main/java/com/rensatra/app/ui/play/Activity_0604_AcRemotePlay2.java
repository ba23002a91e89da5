/*
 * Plays back recorded video from remote devices, one node at a time or several side by side.
 * onCreateContent reads a node and an optional start-time string from the launching Intent.
 * getStartAndEndTime turns that string into a window that ends at 23:59 of the same day, and
 * searchVideoFiles then starts one VideoSearchThread per node. Each thread collects TVideoFile
 * records off the main thread and posts back through mHandler, which either plays the results
 * through mPlayBackLayout or shows a toast. A node-picker opened for a result switches the layout
 * to the split view and plays several nodes; StateChangeListener keeps the button icons in step
 * with playback state.
 */
package com.rensatra.app.ui.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayBackLayout2;
import com.libs.play.Class_0604_PlayNode;
import com.libs.play.Class_0604_SeekTimeBar;
import com.libs.play.VideoListResult;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.Activity_0604_WithBackActivity;
import com.rensatra.app.ui.rjdevice.Activity_0604_AcAddToPlay;

import app.player.VideoSearcher;
import app.device.PlayNodeUtils;
import ui.dialog.ProgressDialog;
import app.nodes.ToastUtil;
import media.player.widget.PlayStateListener;
import media.player.widget.PlayCallback;
import media.player.widget.PlayEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 远程回放2
 */
public class Activity_0604_AcRemotePlay2 extends Activity_0604_WithBackActivity implements OnClickListener {
	private static final int SPLIT_MODE_TWO = 2;
	/**
	 * Request code used when opening Activity_0604_AcAddToPlay from the menu button;
	 * onActivityResult matches on it to read back a list of nodes.
	 */
	private static final int REQUEST_ADD_PLAY =3;
	private static final int SPLIT_MODE_FOUR = 4;

	/** 全部录像 */
	public static final byte FILE_TYPE_ALL = 0;

	/** 进入录像 */
	public static final byte FILE_TYPE_TIMER = 1;

	/** 移动侦测录像 */
	public static final byte FILE_TYPE_MOTION = 2;

	/** 报警录像 */
	public static final byte FILE_TYPE_ALARM = 4;

	/** 手动录像 */
	public static final byte FILE_TYPE_MANUAL = 3;

	public static final int DEFAULT_VALUE = 0;

	private TextView tv_title, tv_status;

	private Class_0604_PlayBackLayout2 mPlayBackLayout;

	public Class_0604_SeekTimeBar id_0604_seekbar;

	private String voiceServer;

	private int mIndex;

	private ProgressDialog addSearchDialog;

	private String mImageDir;

	private String mRecordDir;



	private Activity_0604_MyApplication mApplication;
	/**
	 * Starts empty and is passed to mPlayBackLayout.init. setPlayNodes refills this same list in
	 * place rather than assigning a new one.
	 */
	private List<Class_0604_PlayNode> mPlayNodes = new ArrayList<>(16);
	private ProgressDialog dialog;
	/**
	 * Created while the activity is constructed, so it is bound to the main looper. Search threads
	 * post every dialog and view update through it.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Mirrors the split-mode label: true while id_0604_tv_frame_transfer shows "1", false while it
	 * shows "4".
	 */
	private boolean isSingleView = true;
	public ImageButton btn_play, id_0604_btn_snap;
	private ImageButton btn_voice, id_0604_btn_record;
	public Button btn_id_0604_menu_btn1;
	private TextView tv_tip;
	private TextView id_0604_tv_frame_transfer;
	/**
	 * Optional Intent extra in "yyyy-MM-dd HH:mm:ss" form; null means the search covers the
	 * current day from its start.
	 */
	public String startTime;
	/**
	 * Set as a side effect of getStartAndEndTime: the search start in epoch milliseconds,
	 * truncated to the minute.
	 */
	public static long startTimeMillis;

	/**
	 * 启动当前activity
	 */
	public static void launch(Context context, Class_0604_PlayNode node) {
		Intent i = new Intent(context, Activity_0604_AcRemotePlay2.class);
		i.putExtra("node", node);
		context.startActivity(i);
	}



	/**
	 * Builds the search window {start, end}, where end is always 23:59 on the start's day and its
	 * second copies the calendar's second. Example: startTime "...14:30:15" gives start 14:30:15
	 * and end 23:59:15. With a null startTime the day is today and start is 00:00:04. If parsing
	 * fails, the calendar keeps the current time, so start becomes the present hour and minute.
	 */
	public TDateTime[] getStartAndEndTime() {
		Calendar cal = Calendar.getInstance();
		if (startTime!=null) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				cal.setTime(format.parse(startTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get the calendar month stored in
		// TDateTime.
		int month = cal.get(Calendar.MONTH)+1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		TDateTime start = new TDateTime();
		TDateTime end = new TDateTime();
		end.iYear = (short) year;
		end.iMonth = (short) month;
		end.iDay = (byte) day;
		end.iHour = (byte) (23);
		end.iMinute = (byte) (59);
		end.iSecond = (byte) cal.get(Calendar.SECOND);
		start.iYear = year;
		start.iMonth = month;
		start.iDay = day;
		start.iHour = startTime==null?(0):(cal.get(Calendar.HOUR_OF_DAY));
		start.iMinute = startTime==null?(0):(cal.get(Calendar.MINUTE));
		start.iSecond = startTime==null?(4):(cal.get(Calendar.SECOND));


		try {
			Calendar cal1 = Calendar.getInstance();
			SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyyMMddHHmmss");
			// Rebuilds the start as a 14-digit "yyyyMMddHHmmss" string with the seconds forced to
			// "00". For example, 14:30:15 yields millis for 14:30:00. Month, day, hour and minute
			// are zero-padded to two digits so the fixed-width pattern parses.
			Date date = datetimeformat.parse(start.iYear + String.format("%02d",start.iMonth) + String.format("%02d",start.iDay)+ String.format("%02d",start.iHour) + String.format("%02d",start.iMinute)+"00");
			cal1.setTime(date);
			startTimeMillis = cal1.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		TDateTime data[] = new TDateTime[] { start, end };
		// Reassigns the application reference also set in onCreateContent.
		mApplication = (Activity_0604_MyApplication) getApplicationContext();
		return data;
	}
	/**
	 * Hands the current node list and per-node search results to the layout for multi-view
	 * playback. The callback lets the layout react once the multi-node request finishes.
	 */
	public void playVideos(TDateTime start, TDateTime end,List<VideoListResult> multiData) {
		if (mPlayNodes != null)
		mPlayBackLayout.playMultiNodes(mPlayNodes, start, end,
					id_0604_seekbar, multiData, new PlayCallback() {
							@Override
							public void onFinished(PlayEvent event) {
								mPlayBackLayout.onPlayResult();
							}
						});
	}
	/**
	 * Clears the shared list and copies in the new nodes, so list must not be null, since addAll
	 * rejects null.
	 */
	public void setPlayNodes(List<Class_0604_PlayNode> list) {
		if (mPlayNodes == null) {
			mPlayNodes = new ArrayList<>();
		}
		mPlayNodes.clear();
		mPlayNodes.addAll(list);

	}



	/**
	 * 开始多线程查找录像文件
	 */
	public void searchVideoFiles(TDateTime start, TDateTime end,
			Class_0604_PlayNode... nodes) {
		// The progress dialog is created once and reused on later searches. Each search thread
		// dismisses it when done, so with several nodes the first thread to finish closes it.
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setMessage(R.string.Searching2string_);
		}
		dialog.show();
		// Starts one independent search thread per node. Results arrive on the main thread in
		// whatever order the threads finish.
		for (int i = 0; i < nodes.length; i++) {
			new VideoSearchThread(nodes[i], start, end).start();
		}
	}

	/**
	 * 显示获取到的录像
	 */
	public void playVideoResult(Class_0604_PlayNode node, TDateTime start,
			TDateTime end, VideoListResult result) {
		// Single-node path: loads the node's file list and time window into the layout and
		// seekbar, puts the node name in the title, then starts playback with audio off.
		mPlayBackLayout.playSingleNode(node, start, end, id_0604_seekbar, result);
		tv_title.setText(node.getName());
		mPlayBackLayout.startPlayback();
			mPlayBackLayout.setIsAudio(false);

	}

	/**
	 * 复制录像文件信息
	 */
	public TVideoFile copyVideoFile(TVideoFile file) {
		// Returns a new TVideoFile whose listed fields are copied one by one from file; the
		// argument itself is not modified.
		TVideoFile file2 = new TVideoFile();
		file2.Channel = file.Channel;
		file2.eday = file.eday;
		file2.ehour = file.ehour;
		file2.eminute = file.eminute;
		file2.emonth = file.emonth;
		file2.eminute = file.eminute;
		file2.esecond = file.esecond;
		file2.eyear = file.eyear;
		file2.FileName = file.FileName;
		file2.nFileSize = file.nFileSize;
		file2.nFileType = file.nFileType;
		file2.nParam1 = file.nParam1;
		file2.nParam2 = file.nParam2;
		file2.sday = file.sday;
		file2.shour = file.shour;
		file2.sminute = file.sminute;
		file2.smonth = file.smonth;
		file2.ssecond = file.ssecond;
		file2.syear = file.syear;
		file2.iAlarmEvent = file.iAlarmEvent;
		file2.iCreateMode = file.iCreateMode;
		return file2;
	}

	/**
	 * 查找录像文件结点信息
	 */
	public class VideoSearchThread extends Thread {
		/**
		 * Each thread keeps its own node and window so the posted callbacks can pass them to
		 * playVideoResult.
		 */
		public Class_0604_PlayNode node;
		public TDateTime startTime, endTime;

		public VideoSearchThread(Class_0604_PlayNode node, TDateTime start,TDateTime end) {
			super();
			this.node = node;
			this.startTime = start;
			this.endTime = end;
		}

		@Override
		public void run() {
			// Runs on a background thread. The search and the getNextRecFile loop block here, and
			// all UI work is posted to mHandler.
			VideoSearcher player = new VideoSearcher(Activity_0604_AcRemotePlay2.this);
			final List<TVideoFile> data = new ArrayList<>();
			// A positive return means the device reported matches. The files are then pulled one
			// by one until getNextRecFile returns null.
			int ret = player.searchRecFileByType(node.getConnParams(), 
							toDateTime(startTime), toDateTime(endTime), 255);
			System.out.println("查找设备号："+node.getConnParams()+"("+toDateTime(startTime).hour+":"+toDateTime(startTime).minute+"--"+toDateTime(endTime).hour+":"+toDateTime(endTime).minute+"),ret="+ret);
			if (ret > 0) {
				TVideoFile file = player.getNextRecFile();
				while (file != null) {
					data.add(file);
					String time1=file.shour+":"+file.sminute+":"+file.ssecond;
					String time2=file.ehour+":"+file.eminute+":"+file.esecond;
					System.out.println(time1+"--"+time2+"  时长："+computeDurationSeconds(file)+";文件类型:"+file.iCreateMode+";报警类型:"+file.iAlarmEvent);
					file = player.getNextRecFile();

				}
				System.out.println("查找结点结束:"+data.size());
				// The searcher is released on both the success and the failure branch before any
				// UI callback runs.
				player.release();
				// A positive search result can still yield no files; that case gets the same "no
				// video" toast as a failed search.
				if (data.size() == 0) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							ToastUtil.show(Activity_0604_AcRemotePlay2.this, R.string.no_video_string_file);
						}
					});
				} else {
					// Wraps the collected files in a VideoListResult so playVideoResult can hand
					// them to the layout.
					final VideoListResult result = new VideoListResult();
					result.multiData = data;
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							dialog.dismiss();
							playVideoResult(node, startTime, endTime, result);
						}
					});
				}
			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						ToastUtil.show(Activity_0604_AcRemotePlay2.this, R.string.no_video_string_file);
					}
				});
				player.release();
			}
		}

	}


	/**
	 * 格式化日期
	 */
	public String formatDate(TDateTime time) {
		// No zero-padding is applied, so month 3 and day 7 give "...-3-7".
		return time.iYear + "-" + time.iMonth + "-" + time.iDay;
	}

	/** 转化时间 */
	public Date_Time toDateTime(TDateTime time) {
		// Field-by-field conversion to the searcher's Date_Time. Year and month are narrowed to
		// short and the rest to byte.
		Date_Time dateTime = new Date_Time();
		dateTime.year = (short) time.iYear;
		dateTime.month = (short) time.iMonth;
		dateTime.day = (byte) time.iDay;
		dateTime.hour = (byte) time.iHour;
		dateTime.minute = (byte) time.iMinute;
		dateTime.second = (byte) time.iSecond;
		return dateTime;
	}

	/** 计算时间差 单位：秒 */
	public int computeDurationSeconds(TVideoFile file) {
		// Sums the differences of the day, hour, minute and second fields; month and year are not
		// used. Example: 23:59:50 to 00:00:10 the next day gives 86400 - 82800 - 3540 - 40 = 20
		// seconds.
		int duration = 0;
		int dayDuration = (file.eday - file.sday) * 24 * 60 * 60;
		int hourDuration = (file.ehour - file.shour) * 60 * 60;
		int minuteDuration = (file.eminute - file.sminute) * 60;
		int secondDuration = file.esecond - file.ssecond;

		duration = dayDuration + hourDuration + minuteDuration
				+ secondDuration;
		return duration;
	}

	/** 获取截图保存目录 */
	public String getImageDir(String route) {
		// Device routes use "###" as a separator, which becomes a path separator. Example: route
		// "a###b" gives snap path + "a/b/".
		String dir = PlayNodeUtils.getSnapPath() + route.replace("###", "/") + "/";
		System.out.println("图片地址："+dir);
		return dir;
	}

	/** 获取录像保存目录 */
	public String getRecordDir(String route) {
		// Same route mapping as getImageDir, but rooted at the video path.
		String dir = PlayNodeUtils.getVideoPath() + route.replace("###", "/") + "/";
		System.out.println("录像地址："+dir);
		return dir;
	}

	@Override
	public int getLayoutId() {
		return R.layout.aa_layout_0604_ac_remote_play2;
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		mApplication = (Activity_0604_MyApplication) getApplicationContext();
		btn_play = (ImageButton) findViewById(R.id.id_0604_btn_play);
		btn_voice = (ImageButton) findViewById(R.id.id_0604_btn_voice);
		id_0604_btn_record = (ImageButton) findViewById(R.id.id_0604_id_0604_btn_record);
		id_0604_btn_snap = (ImageButton) findViewById(R.id.id_0604_id_0604_btn_snap);
		tv_status = (TextView) findViewById(R.id.id_0604_tv_play_status);
		tv_title = (TextView) findViewById(R.id.id_0604_tv_title);
		id_0604_seekbar = (Class_0604_SeekTimeBar) findViewById(R.id.id_0604_seekbar);
		id_0604_tv_frame_transfer=(TextView) findViewById(R.id.id_0604_tv_frame_transfer);
		btn_id_0604_menu_btn1=(Button) findViewById(R.id.id_0604_menu_btn1);
		btn_id_0604_menu_btn1.setOnClickListener(this);
		// The node arrives as a Serializable extra from launch; the optional startTime string is
		// read next.
		Class_0604_PlayNode node = (Class_0604_PlayNode) getIntent()
				.getSerializableExtra("node");
		startTime = getIntent().getStringExtra("startTime");
		mPlayBackLayout = (Class_0604_PlayBackLayout2) findViewById(R.id.id_0604_play_layout);
		mPlayBackLayout.setTitleView(tv_title);
		// Flips the label between "1" and "4" and tells the layout to switch split mode, keeping
		// isSingleView in step with the layout.
		id_0604_tv_frame_transfer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isSingleView){
					isSingleView=false;
					id_0604_tv_frame_transfer.setText("4");
				}else{
					isSingleView=true;
					id_0604_tv_frame_transfer.setText("1");
				}
				mPlayBackLayout.switchSplitMode();
				
			}
		});
		mPlayBackLayout.setStateChangeListener(new StateChangeListener());
		mPlayBackLayout.init(this, mPlayNodes,false);
		mPlayBackLayout.setOnePageNum(1);
		// The layout changes mode on a double click, so its reported state overwrites isSingleView
		// and the label follows it.
		mPlayBackLayout
				.setOnDoubleClickListener(new Class_0604_PlayBackLayout2.OnDoubleClickListener() {
					@Override
					public void onDoubleClick(boolean isSingleView_) {
						isSingleView=isSingleView_;
						if(isSingleView){
							id_0604_tv_frame_transfer.setText("1");
						}else{
							id_0604_tv_frame_transfer.setText("4");
						}
					}
				});
		id_0604_btn_record.setOnClickListener(this);
		btn_play.setOnClickListener(this);
		id_0604_btn_snap.setOnClickListener(this);
		btn_voice.setOnClickListener(this);
		findViewById(R.id.id_0604_back_btn).setOnClickListener(this);
		// The window is computed before the null-node check, so startTimeMillis is set even when
		// the activity finishes right away.
		TDateTime data[] = getStartAndEndTime();
		// Without a node there is nothing to search, so the activity closes before directories are
		// derived or any thread starts.
		if (node == null) {
			finish();
			return;
		}
		mImageDir = getImageDir(node.getRoute());
		mRecordDir = getRecordDir(node.getRoute());
		searchVideoFiles(data[0], data[1], node);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape hides the title and bottom bars and goes full screen; portrait restores both
		// and leaves full screen. The layout is told the orientation either way.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findViewById(R.id.id_0604_title_layout).setVisibility(View.GONE);
			findViewById(R.id.id_0604_bottom_view).setVisibility(View.GONE);
			setFullScreen(true);
			mPlayBackLayout.setLand(true);
		} else {
			findViewById(R.id.id_0604_title_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.id_0604_bottom_view).setVisibility(View.VISIBLE);
			setFullScreen(false);
			mPlayBackLayout.setLand(false);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		mPlayBackLayout.setPaused(true,5000);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mPlayBackLayout != null) {
			// The null check covers a pause arriving before onCreateContent has assigned the
			// layout.
			mPlayBackLayout.setPaused(true,5000);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mPlayBackLayout != null) {
			// Clears the paused state first, then asks the layout to resume playing.
			mPlayBackLayout.setPaused(false,0);
			mPlayBackLayout.resumePlay();
		}
		super.onResume();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.id_0604_id_0604_btn_record:
			try {
					// toggleRecord reports the new state. Only the stopped icon is set here; the
					// recording icon comes from StateChangeListener.onRecordChanged.
					boolean isRecording = mPlayBackLayout.toggleRecord();
					if (!isRecording) {
						id_0604_btn_record
								.setImageResource(R.drawable.image_normal_btn_record);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.id_0604_btn_play:
			mPlayBackLayout.togglePlay();
			break;
		case R.id.id_0604_id_0604_btn_snap:
			try {
				mPlayBackLayout.snapshot();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.id_0604_btn_voice:
			// Toggles audio by reading the layout's current flag and setting the opposite value.
			if (!mPlayBackLayout.getAudio()) {
				mPlayBackLayout.setIsAudio(true);
			} else {
				mPlayBackLayout.setIsAudio(false);
			}
			break;
		case R.id.id_0604_back_btn:
			finish();
			break;
			case R.id.id_0604_menu_btn1:
				// Opens the node picker in playback mode. The reply is handled in onActivityResult
				// under REQUEST_ADD_PLAY.
				Intent intent=new Intent(this, Activity_0604_AcAddToPlay.class);
				intent.putExtra("isPlayBack", true);
				startActivityForResult(intent,REQUEST_ADD_PLAY);
				break;
		default:
			break;
		}
	}


	/**
	 * Receives playback state changes from the layout and maps them to icons and status text. Only
	 * the record, audio and video callbacks change anything.
	 */
	public class StateChangeListener implements PlayStateListener {

		@Override
		public void onResumePlay(int index, boolean isResumePlay) {

		}

		@Override
		public void onError(int index, int nError, String name, String devId, int type) {
		}

		@Override
		public void onRecordChanged(int index, boolean isRecording) {
			if (isRecording) {
				id_0604_btn_record
						.setImageResource(R.drawable.image_normal_btn_recording);
			} else {
				id_0604_btn_record
						.setImageResource(R.drawable.image_normal_btn_record_new);

			}
		}

		@Override
		public void onAudioChanged(int index, boolean isAudio) {
			if (isAudio)
				btn_voice
						.setImageResource(R.drawable.image_normal_btn_voice_open_sel);
			else
				btn_voice
						.setImageResource(R.drawable.image_normal_btn_voice_close_nor);
		}

		@Override
		public void onVideoChanged(int index, boolean isVideo) {
			// When isVideo is true the play icon is shown with the "pause" status string;
			// otherwise the pause icon is shown with the "play" string.
			if (isVideo) {
				btn_play.setImageResource(R.drawable.image_normal_playback_play_nor);
				tv_status.setText(R.string.string_pause);
			} else {
				btn_play.setImageResource(R.drawable.image_normal_playback_pause_sel);
				tv_status.setText(R.string.playstring_);

			}

		}

		@Override
		public void onReplayChanged(int index, boolean isResplay) {

		}

		@Override
		public void onFrameCountChanged(int index, int frames) {
			
		}

	}

	/**
	 * 多选时处理事件
	 */
	public void onMultiNodesSelected(List<Class_0604_PlayNode> list,
			TDateTime start, TDateTime end, List<VideoListResult> result) {
		// Null or empty selections are ignored. Otherwise the shared node list is replaced before
		// multi-node playback starts.
		if (list != null && list.size() > 0) {
			this.setPlayNodes(list);
			playVideos(start, end, result);
			String tip = "多选播放节点名称是： " + list.get(0).getName();
		}
	}

	public void setFullScreen(boolean fullScreen) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full screen is toggled twice over: the FLAG_FULLSCREEN bit is changed in the window
		// attributes, and FLAG_LAYOUT_NO_LIMITS is added or cleared.
		if (!fullScreen) {
			lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(lp);
			window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		String msg = "onActivityResult arg0："+arg0+",arg1:"+arg1;
		// Only RESULT_OK replies are handled; any other result code, or an unmatched request code,
		// is ignored.
		if (arg1 == Activity.RESULT_OK) {
			if(arg0 == REQUEST_ADD_PLAY){
				List<Class_0604_PlayNode> node = (List<Class_0604_PlayNode>) arg2.getSerializableExtra("playNode");
				TDateTime startTime =(TDateTime) arg2.getSerializableExtra("startDateTime");
				TDateTime endTDateTime = (TDateTime) arg2.getSerializableExtra("endTDateTime");
				List<VideoListResult> result = (List<VideoListResult>) arg2.getSerializableExtra("vedioList");
				if (node != null && node.size() > 0) {
					// performClick runs the split-mode toggle listener, so the layout leaves
					// single view and isSingleView becomes false before the nodes are played.
					if(isSingleView) {
						id_0604_tv_frame_transfer.performClick();
					}
					onMultiNodesSelected(node, startTime, endTDateTime, result);
				}

			}else if (arg0 == 5) {
				// For request code 5 the extras hold a single node and one VideoListResult, which
				// go down the single-node playback path.
				Class_0604_PlayNode node =(Class_0604_PlayNode) arg2.getSerializableExtra("playNode");
				TDateTime startTime =(TDateTime) arg2.getSerializableExtra("startDateTime");
				TDateTime endTDateTime = (TDateTime) arg2.getSerializableExtra("endTDateTime");
				VideoListResult result = (VideoListResult) arg2.getSerializableExtra("vedioList");
				if (node != null) {
					playVideoResult(node, startTime, endTDateTime, result);
				}

			}
		}
	}
}
