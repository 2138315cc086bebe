/*
 * Shows a title-less privacy dialog whose hint names the app and whose two links open the
 * agreement and privacy pages in LinkActivity, using URLs from string resources. Agreeing stores
 * ISPROTOCOL as 1 via SPStaticUtils, dismisses the dialog, then calls the splash screen's initSdk
 * and agreePrivacy; declining hands control to its disArgeePrivacy. Both handlers cast the context
 * to SplashActivity, so the dialog must be constructed with that activity.
 */
package com.renrerio.geekzone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.renrerio.geekzone.R;
import com.renrerio.geekzone.activity.LinkActivity;
import com.renrerio.geekzone.activity.SplashActivity;

public class UserPrivacyDialog extends Dialog {


    private Context mContext;
    TextView tvProtocol,tvPrivacy,tvAgree,tvDisagree,tvHint;


    public UserPrivacyDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background keeps the default dialog backdrop from showing around
        // the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_user_privacy);
        // Views are looked up before bindView runs, because bindView sets listeners on them.
        initView();
        bindView();
    }

    private void initView() {
        tvProtocol = findViewById(R.id.tv_protocol);
        tvPrivacy = findViewById(R.id.tv_privacy);
        tvAgree = findViewById(R.id.tv_agree);
        tvDisagree = findViewById(R.id.tv_disagree);
        tvHint = findViewById(R.id.tv_hint);

        String appName = getContext().getString(R.string.app_name);

        tvHint.setText("为了让您更好地使用"+appName+"，请充分阅读并理解");




    }

    private void bindView() {
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkActivity.start(mContext,mContext.getResources().getString(R.string.http_agreement));
            }
        });

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkActivity.start(mContext,mContext.getResources().getString(R.string.http_privacy));
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPStaticUtils.put("ISPROTOCOL",1);
                // The flag is saved first, then the dialog is dismissed before the splash screen
                // continues.
                dismiss();
                SplashActivity splashActivity = (SplashActivity) mContext;
                splashActivity.initSdk();   // 初始化SDK功能
                splashActivity.agreePrivacy();
            }
        });

        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((SplashActivity) mContext).disArgeePrivacy();
            }
        });
    }
}
