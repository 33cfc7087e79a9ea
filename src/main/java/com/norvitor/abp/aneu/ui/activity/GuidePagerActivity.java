/*
 * Pages through three guide screens built from parallel resource arrays. The adapter inflates one
 * page per position, and each page's button calls onPageButton. That either moves to the next page
 * or, on the last page, records the guide flag and replaces this screen with the main screen.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ad.base.base.BaseActivity;
import com.norvitor.abp.aneu.ad.util.Constants;
import com.norvitor.abp.aneu.ad.util.SharedPreUtils;

/**
 * First-run guide: three pages; the last page's button stores the guide flag and opens the main
 * screen.
 */
public class GuidePagerActivity extends BaseActivity {

    /**
     * TITLES, TEXTS and COLORS are read with the same index, so all three must keep the same
     * length; TITLES.length sets the page count.
     */
    private static final int[] TITLES = {R.string.shell_guide_title_1, R.string.shell_guide_title_2,
            R.string.shell_guide_title_3};
    private static final int[] TEXTS = {R.string.shell_guide_text_1, R.string.shell_guide_text_2,
            R.string.shell_guide_text_3};
    private static final int[] COLORS = {R.color.shell_guide_1, R.color.shell_guide_2,
            R.color.shell_guide_3};

    private ViewPager mViewPager;

    @Override
    protected int getContentId() {
        return R.layout.activity_guide;
    }

    /**
     * Left empty, so the window keeps whatever the theme sets.
     */
    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The base class runs this after setContentView and view binding, so the pager already
        // exists.
        mViewPager = findViewById(R.id.vp_guide);
        mViewPager.setAdapter(new GuideAdapter());
    }

    private void onPageButton(int position) {
        // With three pages, positions 0 and 1 advance to 1 and 2. Position 2 finishes the guide.
        if (position < TITLES.length - 1) {
            mViewPager.setCurrentItem(position + 1);
        } else {
            // The flag is stored before the main screen opens. Finishing this activity keeps Back
            // from returning to the guide.
            SharedPreUtils.getInstance().putBoolean(Constants.IS_GUIDE, true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so the view is its own key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_guide_page, container, false);
            page.setBackgroundResource(COLORS[position]);
            ((TextView) page.findViewById(R.id.tv_guide_title)).setText(TITLES[position]);
            ((TextView) page.findViewById(R.id.tv_guide_text)).setText(TEXTS[position]);
            Button button = page.findViewById(R.id.btn_guide);
            // This uses the same last-page test as onPageButton, so only the last page shows the
            // start label.
            button.setText(position < TITLES.length - 1 ? R.string.shell_guide_next : R.string.shell_guide_start);
            // Each page captures its own position, which onPageButton uses to decide between next
            // and finish.
            button.setOnClickListener(v -> onPageButton(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the page view, so removing it drops the page from the pager.
            container.removeView((View) object);
        }
    }
}
