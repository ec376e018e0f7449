/*
 * Hosts three tab fragments in one container and switches between them by hiding the shown one and
 * showing or creating the selected one in a single transaction. selectedType is the tab asked for
 * and shownType the one on screen; switchFragment copies the first into the second only after the
 * old fragment is hidden. Fragments are tagged with their type number so initData can pick them up
 * again after a recreation. initData also starts an update check whose dismissal kills the
 * process, and the back key needs two presses within 2000 ms to leave.
 */
package com.tx.txscbz.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.ToastUtils;
import com.tx.appversionmanagerlib.UpdateChecker;
import com.tx.appversionmanagerlib.callback.UpdateCallback;
import com.tx.txscbz.R;
import com.tx.txscbz.enums.FragmentType;
import com.tx.txscbz.fragment.BaseFragment;
import com.tx.txscbz.fragment.CSFragment;
import com.tx.txscbz.fragment.YSFragment;
import com.tx.txscbz.fragment.ZXFragment;

public class MainActivity extends BaseActivity {

    @BindView(R.id.guide_yunshi)
    RadioButton mGuideYunshi;
    @BindView(R.id.guide_zixun)
    RadioButton mGuideZixun;
    @BindView(R.id.guide_cs)
    RadioButton mGuideCs;

    /**
     * Indexed by FragmentType values, which must therefore lie in 0..2; an entry stays null until
     * its tab is first shown.
     */
    private BaseFragment[] fragments = {null, null, null};

    /**
     * Both start at CS, so the first initView adds the CS fragment; a recreation can move them to
     * the restored visible tab.
     */
    private int selectedType = FragmentType.CS.getValue();
    private int shownType = FragmentType.CS.getValue();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After a recreation the fragment manager has put the fragments back: they are taken up
        // again by their tags, and the one not hidden stays the shown tab.
        for (int type = 0; type < fragments.length; type++) {
            fragments[type] = (BaseFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(type));
            if (fragments[type] != null && !fragments[type].isHidden()) {
                selectedType = shownType = type;
            }
        }
        // 检查升级
        UpdateChecker.checkUpdate(this, 31, new UpdateCallback() {
            @Override
            public void onDismiss() {
                exitApp();
            }
        });
    }

    @Override
    public void initView() {
        switchFragment();
    }

    private long lastBackPressTime;

    @OnClick({R.id.guide_yunshi, R.id.guide_zixun, R.id.guide_cs})
    public void onClick(View view) {
        // Tapping the tab already shown leaves selectedType equal to shownType and commits no
        // transaction.
        switch (view.getId()) {
            case R.id.guide_cs:
                selectedType = FragmentType.CS.getValue();
                if (shownType != selectedType) {
                    // 切换到测算
                    switchFragment();
                }
                break;
            case R.id.guide_yunshi:
                selectedType = FragmentType.YUNSHI.getValue();
                if (shownType != selectedType) {
                    switchFragment();
                }
                break;
            case R.id.guide_zixun:
                selectedType = FragmentType.ZIXUN.getValue();
                if (shownType != selectedType) {
                    switchFragment();
                }
                break;
        }
    }

    /**
     * Order matters: the hide reads shownType before it is overwritten. On the first call
     * fragments[CS] is null, so nothing is hidden and CS is added.
     */
    private void switchFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideCurrentFragment(fragmentTransaction);
        shownType = selectedType;
        showFragment(fragmentTransaction, selectedType);
        fragmentTransaction.commit();
    }

    private void hideCurrentFragment(FragmentTransaction fragmentTransaction) {
        if (fragments[shownType] != null && fragments[shownType].isAdded()) {
            fragmentTransaction.hide(fragments[shownType]);
        }
    }

    private void showFragment(FragmentTransaction fragmentTransaction, int type) {
        // A fragment that is already added is only shown again. Otherwise a new instance is
        // created and added to layout_container, tagged with its type.
        if (fragments[type] != null && fragments[type].isAdded()) {
            fragmentTransaction.show(fragments[type]);
        } else {
            if (type == FragmentType.ZIXUN.getValue()) {
                fragments[type] = new ZXFragment();
            } else if (type == FragmentType.YUNSHI.getValue()) {
                fragments[type] = new YSFragment();
            } else if (type == FragmentType.CS.getValue()) {
                fragments[type] = new CSFragment();
            }
            // The tag is the type as text, e.g. "2" for the fragment at index 2, which is what
            // initData looks up.
            fragmentTransaction.add(R.id.layout_container, fragments[type], String.valueOf(type));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 退出应用
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showToast(getString(R.string.s_exit_process));
                    lastBackPressTime = System.currentTimeMillis();
                    ret = true;
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }

    /**
     * 应用退出，杀死进程
     */
    private void exitApp() {
        // Ends the whole process, not just this activity.
        int pid = android.os.Process.myPid();
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }
    }
}
