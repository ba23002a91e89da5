/*
 * Shows an album list that mixes media tiles and date header rows, picking each row's layout from
 * the bean's item type. Media tiles load through Glide either a video's bitmap or a picture's
 * path. Each tile's checkbox and video badge are shown according to the bean's edit and video
 * flags. Date rows only set their title text.
 */
package app.adapter;

import android.widget.ImageView;

import app.media.Logger;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MultiMediaBean;

import java.util.List;

public class MultiMediaAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<Class_0604_MultiMediaBean, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * These must equal the values the beans return from getItemType; convert binds nothing for any
     * other type.
     */
    public static final int TYPE_MEDIA = 1;
    public static final int TYPE_DATE = 2;

    public MultiMediaAdapter(List<Class_0604_MultiMediaBean> data) {
        super(data);
        addItemType(TYPE_MEDIA, R.layout.aa_layout_0604_item_multimedia);
        addItemType(TYPE_DATE, R.layout.aa_layout_0604_item_date_album);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Class_0604_MultiMediaBean item) {
        if (item.getItemType() == TYPE_MEDIA) {
            if (item.isVideo()){//视频
                Logger.debug("item.getPath(): " + item.getPath());
                com.bumptech.glide.Glide.with(mContext).load(item.getVideoBitmap()).into((ImageView) helper.getView(R.id.id_0604_iv_image));
            }else{
                Logger.debug("item.getPath(): " + item.getPath());
                com.bumptech.glide.Glide.with(mContext).load(item.getPath()).into((ImageView) helper.getView(R.id.id_0604_iv_image));
            }
            // setGone shows the view when its flag is true, so the checkbox appears only in edit
            // mode and the badge only on videos. The checkbox is registered as a child click so
            // the owning screen can toggle the bean's checked flag.
            helper.setGone(R.id.id_0604_checkBox, item.isEdit())
                    .setGone(R.id.id_0604_iv_video_logo, item.isVideo())
                    .setChecked(R.id.id_0604_checkBox, item.isChecked())//多选框是否选中
                    .addOnClickListener(R.id.id_0604_checkBox);
        } else if (item.getItemType() == TYPE_DATE) {
            helper.setText(R.id.id_0604_tv_date, item.getTitle());
        }
    }
}
