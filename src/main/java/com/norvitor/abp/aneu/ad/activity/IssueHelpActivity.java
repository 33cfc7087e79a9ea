/*
 * Collects a user's feedback through a suggestion box with a live character counter, a contact
 * box, a back button and a submit button. The generated binding fills the three view fields and
 * wires both buttons to onViewClicked when ButterKnife.bind runs in onCreate. The text watcher
 * added in initClick updates the counter each time the suggestion changes.
 */
package com.norvitor.abp.aneu.ad.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;

public class IssueHelpActivity extends BaseActivity {

    EditText mEtInputSuggestion;
    TextView mTvCount;
    EditText mEtInputContact;

    @Override
    protected int getContentId() {
        return R.layout.activity_issue_help;
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mEtInputSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = charSequence.toString().length();
                // The counter shows the length over 150, e.g. "42/150". At 151 characters or more
                // it keeps its last value and only a toast appears, since nothing here trims the
                // text.
                if (length <= 150) {
                    mTvCount.setText(length + "/" + 150);
                } else {
                    Toast.makeText(IssueHelpActivity.this, "150字以内", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Public because the binding class calls it for both the back and submit clicks, which are
     * told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // Only the suggestion is required and the contact box may stay empty. A non-empty
                // suggestion gets a success toast and then both boxes are cleared.
                if (!TextUtils.isEmpty(mEtInputSuggestion.getText().toString())) {
                    //TODO 提交
                    Toast.makeText(IssueHelpActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    mEtInputSuggestion.getText().clear();
                    mEtInputContact.getText().clear();
                } else {
                    Toast.makeText(IssueHelpActivity.this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
