/*
 * Shows a swipeable full-screen viewer over a list of media items passed in through the launching
 * Intent, with delete and share actions for the item on screen. checkIntent reads the list and the
 * start index, initView builds MediaPagerAdapter over that same list and listens for page changes,
 * and initListener fills the "n/total" counter and the folder label. currentPosition and
 * currentPath are the shared state: page selection updates them, and the delete and share handlers
 * act on them. A confirmed delete removes the file, shrinks the shared list, refreshes the adapter
 * and moves to a neighbouring page. Video items get a play button that opens
 * Activity_0604_VideoPlayActivity.
 */
package com.rensatra.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.rjeye.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.libs.play.Class_0604_MultiMediaBean;
import com.libs.play.Class_0604_CustomViewPager;
import com.rensatra.app.ui.play.Activity_0604_VideoPlayActivity;

import app.dialog.ConfirmDialog;
import app.device.FileUtils;
import app.media.Logger;
import app.event.Index;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Activity_0604_MediaDetailsActivity extends Activity_0604_WithBackActivity {
    @BindView(R.id.id_0604_viewPager)
    public Class_0604_CustomViewPager m0604_viewPager;
    /**
     * Built in initView over the same list object as mediaBeans, so a removal from mediaBeans is
     * what the pager shows after notifyDataSetChanged.
     */
    private MediaPagerAdapter pagerAdapter;
    private ArrayList<Class_0604_MultiMediaBean> mediaBeans;
    /**
     * Index of the page on screen. It is -1 until checkIntent reads "POS", and checkIntent rejects
     * a negative value.
     */
    private int currentPosition = -1;
    @BindView(R.id.id_0604_tv_index)
    public TextView m0604_index;
    @BindView(R.id.id_0604_tv_name)
    public TextView m0604_tv_name;
    /**
     * Path of the item on screen. initListener and onPageSelected keep it in step with
     * currentPosition, and both delete and share act on it.
     */
    private String currentPath;
    /**
     * Created on the first delete click and reused afterwards. Its listener is replaced on every
     * click.
     */
    private ConfirmDialog deleteDialog;

    /**
     * Returns the second-to-last segment of a slash-split path, e.g. "/a/Cam1/x.jpg" splits to
     * ["", "a", "Cam1", "x.jpg"] and gives "Cam1". A path with no slash indexes -1 and a null path
     * throws, and both fall into the catch and yield "".
     */
    private String getParentFolderName(String path) {
        try {
            String[] split = path.split("/");
            String folderName = split[split.length - 2];
            return folderName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 重置预览页面的缩放
     */
    private void resetPhotoViews() {
        // Walks only the pager's current child views. For each child that holds a PhotoView, it sets
        // that view's scale back to 1.
        // Any exception is printed and the loop goes on to the next child.
        int childCount = m0604_viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = m0604_viewPager.getChildAt(i);
            if (view != null) {
                try {
                    PhotoView photoView = view.findViewById(R.id.id_0604_photoView);
                    if (photoView != null) {
                        //恢复未缩放之前的状态
                        photoView.setScale(1f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * pos is the index to open first. beans must really be an ArrayList, because the cast below
     * throws ClassCastException for any other List.
     */
    public static void launch(Context context, List<Class_0604_MultiMediaBean> beans, int pos) {
        Intent intent = new Intent(context, Activity_0604_MediaDetailsActivity.class);
        intent.putParcelableArrayListExtra("multiMediaBeans", (ArrayList<? extends Parcelable>) beans);
        intent.putExtra("POS", pos);
        context.startActivity(intent);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        mediaBeans = intent.getParcelableArrayListExtra("multiMediaBeans");
        currentPosition = intent.getIntExtra("POS", 0);
        // POS defaults to 0 when it is absent, so only a missing list or an explicitly negative
        // index yields false.
        return mediaBeans != null && currentPosition >= 0;
    }

    @OnClick({R.id.id_0604_iv_delete, R.id.id_0604_iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_0604_iv_delete:
                Logger.log(currentPath);
                if (deleteDialog == null) {
                    deleteDialog = new ConfirmDialog.ConfirmDialogBuilder()
                            .setMessage(getString(R.string.string_sure_delete))
                            .setCancelable(false)
                            .setShowCancelButton(true)
                            .build();
                }
                deleteDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The list and the pager change only when deleteFile reports success. A
                        // failed delete leaves everything as it was and shows no message.
                        if (FileUtils.deleteFile(currentPath)) {
                            // For any page after the first, the item is removed and the pager
                            // steps back one page. For example, deleting index 3 of 5 leaves 4
                            // items and selects index 2.
                            if (currentPosition > 0) {
                                mediaBeans.remove(currentPosition);
                                pagerAdapter.notifyDataSetChanged();
                                // The removed position is wrapped in an Index and passed to
                                // EventBus.getDefault().post.
                                EventBus.getDefault().post(new Index(currentPosition));
                                m0604_viewPager.setCurrentItem(currentPosition - 1);
                            } else if (currentPosition == 0) {//如果是position =0  直接删除移 显示position=1
                                if (mediaBeans.size() > 1) {
                                    mediaBeans.remove(currentPosition);
                                    pagerAdapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new Index(currentPosition));
                                    initListener(); // the pager may stay on page 0, now the next file: show its labels
                                    m0604_viewPager.setCurrentItem(currentPosition);
                                } else {
                                    EventBus.getDefault().post(new Index(currentPosition));
                                    finish();
                                }
                            }
                            showToast(R.string.delete_string_success);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                // Shows the dialog using getSupportFragmentManager() and tag from the base class. The
                // listener set above acts only on confirm.
                deleteDialog.show(getSupportFragmentManager(), tag);
                break;
            case R.id.id_0604_iv_share:
                //分享
                File file = new File(currentPath);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getActivity(), getPackageName() + ".FileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                Intent intent_share = new Intent(Intent.ACTION_SEND);
                // The MIME type follows whether the item on screen is a video.
                intent_share.setType(mediaBeans.get(currentPosition).isVideo() ? "video/*" : "image/jpeg");
                intent_share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent_share, getString(R.string.sharestring_)));
                break;
        }

    }


    @Override
    public void initListener() {
        super.initListener();
        // The counter is 1-based: position 0 of 5 shows "1/5". It relies on mediaBeans and
        // currentPosition having been set by checkIntent.
        m0604_index.setText((currentPosition + 1) + "/" + mediaBeans.size());
        currentPath = mediaBeans.get(currentPosition).getPath();
        m0604_tv_name.setText(getParentFolderName(currentPath));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        pagerAdapter = new MediaPagerAdapter(mediaBeans);
        m0604_viewPager.setAdapter(pagerAdapter);
        // The page listener is attached after this call, so this first selection does not run
        // onPageSelected. The labels for the first page come from initListener.
        m0604_viewPager.setCurrentItem(currentPosition);
        m0604_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Zoom on the held pages is cleared before the shared state moves to the new page.
                resetPhotoViews();
                currentPosition = position;
                m0604_index.setText((currentPosition + 1) + "/" + mediaBeans.size());
                currentPath = mediaBeans.get(position).getPath();
                m0604_tv_name.setText(getParentFolderName(currentPath));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa_layout_0604_activity_media_details;
    }


    /**
     * Each page is inflated fresh in instantiateItem and removed in destroyItem. The inflated view
     * itself is the key object, which isViewFromObject matches by identity.
     */
    public class MediaPagerAdapter extends PagerAdapter {

        private List<Class_0604_MultiMediaBean> beans;

        public MediaPagerAdapter(List<Class_0604_MultiMediaBean> beans) {
            this.beans = beans;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages.
            return beans == null || beans.size() == 0 ? 0 : beans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Every page is built again after a delete, so no page keeps showing a removed file. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Context context = container.getContext();
            // Inflated without a parent and added to the container further down, because
            // instantiateItem must add its own view.
            View item = LayoutInflater.from(context).inflate(R.layout.aa_layout_0604_item_media_details, null);
            final PhotoView photoView = item.findViewById(R.id.id_0604_photoView);
            final ImageButton imageButton = item.findViewById(R.id.id_0604_ib_play);
            final Class_0604_MultiMediaBean bean = beans.get(position);
            //设置 播放 状态
            imageButton.setVisibility(bean.isVideo() ? View.VISIBLE : View.GONE);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play button opens the video screen with the item's folder name and its
                    // full path.
                    Activity_0604_VideoPlayActivity.launch(getActivity(), getParentFolderName(bean.getPath()), bean.getPath());
                }
            });
            // Loads the item's path into the PhotoView through Glide.with(context).load(...).into(...).
            Glide.with(context).load(bean.getPath()).into(photoView);
            container.addView(item);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return item;
        }
    }
}
