package app.adapter;

import android.widget.ImageView;

import app.device.Logger;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MultiMediaBean;

import java.util.List;

public class MultiMediaAdapter extends d.e.a.c.a.b_2<Class_0604_MultiMediaBean, d.e.a.c.a.e_2> {
    public static final int TYPE_MEDIA = 1;
    public static final int TYPE_DATE = 2;

    public MultiMediaAdapter(List<Class_0604_MultiMediaBean> data) {
        super(data);
        p2(TYPE_MEDIA, R.layout.aa_layout_0604_item_multimedia);
        p2(TYPE_DATE, R.layout.aa_layout_0604_item_date_album);
    }

    @Override
    public void f0(d.e.a.c.a.e_2 helper, Class_0604_MultiMediaBean item) {
        if (item.getItemType() == TYPE_MEDIA) {
            if (item.r()){//视频
                Logger.debug("item.getPath(): " + item.c());
                d.d.a.b_2.D(z).s(item.d()).q1((ImageView) helper.Y(R.id.id_0604_iv_image));
            }else{
                Logger.debug("item.getPath(): " + item.c());
                d.d.a.b_2.D(z).v(item.c()).q1((ImageView) helper.Y(R.id.id_0604_iv_image));
            }
            helper.h0(R.id.id_0604_checkBox, item.g())
                    .h0(R.id.id_0604_iv_video_logo, item.r())
                    .g0(R.id.id_0604_checkBox, item.f())//多选框是否选中
                    .Q(R.id.id_0604_checkBox);
        } else if (item.getItemType() == TYPE_DATE) {
            helper.B0(R.id.id_0604_tv_date, item.a());
        }
    }
}
