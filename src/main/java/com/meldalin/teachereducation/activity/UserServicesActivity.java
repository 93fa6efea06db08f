/*
 * Shows a customer-service QR code image loaded from the server and lets the user save it to the
 * photo album. Saving first asks for storage and media-read permissions, and the image is stored
 * only when every requested permission is granted. On a permanent denial, the user is sent to the
 * app's permission settings page.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.permissiions.PermissionInterceptor;
import com.meldalin.library.utils.SaveImgUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.http.RetrofitManager;

import java.util.List;

// 个人中心，联系客服界面
public class UserServicesActivity extends BaseActivity{

    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.iv_img)
    ImageView imageView;

    /**
     * The image URL is built once from the Retrofit base URL. The same URL is used both to display
     * the image and to save it, so both always refer to the same file.
     */
    private final String imgUrl = RetrofitManager.getBaseUrl() + "/service/qr_kfzx.png";
    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_services;
    }

    @Override
    protected void initView() {
        ScreenUtils.setStatusBarTransparent(this);
        // Loads the QR image from imgUrl into the image view with rounded corners.
        ViewUtils.setImageRoundUrl(this,imageView,imgUrl);
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_title_left, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_save:
                // Requests the legacy write-storage permission together with the newer per-media
                // read permissions, and gives the interceptor the text that explains why they are
                // needed.
                XXPermissions.with(this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Permission.READ_MEDIA_IMAGES)
                        .permission(Permission.READ_MEDIA_VIDEO)
                        .permission(Permission.READ_MEDIA_AUDIO)
                        .interceptor(new PermissionInterceptor("所有文件访问权限：用于保存当前图片到本地相册，允许权限后您可以正常使用\n" +
                                "媒体文件读取权限：用于保存当前图片到本地相册，允许权限后您可以正常使用"))
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is true only when every requested permission was granted. A
                                // partial grant just shows a toast and saves nothing.
                                if (all) {
                                    SaveImgUtils.save2Album(UserServicesActivity.this, imgUrl);
                                } else {
                                    showToast("没有权限无法保存哦~");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never means at least one permission was denied permanently. The
                                // dialog can no longer ask for it, so the settings page is opened
                                // instead.
                                if (never) {
                                    showToast("被永久拒绝授权,请手动授予权限");
                                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(UserServicesActivity.this, permissions);
                                } else {
                                    showToast("获取权限失败");
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

}
