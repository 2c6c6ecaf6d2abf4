/*
 * Confirmation screen for logging out: cancel closes it, while exit clears the app's ACache,
 * including the stored gesture hash, and then closes it.
 */
package com.fenmero.almightytreasure.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.utils.cache.ACache;

public class ExitActivity extends BaseActivity implements View.OnClickListener {

    private String tips= "<font color='#333333'>"+"您将要执行"+"</font>"
            +"<font color='#ff6c00'>"+"注销"+"</font>"
            +"<font color='#333333'>"+"操作，确定？"+"</font>";
    @Override
    public void initData() {
        TextView mCancelTv = findViewById(R.id.cancel_tv);
        TextView mExitTv = findViewById(R.id.exit_tv);
        RelativeLayout mRelativeLayout = findViewById(R.id.exit_rl);
        // Clicks on the background layout reach the default branch and do nothing.
        mRelativeLayout.setOnClickListener(this);
        mExitTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);

    }

    @Override
    public int getChildView() {
        return R.layout.exit_dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_tv:finish();break;
            case R.id.exit_tv:
                ACache aCache = ACache.get(this);
                aCache.clear();
                finish();break;
            default:break;
        }
    }


}
