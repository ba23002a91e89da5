/*
 * A list adapter that shows a device tree of recorders and their camera channels, with a
 * three-state checkbox per row for picking channels. getView reuses row views through ViewHolder,
 * calls bindNode to draw the name, icons and check image, and attaches a NodeCheckListener for the
 * row's node. A click changes selectState3 on the node and on its parent or children in the
 * application's shared play-node list, updates the back label with the number of selected cameras,
 * then redraws the list. setBackText must be called before rows are drawn, because hasCheckedChild
 * and the click handler write to that label. setNodes must run before setBitmap, since it creates
 * the per-channel bitmap array.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Source.TDevNodeInfor;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;

import app.device.PlayNodeUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ChannelListAdapter extends BaseAdapter {
    private Context context;
    private List<Class_0604_PlayNode> nodes;
    private LayoutInflater inflater;
    private Drawable onlineIcon, offlineIcon, noConnectIcon;
    private ViewHolder holder = new ViewHolder();
    public static TDevNodeInfor devNodeInfo;

    private Bitmap[] bitmaps;

    public boolean hideSelect = false;

    public PlayNodeListener callback;
    public Activity_0604_MyApplication app;

    private List<Bitmap[]> bitmapCache;
    private TextView backText;

    public ChannelListAdapter(Context context, boolean hideSelect) {

        this.context = context;
        this.hideSelect = hideSelect;
        this.inflater = LayoutInflater.from(context);

        nodes = new ArrayList<>();
        noConnectIcon = context.getResources().getDrawable(R.drawable.image_normal_no_conencted);
        offlineIcon = context.getResources().getDrawable(R.drawable.image_normal_list_equipment_dis);
        onlineIcon = context.getResources().getDrawable(R.drawable.image_normal_list_equipment);

        app = (Activity_0604_MyApplication) context.getApplicationContext();
    }

    /**
     * Static accessors that give the inner listener class the adapter's context, row list and back
     * label.
     */
    public static Context getContext(ChannelListAdapter adapter) {
        return adapter.context;
    }

    public static List getNodes(ChannelListAdapter adapter) {
        return adapter.nodes;
    }

    public static TextView getBackTextView(ChannelListAdapter adapter) {
        return adapter.backText;
    }

    /**
     * Channels at or beyond the array length are ignored, so a bitmap for channel 5 is dropped
     * when setNodes sized the array to 4.
     */
    public void setBitmap(int channel, Bitmap bitmap) {

        if (bitmaps.length > channel) {
            bitmaps[channel] = bitmap;
        }
    }

    public TextView getBackText() {

        return backText;
    }

    public List<Class_0604_PlayNode> getNodeList() {

        return nodes;
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int postion, View view, ViewGroup paramViewGroup) {

        // The node is read by position from the adapter's own list, so position must be below
        // getCount().
        Class_0604_PlayNode node = nodes.get(postion);
        // A recycled row keeps its ViewHolder in its tag, so findViewById only runs once, when the
        // row is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.aa_layout_0604_item_channel_list2, null);

            holder.nameView = (TextView) view
                    .findViewById(R.id.id_0604_show_name);
            holder.checkButton = (Button) view
                    .findViewById(R.id.id_0604_item_select);
            holder.statusIcon = (ImageView) view
                    .findViewById(R.id.id_0604_item_img);
            holder.arrowIcon = (ImageView) view
                    .findViewById(R.id.id_0604_item_img1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindNode(node, holder.nameView, holder.statusIcon, holder.checkButton,
                holder.arrowButton, holder.arrowIcon, postion);

        // A new listener is set on every bind so that a recycled row acts on the node it now
        // shows, not on the one it showed before.
        holder.checkButton.setOnClickListener(new NodeCheckListener(node));
        // The checkbox appears only when selection is not hidden and the row is a camera, is
        // flagged by isExanble3, or is a recorder with at least one selected camera.
        if (hideSelect || !(hasCheckedChild(node) || node.isExanble3 || node.isCamera())) {
            holder.checkButton.setVisibility(View.GONE);
        } else
            holder.checkButton.setVisibility(View.VISIBLE);

        return view;
    }

    public class NodeCheckListener implements View.OnClickListener {

        public Class_0604_PlayNode node;

        public NodeCheckListener(Class_0604_PlayNode node) {

            this.node = node;
        }

        @Override
        public void onClick(View v) {
            Activity_0604_MyApplication app = (Activity_0604_MyApplication) getContext(ChannelListAdapter.this).getApplicationContext();
            List<Class_0604_PlayNode> nodes = app.getPlayNodes();
            // The parent is looked up in this adapter's rows, but the sibling scans below run over
            // the application's full play-node list.
            Class_0604_PlayNode parentNode = PlayNodeUtils.findNodeById(node.getNode().dwParentNodeId, getNodes(ChannelListAdapter.this));
            if (node.isCamera()) {
                // parent state: 0 = none selected, 1 = some selected, 2 = all selected
                if (node.selectState3 == 0) {
                    node.selectState3 = 1;
                    boolean allSelect = true;
                    for (int i = 0; i < nodes.size(); i++) {
                        Class_0604_PlayNode mNode = nodes.get(i);
                        if (mNode.getParentId().equals(parentNode.getNode().dwNodeId)) {
                            if (mNode.selectState3 == 0) {
                                allSelect = false;
                                break;
                            }
                        }
                    }
                    if (allSelect) {
                        parentNode.selectState3 = 2;
                    } else {
                        parentNode.selectState3 = 1;
                    }
                } else {
                    // Deselecting a camera keeps the parent at 1 while any sibling is still at 1,
                    // and sets it to 0 only when none remain selected.
                    node.selectState3 = 0;
                    boolean undisSelect = true;
                    for (int i = 0; i < nodes.size(); i++) {
                        Class_0604_PlayNode mNode = nodes.get(i);
                        if (mNode.getParentId().equals(parentNode.getNode().dwNodeId)) {
                            if (mNode.selectState3 == 1) {
                                undisSelect = false;

                            }
                        }
                    }
                    if (undisSelect) {

                        parentNode.selectState3 = 0;
                    } else {

                        parentNode.selectState3 = 1;
                    }
                }
            } else {
                // A recorder in any state other than 2 becomes fully selected and marks every
                // child at 1, while a second click clears the recorder and all its children to 0.
                if (node.selectState3 != 2) {
                    node.selectState3 = 2;
                    for (int i = 0; i < nodes.size(); i++) {
                        Class_0604_PlayNode mNode = nodes.get(i);
                        if (mNode.getParentId().equals(node.getNode().dwNodeId)) {
                            mNode.selectState3 = 1;
                        }
                    }
                } else {
                    node.selectState3 = 0;
                    for (int i = 0; i < nodes.size(); i++) {
                        Class_0604_PlayNode mNode = nodes.get(i);
                        if (mNode.getParentId().equals(node.getNode().dwNodeId)) {
                            mNode.selectState3 = 0;
                        }
                    }
                }
            }
            // Only selected cameras are counted, so the label shows, say, "(3)" for three chosen
            // channels and plain text when none are chosen.
            int count = 0;
            for (int i = 0; i < nodes.size(); i++) {
                Class_0604_PlayNode mNode = nodes.get(i);
                if (mNode.isCamera()) {
                    if (mNode.selectState3 == 1)
                        count++;
                }
            }
            if (count != 0) {
                getBackTextView(ChannelListAdapter.this).setText(getContext(ChannelListAdapter.this).getText(R.string.play_string_string_back) + "(" + count + ")");
            } else {
                getBackTextView(ChannelListAdapter.this).setText(getContext(ChannelListAdapter.this).getResources().getString(R.string.play_string_string_back));
            }
            ChannelListAdapter.this.notifyDataSetChanged();
        }
    }

    public void setBackText(TextView backText) {

        this.backText = backText;
    }

    /**
     * Resizes the bitmap array to channelSize and keeps each old bitmap whose index still fits.
     * With 4 old entries and channelSize 2, indices 0 and 1 are kept; with channelSize 6, indices
     * 0 to 3 are copied and 4 and 5 stay null.
     */
    public void setNodes(List<Class_0604_PlayNode> nodes, int channelSize) {

        this.nodes = nodes;
        if (bitmaps == null)
            bitmaps = new Bitmap[channelSize];
        Bitmap[] tempBitmaps = new Bitmap[channelSize];
        for (int i = 0; i < channelSize; i++) {
            if (i == bitmaps.length)
                break;
            if (bitmaps[i] != null)
                tempBitmaps[i] = bitmaps[i];
        }
        bitmaps = tempBitmaps.clone();
        notifyDataSetChanged();
    }

    /**
     * Returns true only for a recorder that has at least one camera child at state 1. As a side
     * effect it also rewrites the back label with the total count of selected cameras, so backText
     * must already be set.
     */
    public boolean hasCheckedChild(Class_0604_PlayNode node) {

        Activity_0604_MyApplication app = (Activity_0604_MyApplication) context.getApplicationContext();
        List<Class_0604_PlayNode> nodes = app.getPlayNodes();
        boolean result = false;
        int count = 0;
        int childCount = 0;
        for (int i = 0; i < nodes.size(); i++) {
            Class_0604_PlayNode mNode = nodes.get(i);
            if (!mNode.isCamera())
                continue;
            if (mNode.selectState3 == 1) {
                count++;
                if (node.IsDvr()) {
                    // A child is matched by comparing its parent id with this recorder's node id.
                    if (node.node.dwNodeId.equals(mNode.node.dwParentNodeId))
                        childCount++;
                }
            }
        }
        if (count != 0) {
            backText.setText(context.getText(R.string.play_string_string_back) + "(" + count + ")");
        } else {
            backText.setText(context.getResources().getString(R.string.play_string_string_back));
        }
        result = childCount > 0;
        return result;
    }


    /**
     * Draws one row: a recorder gets a three-state check image, an online or offline device icon
     * and an open or closed arrow, while a camera gets a two-state check image and a channel icon
     * with no arrow.
     */
    public void bindNode(Class_0604_PlayNode node, TextView name,
                         ImageView statusIcon, Button checkButton, Button arrowButton,
                         ImageView arrowIcon, int position) {

        name.setText(node.getName() + "");

        if (node.IsDvr()) {

            // State 1 on a recorder shows the radio-style image for a partial selection, and 2
            // shows the full check. Any other value leaves the recycled button's previous
            // background in place.
            if (node.selectState3 == 1) {

                checkButton.setBackgroundResource(R.drawable.image_normal_list_rabiobox_btn_sel);
            } else if (node.selectState3 == 0) {
                checkButton.setBackgroundResource(R.drawable.image_normal_list_checkbox_btn);
            } else if (node.selectState3 == 2) {
                checkButton.setBackgroundResource(R.drawable.image_normal_list_checkbox_btn_sel);
            }
            if (node.isOnline()) {
                statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.image_normal_list_equipment));
            } else {
                statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.image_normal_list_equipment_dis));
            }
            arrowIcon.setVisibility(View.VISIBLE);
            if (node.isExanble2) {
                arrowIcon.setBackgroundResource(R.drawable.image_normal_list_arrow_open);
            } else {
                arrowIcon.setBackgroundResource(R.drawable.image_normal_list_arrow_away);
            }
        } else {

            // A camera only counts 1 as checked, so a value of 2 on a camera is drawn as
            // unchecked.
            if (node.selectState3 == 1) {
                checkButton.setBackgroundResource(R.drawable.image_normal_list_checkbox_btn_sel);
            } else
                checkButton.setBackgroundResource(R.drawable.image_normal_list_checkbox_btn);
            if (node.isOnline()) {
                statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.image_normal_list_channel));
            } else {
                statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.image_normal_list_channel_offline));
            }
            arrowIcon.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Holds the child views of one inflated row so getView can rebind them without looking them up
     * again.
     */
    public class ViewHolder {

        public TextView nameView;
        public Button checkButton;
        public ImageView statusIcon;
        public Button arrowButton;
        public ImageView arrowIcon;
    }
}
