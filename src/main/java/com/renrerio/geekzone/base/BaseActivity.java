/*
 * Serves as the base for portrait, title-less screens: onCreate locks orientation, drops the title
 * bar, inflates the layout from getLayoutId, applies status-bar styling through setStatus, then
 * calls initView and bindView in that order. Subclasses can later call the other status-bar
 * helpers to switch to dark text with a theme-colored fallback, a transparent bar that content
 * draws under, or light text. Two toast helpers show short messages.
 */
package com.renrerio.geekzone.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.renrerio.geekzone.R;
import com.renrerio.geekzone.utils.StatusBarUtil;

public abstract class BaseActivity extends Activity {

    /**
     * When false, setStatus only makes the root view fit system windows. Subclasses must change it
     * before super.onCreate, because setStatus runs there.
     */
    public boolean isStatus = true;

    // 布局资源
    public abstract int getLayoutId();

    // 初始化
    public abstract void initView();

    // 组件绑定，设置监听
    public abstract void bindView();

    /**
     * 页面生命周期
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView because Android refuses feature
        // requests once content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置布局资源
        setContentView(getLayoutId());
        //设置状态栏
        setStatus();
        // initView runs only after the layout is set, so lookups find inflated views. bindView
        // comes next so listeners attach to those views.
        initView();
        bindView();
    }

    /**
     * 状态栏设置白色
     */
    public void setStatus(){
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        if(isStatus){
            StatusBarUtil.setTranslucentStatus(this);
            // If the dark-text request reports false, the bar gets a white background instead.
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                StatusBarUtil.setStatusBarColor(this,R.color.white);
            }
        }
    }

    /**
     * 状态栏深色字体，不支持时使用主题色
     */
    public void setStatusBlack(){
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,R.color.theme);
        }
    }

    /**
     * 状态栏是透明的layout
     */
    public void setLayoutStatus() {
        // The insets listener and setStatusBarColor need API 21, so older devices leave the bar
        // unchanged.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // After default handling, the top inset is replaced by 0 so content extends under
                // the status bar. For example, insets of left 0, top 72, right 0, bottom 48 become
                // 0, 0, 0, 48.
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            }
        });
        // Forces insets to be dispatched again so the new listener applies at once.
        ViewCompat.requestApplyInsets(decorView);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * 状态栏的字体色彩为亮色
     */
    public void setStatusFont() {
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, R.color.white);
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void toast(String text) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    /**
     * 提示设备没联网
     */
    public void toastNotNetwork() {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setText("当前网络不可用，请检查网络情况");
        toast.show();
    }

}
