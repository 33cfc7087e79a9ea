/*
 * Finish screen that shows the text passed as the "title" extra.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norvitor.abp.aneu.R;

/**
 * The finish screen of the cleaners: shows the "title" extra, the back arrow closes it.
 */
public class ClearFinishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_finish);
        TextView tvTitle = findViewById(R.id.tv_finish_title);
        // If the extra is missing, getStringExtra returns null and TextView shows empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns the user to whatever screen started this one.
                finish();
            }
        });
    }
}
