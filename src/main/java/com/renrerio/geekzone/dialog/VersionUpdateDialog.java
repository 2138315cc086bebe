/*
 * Offers an app update described by a VersionInfo. It shows the version name and notes, hides the
 * close icon for forced updates, and labels its button "install" or "update" depending on whether
 * the APK already exists under Conts.apkSavePath. Tapping "update" starts an UpdateService
 * download whose callbacks drive the progress bar and, on success, launch the system installer;
 * the button label doubles as the state that chooses between download and install. Only the
 * SplashActivity constructor sets info and mContext, which initView and the handlers read.
 */
package com.renrerio.geekzone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.renrerio.geekzone.R;
import com.renrerio.geekzone.activity.SplashActivity;
import com.renrerio.geekzone.bean.VersionInfo;
import com.renrerio.geekzone.service.UpdateService;
import com.renrerio.geekzone.utils.Conts;

import java.io.File;

public class VersionUpdateDialog extends Dialog {

    private ImageView ivClose;
    private TextView versionTitle,versionDes,tvUpdate,tvDownload;
    private VersionInfo info;
    private File file;
    private LinearLayout llDownload;
    private ProgressBar pbDownload;
    private SplashActivity mContext;

    public VersionUpdateDialog(SplashActivity context,VersionInfo info) {
        super(context);
        this.mContext = context;
        this.info = info;
    }

    public VersionUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VersionUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_version_update);
        initView();
        bindView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        versionTitle = findViewById(R.id.version_title);
        versionDes = findViewById(R.id.version_des);
        tvUpdate = findViewById(R.id.tv_update);
        tvDownload = findViewById(R.id.tv_download);
        llDownload = findViewById(R.id.ll_download);
        pbDownload = findViewById(R.id.pb_download);
        // A forceUpdate of 0 shows the close icon; any other value hides it, leaving no way to
        // skip the update from the icon.
        if(info.getForceUpdate() == 0){
            ivClose.setVisibility(View.VISIBLE);
        }else {
            ivClose.setVisibility(View.GONE);
        }
        versionTitle.setText("发现新版本 V"+info.getVersionName());
        versionDes.setText(info.getVersionDes());
        file = new File(Conts.apkSavePath + "/"+ info.getApkName());
        // An APK saved by an earlier download switches the label to "立即安装" (install now), so no
        // second download is needed.
        if(file.exists()){
            tvUpdate.setText("立即安装");
        }else {
            tvUpdate.setText("立即更新");
        }

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the action, so it must stay identical to the strings set
                // here and after download; any other text installs.
                if(tvUpdate.getText().toString().equals("立即更新")){
                    updateVersion();
                }else {
                    installApk(file);
                }
            }
        });
    }

    private void bindView() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
               // Closing hands control back to the splash screen so it can continue.
               mContext.showOpenSplash();
            }
        });
    }

    /**
     * 下载apk
     */
    private void updateVersion() {
        //显示下载界面
        tvUpdate.setVisibility(View.GONE);
        llDownload.setVisibility(View.VISIBLE);

        // View changes inside these callbacks are posted through runOnUiThread rather than made on
        // the callback's own thread.
        UpdateService.download(info.getApkUrl(), info.getApkName(), new UpdateService.UpdateCallback() {
            @Override
            public void onSuccess() {
                Log.i("sdasdad","onSuccess");
                file = new File(Conts.apkSavePath + "/"+ info.getApkName());
                // A failure to start the installer is only logged, and the button below is still
                // restored.
                try{
                    installApk(file);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Restoring the button as "install now" lets the user retry installing
                        // without downloading again.
                        tvUpdate.setVisibility(View.VISIBLE);
                        tvUpdate.setText("立即安装");
                        llDownload.setVisibility(View.GONE);

                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                Log.i("sdasdad","onProgress:"+progress);

                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same value feeds both the bar and the label. For example, 42 sets
                        // the bar to 42 and shows "42%".
                        pbDownload.setProgress(progress);
                        tvDownload.setText(progress+"%");
                    }
                });

            }

            @Override
            public void onFailure() {
                Log.i("sdasdad","onFailure");
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button comes back with its earlier "update now" label, so another
                        // tap starts the download again.
                        tvUpdate.setVisibility(View.VISIBLE);
                        llDownload.setVisibility(View.GONE);
                    }
                });

            }
        });

    }

    private void installApk(File file){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24 (N), a content URI from FileProvider with the authority "package name plus
        // .provider" replaces the file URI, and read permission is granted to the installer. That
        // authority has to match a provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            uri = FileProvider.getUriForFile(mContext, AppUtils.getAppPackageName() + ".provider", file);
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The APK MIME type routes the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
