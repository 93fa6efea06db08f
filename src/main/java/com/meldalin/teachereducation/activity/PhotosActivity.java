/*
 * Shows a list of images full screen in a swipeable pager and lets the user save one of them to
 * the photo album. initView reads the image paths and the start position from the intent. It then
 * builds the pager adapter with a tap handler that closes the screen and a long-press handler that
 * opens a one-item save dialog. Choosing save requests storage and media permissions and, once all
 * of them are granted, saves the long-pressed image by its path. A missing or empty list closes
 * the screen at once.
 */
package com.meldalin.teachereducation.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.permissiions.PermissionInterceptor;
import com.meldalin.library.utils.SaveImgUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.widget.HackyViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.SamplePagerAdapter;

import java.util.List;

public class PhotosActivity  extends BaseActivity {
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.viewpager)
    HackyViewPager viewPager;
    private int pos = 0;
    private List<String> imagPath;
    private SamplePagerAdapter adapter;
    private static Bitmap imageBitmap;
    /**
     * Created once in initView and reused by every long press; each press replaces its items
     * before showing it.
     */
    private AlertDialog.Builder builder;
    @Override
    protected void initView() {
        ScreenUtils.setStatusBarTransparent(this);
        pos = getIntExtra("position");
        // Unchecked cast: the "imageList" extra must hold a serializable list of path strings.
        imagPath = (List<String>) getSerializableExtra("imageList");
        builder = new AlertDialog.Builder(this);
        if (imagPath != null && imagPath.size() > 0){
            // The guard keeps an existing adapter, so a repeated initView only moves the pager to
            // the position.
            if (adapter == null){
                adapter = new SamplePagerAdapter(this, imagPath, new SamplePagerAdapter.OnImageClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }, new SamplePagerAdapter.OnImageLongClickListener() {
                    @Override
                    public void onLongClick(Bitmap bitmap, int position) {// 长按保存
                        // The dialog has a single entry and which is not read, so any selection
                        // starts the permission request.
                        builder.setItems(new String[] {getResources().getString(R.string.save_picture)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                XXPermissions.with(PhotosActivity.this)
                                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                        .permission("android.permission.READ_MEDIA_IMAGES")
                                        .permission("android.permission.READ_MEDIA_VIDEO")
                                        .permission("android.permission.READ_MEDIA_AUDIO")
                                        .interceptor(new PermissionInterceptor("所有文件访问权限：用于保存当前图片到本地相册，允许权限后您可以正常使用\n媒体文件读取权限：用于保存当前图片到本地相册，允许权限后您可以正常使用"))
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // all is false when only some of the permissions
                                                // were granted; nothing is saved then, and a toast
                                                // says so.
                                                if (all) {
                                                    // The bitmap is only checked for null, while the
                                                    // save itself uses the path at the pressed position
                                                    // in imagPath. An image whose bitmap never arrived
                                                    // therefore cannot be saved.
                                                    if (bitmap != null) {
                                                        //保存到本地
                                                        String path = imagPath.get(position);
                                                        SaveImgUtils.save2Album(PhotosActivity.this, path);
                                                    }
                                                }else{
                                                    showToast("没有权限无法保存哦~");
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                // never is true when a permission was permanently
                                                // denied, so the settings page for those permissions
                                                // is opened instead of asking again.
                                                if (never) {
                                                    showToast("被永久拒绝授权,请手动授予权限");
                                                    XXPermissions.startPermissionActivity(PhotosActivity.this, permissions);
                                                } else {
                                                    showToast("获取权限失败");
                                                }
                                            }
                                        });
                            }
                        });
                        builder.show();
                    }
                });
                 viewPager.setAdapter(adapter);
            }
            // Runs after the adapter is set, so the pager opens at the image given by the
            // "position" extra.
            viewPager.setCurrentItem(pos);
        }else{
            finish();
        }
    }
    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }
}
