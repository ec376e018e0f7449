/*
 * Lets the user type or pick a keyword and hands it back to the calling activity as the "keyword"
 * extra of a RESULT_OK result. A RecentSearchPresenter is attached in initData, loads past
 * searches that come back through showRecentSearches as tappable text chips, saves each submitted
 * keyword and clears the history on request; onDestroy detaches it. The keyboard's search action
 * and the search button run the same check, save and return steps.
 */
package com.tx.txscbz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.ScreenUtils;
import com.dh.commonlibrary.utils.ToastUtils;
import com.tx.txscbz.R;
import com.tx.txscbz.bean.RecentSearchData;
import com.tx.txscbz.helper.ViewFactory;
import com.tx.txscbz.presenter.RecentSearchContract;
import com.tx.txscbz.presenter.RecentSearchPresenter;
import com.tx.txscbz.view.MyViewGroup;

import java.util.List;

public class SearchActivity extends BaseActivity implements RecentSearchContract.RecentSearchView {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.myViewGroup_search_recent)
    MyViewGroup mMyViewGroup;

    private RecentSearchPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new RecentSearchPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // The keyword is trimmed first, so input of only spaces counts as empty and only shows a
        // toast.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showToast("请输入搜索关键字");
                    } else {
                        presenter.saveSearch(keyword);
                        returnKeyword(keyword);
                    }
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });

        // 显示最近搜索
        presenter.loadRecentSearches();
    }

    /**
     * Shows at most 10 keywords in list order: a list of 15 gives 10 chips, one of 3 gives 3, and
     * an empty list adds nothing.
     */
    @Override
    public void showRecentSearches(List<RecentSearchData> keywords) {
        int size;
        if (keywords.size() > 10) {
            size = 10;
        } else {
            size = keywords.size();
        }
        for (int i = 0; i < size; i++) {
            TextView tv = ViewFactory.createTextView(this, keywords.get(i).getKeyword(),  ScreenUtils.dpToPx(12.0F));

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chip's tag must hold the keyword as a String; it is put into the box
                    // with the cursor at its end, without submitting.
                    String text = (String) view.getTag();
                    mEtSearch.setText(text);
                    mEtSearch.setSelection(text.length());
                }
            });
            mMyViewGroup.addView(tv);
        }
    }

    @Override
    public void showMessage(String errCode, String errMsg) {

    }

    @OnClick({R.id.tv_search, R.id.iv_search_delete_recent_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                String keyword = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showToast("请输入搜索关键字");
                } else {
                    presenter.saveSearch(keyword);
                    returnKeyword(keyword);
                }
                break;
            case R.id.iv_search_delete_recent_search:
                // The chips are removed at once; the stored history is cleared only if the
                // presenter exists.
                mMyViewGroup.removeAllViews();
                if (presenter != null) {
                    presenter.clearSearches();
                }
                break;
        }
    }

    /**
     * finish() right after setResult ends the search and delivers the keyword to the caller.
     */
    private void returnKeyword(String keyword) {
        Intent intent = new Intent();
        intent.putExtra("keyword", keyword);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
