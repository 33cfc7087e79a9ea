package com.norvitor.abp.aneu.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.fragment.ToolFragment;

/**
 * Deep clean: offers the file cleaners by hosting the tools tab's ToolFragment.
 */
public class DeepCleanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean);
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_deep_clean, new ToolFragment())
                    .commit();
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
