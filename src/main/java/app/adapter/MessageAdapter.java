/*
 * Lists alarm messages and turns taps on a row's picture, new-marker or play button into actions.
 * Each tap marks the message at that position in the application's shared message list as read. It
 * then writes that list to an XML file in the app's data directory and sets it as this adapter's
 * list. Picture and play taps then find the play node whose device id matches the message and open
 * the play screen with only that node. Row views are inflated once and reused through a holder
 * stored in each view's tag.
 */
package app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.alarm.AlarmListManager;
import app.alarm.MessageFileWriter;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MessageInfo;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.play.Activity_0604_PlayActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<Class_0604_MessageInfo> messages = new ArrayList<>();

    /**
     * Reassigned on every getView call, so it only refers to the row bound most recently.
     */
    public MessageViewHolder holder = null;

    public List<Class_0604_MessageInfo> getMessages() {
        return messages;
    }

    /**
     * The list reference itself is stored, not a copy, and notifyDataSetChanged makes the list
     * redraw its rows.
     */
    public void setMessages(List<Class_0604_MessageInfo> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public Activity activity;

    private Activity_0604_MyApplication app;

    /**
     * The application object must be the app's own application class, or the cast throws
     * ClassCastException. The two label strings are read once here and later prefixed to each
     * row's name and message text.
     */
    public MessageAdapter(Activity activity){
        this.activity = activity;
        app = (Activity_0604_MyApplication) activity.getApplicationContext();
        inflater = LayoutInflater.from(activity);
        deviceNameLabel = activity.getString(R.string.modify_string_device_name);
        alarmTypeLabel = activity.getString(R.string.alarm_string_type);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Returns the position itself, boxed, rather than the message, and the id is the position too.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String deviceNameLabel;

    public String alarmTypeLabel;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when the list has no view to reuse. The holder with its found
        // children is kept in the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = inflater.inflate(R.layout.aa_layout_0604_layout_alarm_event_item, null);
            holder.container = convertView.findViewById(R.id.id_0604_layout_view);
            holder.nameText = convertView.findViewById(R.id.id_0604_show_name);
            holder.playButton = convertView.findViewById(R.id.id_0604_item_play);
            holder.timeText = convertView.findViewById(R.id.id_0604_show_time);
            holder.newIcon = convertView.findViewById(R.id.id_0604_item_new);
            holder.messageText = convertView.findViewById(R.id.id_0604_tv_message);
            holder.picButton = convertView.findViewById(R.id.id_0604_btn_showpic);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        Class_0604_MessageInfo messageInfo = messages.get(position);

        // The picture button shows only when a small-image path exists. Its listener has the
        // picture flag set, so a tap marks the message read and also opens playback.
        if (!TextUtils.isEmpty(messageInfo.getAlarm_small_image())) {
            holder.picButton.setVisibility(View.VISIBLE);
            holder.picButton.setOnClickListener(new MessageClickListener(position, messageInfo.getId(), false, true));
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.image_normal_show_image)
                    .error(R.drawable.image_normal_show_image);
            com.bumptech.glide.Glide.with(activity).load(messageInfo.getAlarm_small_image())
                    .apply(options).into(holder.picButton);
        } else {
            holder.picButton.setVisibility(View.GONE);
        }

        // The new marker's listener has both action flags false, so tapping it only marks the
        // message read and saves the list.
        if (messageInfo.isNew()) {
            holder.newIcon.setVisibility(View.VISIBLE);
            holder.newIcon.setOnClickListener(new MessageClickListener(position, messageInfo.getId(), false, false));
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
        // Listeners are created on each bind so the position they hold matches the current row,
        // not the row a reused view showed before.
        holder.playButton.setOnClickListener(new MessageClickListener(position, messageInfo.getId(), true, false));
        holder.nameText.setText(deviceNameLabel + messageInfo.getName());
        holder.messageText.setText(alarmTypeLabel+ messageInfo.getMessage());
        holder.timeText.setText(messageInfo.getTime());
        return convertView;
    }

    /**
     * Holds the row position, message id and which action the tap means, all captured at bind
     * time. onClick does not read the id field; it reads the device id again from the list at the
     * stored position.
     */
    public class MessageClickListener implements View.OnClickListener {

        public boolean isPlayAction;
        public boolean isPictureAction;

        public String id;
        public int position;

        public MessageClickListener(int position, String id, boolean isPlayAction, boolean isPictureAction) {
            this.isPlayAction = isPlayAction;
            this.isPictureAction = isPictureAction;
            this.position = position;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // The stored position is applied to the application's message list, so that list must
            // be in the same order as the rows shown.
            List<Class_0604_MessageInfo> list = app.getMessageInfos();
            Class_0604_MessageInfo i = list.get(position);
            i.setNew(false);
            // The shared static path is set again before every save. Saving and reloading happen
            // for every kind of tap, before the action flags are checked.
            AlarmListManager.filePath = "//data//data//" + activity.getPackageName() + "//AlarmList.xml";
            MessageFileWriter.saveMessages(AlarmListManager.filePath, app.getMessageInfos());
            setMessages(app.getMessageInfos());
            if (!isPlayAction && !isPictureAction) {
                return;
            }
            List<Class_0604_PlayNode> nodes = app.getPlayNodes();
            // Only the first play node whose device id equals the message's id is launched,
            // wrapped in a one-item list. If no node matches, nothing opens.
            String deviceId = messages.get(position).getId();
            for(int j = 0; j< nodes.size(); j++){
                Class_0604_PlayNode playNode = nodes.get(j);
                if(deviceId.equals(playNode.node.sDevId)){
                    ArrayList<Class_0604_PlayNode> playNodes = new ArrayList<>();
                    playNodes.add(playNode);
                    Activity_0604_PlayActivity.launch(activity, playNodes);
                    break;
                }
            }
        }
    }

    /**
     * Caches a row's child views so a reused row skips findViewById.
     */
    public class MessageViewHolder {
        public FrameLayout container;
        public TextView nameText;
        public TextView messageText;
        public ImageView playButton;
        public TextView timeText;
        public ImageButton picButton;
        public ImageView newIcon;
    }
}
