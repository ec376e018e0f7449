/*
 * Base activity that binds an optional set of header bar views: left and right icons, left, middle
 * and right titles, and their containers. The header left icon finishes the activity. The bindings
 * are optional, so a layout without a header leaves these fields null, and subclasses should check
 * before using them.
 */
package com.tx.txscbz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.tx.txscbz.R;

public abstract class BaseActivity extends MyBaseActivity {
    @BindView(R.id.iv_header_left)
    ImageView mIvClose;

    @BindView(R.id.iv_header_right)
    ImageView mIvRight;

    @BindView(R.id.tv_header_mid)
    TextView mTvTitle;

    @BindView(R.id.tv_header_right)
    TextView mTvRightTitle;

    @BindView(R.id.tv_header_left)
    TextView mTvLeftTitle;

    @BindView(R.id.layout_header_right)
    RelativeLayout mLayoutHeaderRight;

    @BindView(R.id.layout_header_left)
    RelativeLayout mLayoutHeaderLeft;

    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_header_left)
    @Optional
    public void back(View view) {
        finish();
    }

}
