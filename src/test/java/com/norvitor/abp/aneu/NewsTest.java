/*
 * Robolectric tests that drive the home tab's news pages and the request manager against a
 * NewsServer started on port 18766, the port both base URLs in Urls name. Each listener callback
 * is recorded as one string in calls, so a test can compare the whole sequence of results at once.
 * poll repeatedly idles the main looper until a condition holds, which lets callbacks posted to
 * the main thread run. tearDown undoes the scheduler hook that one test installs and stops
 * whatever server a test started.
 */
package com.norvitor.abp.aneu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvitor.abp.aneu.ad.listener.OnOFFListener;
import com.norvitor.abp.aneu.https.RequestManager;
import com.norvitor.abp.aneu.https.listener.OnNewsListener;
import com.norvitor.abp.aneu.stubs.NewsServer;
import com.norvitor.abp.aneu.ui.activity.MainActivity;
import com.norvitor.abp.aneu.ui.activity.NewsWebActivity;
import com.norvitor.abp.aneu.ui.entity.News;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Set by startMain or directly by a test; the server-down test never sets it, so tearDown must
     * skip the stop when it is null.
     */
    private NewsServer server;
    /** Every listener callback, as "news ok N", "news fail C R", "off ok D", "off fail C R". */
    private final List<String> calls = new ArrayList<>();

    private final OnNewsListener newsListener = new OnNewsListener() {
        @Override
        public void onNewsSuccess(List<News.ResultBean.Data> list) {
            calls.add("news ok " + list.size());
        }

        @Override
        public void onNewsFail(int code, String reason) {
            calls.add("news fail " + code + " " + reason);
        }
    };

    private final OnOFFListener offListener = new OnOFFListener() {
        @Override
        public void onOffSuccess(int data) {
            calls.add("off ok " + data);
        }

        @Override
        public void onOffFail(int code, String message) {
            calls.add("off fail " + code + " " + message);
        }
    };

    /**
     * The reset puts back the io scheduler that the switch test replaces with trampoline, so later
     * tests run their requests off the calling thread again. Stopping the server frees port 18766
     * for the next test's server.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Tries up to 500 rounds of 20 ms, about ten seconds. Each round first runs the queued
     * main-thread work so delivered callbacks can change the state. The final assert fails the
     * test if time ran out.
     */
    private static void poll(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The RecyclerView of the home tab's news page at this position. */
    private static RecyclerView list(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.vp_news);
        // The fragment the pager adapter gives for this position, and that fragment's root view.
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return v.findViewById(R.id.recyclerView);
    }

    /** Waits for the page's list, lays it out and checks each row's title and author. */
    private static RecyclerView rows(MainActivity main, int page, String... titleAuthor) throws Exception {
        RecyclerView rv = list(main, page);
        // A page gets an adapter only once its list has arrived; the server-down test relies on it
        // staying null.
        poll(() -> rv.getAdapter() != null);
        // An explicit measure and layout at 1080 by 4000 px makes the layout manager bind rows, so
        // findViewByPosition returns views for them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // With no title and author pairs the row count is not checked; the tap test calls it that
        // way just to wait and lay out.
        if (titleAuthor.length > 0) {
            assertEquals(titleAuthor.length / 2, rv.getAdapter().getItemCount());
        }
        // Strings come in pairs, so string i belongs to row i / 2: strings 4 and 5 are the third
        // row.
        for (int i = 0; i < titleAuthor.length; i += 2) {
            View row = rv.getLayoutManager().findViewByPosition(i / 2);
            assertEquals(titleAuthor[i], ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());
            assertEquals(titleAuthor[i + 1], ((TextView) row.findViewById(R.id.tv_author_name)).getText().toString());
        }
        return rv;
    }

    /**
     * The server is started before setup so that the news requests made while the activity starts
     * can reach it.
     */
    private MainActivity startMain() {
        server = NewsServer.start(18766);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Job 16: the home tab's news tabs each list their own category from news.json.
    @Test
    public void homeTabListsEachCategory() throws Exception {
        MainActivity main = startMain();
        rows(main, 0, "本市新建三座社区公园本周开放", "城市晚报", "春季出行高峰到来 铁路增开临时列车", "交通资讯",
                "图书馆延长夜间开放时间", "文化周刊");
        // Tab index 4 is expected to be the 科技 category, and the pager page with the same index
        // shows it.
        TabLayout.Tab keji = ((TabLayout) main.findViewById(R.id.tab_news)).getTabAt(4);
        assertEquals("科技", keji.getText().toString());
        keji.select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_news)).getCurrentItem());
        rows(main, 4, "新型节能路灯在老城区试用", "科技前沿", "手机清理缓存的正确方法", "数码助手",
                "中学生机器人大赛落幕", "创新之窗");
    }

    // Job 17: a tap on a row opens NewsWebActivity on that item's page; back closes it.
    @Test
    public void tapOnItemOpensItsPage() throws Exception {
        MainActivity main = startMain();
        RecyclerView rv = rows(main, 0);
        // Taps the second row (position 1) of the first page; its item is expected to link to
        // page/top-2.
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = "http://localhost:18766/page/top-2";
        assertEquals(url, intent.getStringExtra("url"));
        // The activity is built from the captured intent, because Robolectric only records a
        // started activity and does not launch it.
        NewsWebActivity web = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_news)).getLastLoadedUrl());
        web.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    // Server down: the categories show no list, news and switch requests report kind 1.
    @Test
    public void serverStoppedShowsNoListAndReportsFailure() throws Exception {
        // No server is started here, so every request fails to connect.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RequestManager.getInstance().requestNews("top", newsListener);
        RequestManager.getInstance().requestOFF(offListener);
        // The two failures arrive in no fixed order, so the list is sorted before the compare;
        // "news…" sorts before "off…".
        poll(() -> calls.size() == 2);
        calls.sort(null);
        assertEquals(List.of("news fail 1 数据请求失败，请检查当前网络", "off fail 1 数据请求失败，请检查当前网络"), calls);
        assertNull(list(main, 0).getAdapter());
        assertNull(list(main, 1).getAdapter());
    }

    // Job 20 and the news rule: the switch answers data 0; stat 1 with no items reports kind 0.
    @Test
    public void switchSucceedsAndEmptyNewsReportsNoData() {
        // Here the server is up, so the switch request succeeds and the unknown news category gets
        // an answer with no items.
        server = NewsServer.start(18766);
        // Requests run on the calling thread, so their results are queued when the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RequestManager.getInstance().requestOFF(offListener);
        RequestManager.getInstance().requestNews("no-such-type", newsListener);
        // With trampoline both results are queued in call order, and one idle delivers them, so no
        // sort is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("off ok 0", "news fail 0 暂无数据"), calls);
    }
}
