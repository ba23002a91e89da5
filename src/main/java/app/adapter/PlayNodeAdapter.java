/*
 * Shows the device list. DVR nodes appear with an online or offline picture plus edit and settings
 * buttons, and camera nodes with a thumbnail taken from a bitmap array indexed by row position.
 * selectState drives the checkboxes: a camera is 0 when unselected and 1 when selected, and a DVR
 * is 0 when none of its channels are selected, 1 when some are and 2 when all are. Select taps
 * update these states across the application's shared node list and refresh a monitor label with
 * the number of selected cameras. setNodes and setMonitorText must both run before rows are bound,
 * because binding reads the thumbnail array and writes to that label.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.PlayNodeUtils;
import app.alarm.view.DeviceListFragment;

import com.Player.Source.TDevNodeInfor;
import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayNode;
import com.rensatra.app.Activity_0604_MyApplication;
import com.rensatra.app.ui.rjdevice.Activity_0604_DvrSetActivity;
import com.rensatra.app.ui.rjdevice.Activity_0604_ModifyDeviceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表适配器
 */
public class PlayNodeAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call, so it only refers to the row bound most recently.
     */
    private ItemViewHolder holder = new ItemViewHolder();

    public boolean selectable = false;//是否可以选择
    public PlayNodeListener listener;
    public DeviceListFragment callback;


    public Activity_0604_MyApplication app;

    private List<Class_0604_PlayNode> nodes;
    private Context context;
    private LayoutInflater inflater;
    private Bitmap[] thumbnails;//缩略图
    private List<Bitmap[]> thumbnailRows;
    private TextView monitorText;


    /**
     * The no-connection bitmap and both DVR drawables are loaded once in the constructor and
     * shared by every row.
     */
    private Bitmap noConnectionBitmap;

    private Drawable offlineDrawable;//离线底图

    private Drawable onlineDrawable;//在线底图

    public static TDevNodeInfor devNodeInfo;

    @SuppressLint("HandlerLeak")
    public PlayNodeAdapter(Context _context, boolean _selectable, DeviceListFragment callback) {
        this.context = _context;
        this.selectable = _selectable;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        nodes = new ArrayList<>();
        //无连接图片
        noConnectionBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_normal_no_conencted);
        //不在线底图
        offlineDrawable = context.getResources().getDrawable(R.drawable.image_normal_list_equipment_dis);
        onlineDrawable = context.getResources().getDrawable(R.drawable.image_normal_list_equipment);
        app = (Activity_0604_MyApplication) _context.getApplicationContext();
    }


    public TextView getMonitorText() {
        return monitorText;
    }

    public void setMonitorText(TextView monitorText) {
        this.monitorText = monitorText;
    }

    public List<Class_0604_PlayNode> getNodes() {
        return nodes;
    }

    /**
     * Resizes the thumbnail array to _refeachmap slots and keeps existing bitmaps at their
     * indexes. For example, an old array of 4 and a new size of 2 keeps slots 0 and 1. An old
     * array of 2 and a new size of 5 copies slots 0 and 1 and leaves slots 2 to 4 null.
     */
    public void setNodes(List<Class_0604_PlayNode> _nodes, int _refeachmap) {
        this.nodes = _nodes;
        // On the first call there is no array yet, so an empty one of the new size is created and
        // the copy loop below only copies nulls.
        if (thumbnails == null) {
            thumbnails = new Bitmap[_refeachmap];
        }
        Bitmap[] refeachmap = new Bitmap[_refeachmap];
        for (int i = 0; i < _refeachmap; i++) {
            // Stops at the old array's end when the new size is larger, leaving the extra slots
            // null.
            if (i == thumbnails.length) {
                break;
            }
            Bitmap img = thumbnails[i];
            if (img != null) {
                refeachmap[i] = img;
            }
        }
        thumbnails = refeachmap.clone();
        notifyDataSetChanged();
    }

    /**
     * 更新监控数量，返回该设备下是否有已选中的通道
     */
    public boolean updateMonitorCount(Class_0604_PlayNode node) {
        // Counts selected cameras across the application's full node list, not just this adapter's
        // rows. It also counts how many of those belong to the given node when that node is a DVR.
        List<Class_0604_PlayNode> nodes = ((Activity_0604_MyApplication) context.getApplicationContext()).getPlayNodes();
        int count = 0;
        int dvrtpycount = 0;
        for (int i = 0; i < nodes.size(); i++) {
            Class_0604_PlayNode childNode = nodes.get(i);
            if (childNode.isCamera() && childNode.selectState == 1) {
                count++;
                if (node.IsDvr()
                        && node.getNode().dwNodeId.equals(childNode.getNode().dwParentNodeId)) {
                    dvrtpycount++;
                }
            }
        }
        // The label gets the selected count in brackets when any camera is selected, and shows the
        // plain text otherwise.
        if (count != 0) {
            monitorText.setText(context.getText(R.string.help_string_monitor) + "(" + count + ")");
        } else {
            monitorText.setText(context.getResources().getString(R.string.help_string_monitor));
        }
        // Returns true only for a DVR that has at least one selected channel; for a camera it is
        // always false.
        if (dvrtpycount > 0) {
            return true;
        }
        return false;
    }

    /**
     * 绑定节点数据
     */
    public void bindNode(Class_0604_PlayNode node, TextView name, ImageView img,
                         Button select, Button modify, int imgIndex) {
        name.setText("" + node.getName());
        if (node.IsDvr()) {
            // 1 shows a radio-style selected image for a partly selected DVR, 0 an empty checkbox,
            // and 2 a checked checkbox for a fully selected DVR. Any other value leaves the
            // background as it was.
            int selectState = node.selectState;
            if (selectState == 1) {
                select.setBackgroundResource(R.drawable.image_normal_list_rabiobox_btn_sel);
            } else if (selectState == 0) {
                select.setBackgroundResource(R.drawable.image_normal_list_checkbox_btn);
            } else if (selectState == 2) {
                select.setBackgroundResource(R.drawable.image_normal_list_checkbox_btn_sel);
            }
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);//等比例居中
            if (node.isOnline()) {
                img.setImageDrawable(onlineDrawable);
            } else {
                img.setImageDrawable(offlineDrawable);
            }

        } else {
            // A camera shows a checked box only at state 1; any other value shows it unchecked.
            if (node.selectState == 1) {
                select.setBackgroundResource(R.drawable.image_normal_list_checkbox_btn_sel);
            } else {
                select.setBackgroundResource(R.drawable.image_normal_list_checkbox_btn);
            }
            //缩略图
            img.setScaleType(ImageView.ScaleType.FIT_XY);//填充
            // The thumbnail is the bitmap at the row's index, or the no-connection image when that
            // slot is empty. The image is set only when the index falls inside the array.
            if (thumbnails.length > imgIndex) {
                Bitmap bitmap = thumbnails[imgIndex];
                if (bitmap != null) {
                    img.setImageBitmap(bitmap);
                } else {//无连接
                    img.setImageBitmap(noConnectionBitmap);
                }
            }
        }
    }

    /**
     * Indexes past the array end are ignored. No redraw is requested, so the new bitmap appears on
     * the next bind.
     */
    public void setThumbnail(int index, Bitmap bmp) {
        if (this.thumbnails.length > index) {
            this.thumbnails[index] = bmp;
        }

    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The node is taken by row position from this adapter's list, and that same position is
        // passed to bindNode as the thumbnail index.
        final Class_0604_PlayNode node = nodes.get(position);
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.aa_layout_0604_item_channel_list, null);
            //名称
            holder.nameText = convertView.findViewById(R.id.id_0604_show_name);
            //选中
            holder.selectButton = convertView.findViewById(R.id.id_0604_item_select);
            //编辑
            holder.editButton = convertView.findViewById(R.id.id_0604_item_edit);
            holder.setButton = convertView.findViewById(R.id.id_0604_item_set);
            holder.imageView = convertView
                    .findViewById(R.id.id_0604_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        //绑定布局参数
        bindNode(node, holder.nameText, holder.imageView,
                holder.selectButton, holder.editButton, position);
        holder.selectButton.setOnClickListener(new SelectClickListener(node));

        int visible = View.VISIBLE;
        // The select button stays visible for a DVR with selected channels, for any camera, and
        // for nodes whose isExanble flag is set. All other rows hide it.
        if (!updateMonitorCount(node)) {
            if (!(node.isExanble || node.isCamera())) {
                visible = View.GONE;
            }
        }

        holder.selectButton.setVisibility(visible);

        // Only DVR rows get edit and settings buttons. The else branch hides them so reused camera
        // rows don't show buttons left over from a DVR row.
        if (node.IsDvr()) {
            // 显示按钮
            holder.editButton.setVisibility(View.VISIBLE);
            holder.editButton.setOnClickListener(new ModifyClickListener(node));
            holder.setButton.setVisibility(View.VISIBLE);
            holder.setButton.setOnClickListener(new DvrSetClickListener(node));
        } else {
            // 隐藏按钮
            holder.editButton.setVisibility(View.GONE);
            holder.setButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 监控点击事件
     */
    public class SelectClickListener implements View.OnClickListener {

        public Class_0604_PlayNode node;

        public SelectClickListener(Class_0604_PlayNode node) {
            this.node = node;
        }

        /**
         * Changes selectState for the tapped node and its parent or children, recounts the
         * selected cameras into the monitor label, and redraws the list.
         */
        @Override
        public void onClick(View v) {
            Activity_0604_MyApplication app = (Activity_0604_MyApplication) context.getApplicationContext();
            List<Class_0604_PlayNode> nodes = app.getPlayNodes();
            //父节点
            Class_0604_PlayNode parent = PlayNodeUtils.findNodeById(node.getNode().dwParentNodeId, PlayNodeAdapter.this.nodes);
            //摄像头
            boolean isCamera = node.isCamera();
            if (isCamera) {//摄像头
                // Selecting a camera sets the parent to 2 if no sibling is still 0, and to 1
                // otherwise. For example, with three cameras where two are at 1, tapping the third
                // gives the parent state 2.
                if (node.selectState == 0) {
                    node.selectState = 1;
                    boolean noneChecked = true;
                    for (int i = 0; i < nodes.size(); i++) {
                        Class_0604_PlayNode nextNode = nodes.get(i);
                        if(nextNode.getParentId().equals(parent.getNode().dwNodeId)) {
                            if (nextNode.selectState == 0) {
                                noneChecked = false;
                                break;
                            }
                        }
                    }
                    if (noneChecked) {
                        parent.selectState = 2;
                    } else {
                        parent.selectState = 1;
                    }
                } else {
                    // Deselecting a camera sets the parent to 0 if no sibling is still at 1, and
                    // to 1 otherwise. For example, deselecting one of three fully selected cameras
                    // gives the parent state 1.
                    node.selectState = 0;
                    boolean checked = true;
                    for (int i = 0; i < nodes.size(); i++) {
                        Class_0604_PlayNode nextNode = nodes.get(i);
                        if(nextNode.getParentId().equals(parent.getNode().dwNodeId)) {
                            if (nextNode.selectState == 1) {
                                checked = false;
                            }
                        }
                    }
                    if (checked) {
                        parent.selectState = 0;
                    } else {
                        parent.selectState = 1;
                    }
                }
            } else {
                // Tapping a DVR that is not fully selected, whether at 0 or 1, selects it fully
                // and sets every child to 1. Tapping a DVR at 2 clears it and all its children to
                // 0.
                if (node.selectState != 2) {
                    node.selectState = 2;
                    for (int i = 0; i < nodes.size(); i++) {
                        Class_0604_PlayNode nextNode = nodes.get(i);
                        if(nextNode.getParentId().equals(node.getNode().dwNodeId)) {
                            nextNode.selectState = 1;
                        }
                    }
                } else {
                    node.selectState = 0;
                    for (int i = 0; i < nodes.size(); i++) {
                        Class_0604_PlayNode nextNode = nodes.get(i);
                        if(nextNode.getParentId().equals(node.getNode().dwNodeId)) {
                            nextNode.selectState = 0;
                        }
                    }
                }
            }
            // The same count rule as updateMonitorCount, applied again after the state change so
            // the label updates before the redraw.
            int count = 0;
            for (int i = 0; i < nodes.size(); i++) {
                Class_0604_PlayNode childNode = nodes.get(i);
                if (childNode.isCamera() && childNode.selectState == 1) {
                    count++;
                }
            }
            if (count != 0) {
                monitorText.setText(context.getText(R.string.help_string_monitor) + "(" + count + ")");
            } else {
                monitorText.setText(context.getResources().getString(R.string.help_string_monitor));
            }
            PlayNodeAdapter.this.notifyDataSetChanged();
        }

    }

    /**
     * 修改点击事件
     */
    public class ModifyClickListener implements View.OnClickListener {

        public Class_0604_PlayNode node;

        public ModifyClickListener(Class_0604_PlayNode node) {
            this.node = node;
        }

        @Override
        public void onClick(View v) {
            String str = "chnum" + node.getDev_ch_num();
            Activity_0604_ModifyDeviceActivity.start(context, node);
        }

    }

    /**
     * 设置点击事件
     */
    public class DvrSetClickListener implements View.OnClickListener {

        public Class_0604_PlayNode node;

        public DvrSetClickListener(Class_0604_PlayNode node) {
            this.node = node;
        }

        @Override
        public void onClick(View v) {
            // Opens the DVR settings screen for this row's node.
            Activity_0604_DvrSetActivity.start(context, node);
        }

    }

    /**
     * 视图缓存类
     */
    public class ItemViewHolder {
        public Button selectButton;
        public Button editButton;
        public ImageButton setButton;
        public TextView nameText;
        public ImageView imageView;
    }

}
