/*
 * Covers the two main screens, Main1Activity and Main2Activity; MAIN_SCREENS lets the shared tests
 * run against each in turn. The tests check that the tab bar and ViewPager stay in step and that
 * Back closes only on a second press within 2000 ms. They also check that an OK activity result
 * reaches every fragment, that Main2Activity's column of demo buttons opens each demo in order,
 * and that the web page screen loads its URL. Recorder logs its tag on each result so the order of
 * delivery can be checked.
 */
package com.soltefen.hztask;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.sjm.shop.test.demo.DemoActivity;
import com.soltefen.hztask.mvp.ui.activity.Main1Activity;
import com.soltefen.hztask.mvp.ui.activity.Main2Activity;
import com.soltefen.task.mvp.ui.fragment.TaskFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.FragmentAdapter;
import me.jessyan.armscomponent.commonres.ui.WebviewActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 6, 7, 10, 11, 12: main screen tabs and user page, double Back, results to fragments, demo list, web page. */
public class MainTest extends AppTest {
    private static final List<Class<? extends FragmentActivity>> MAIN_SCREENS = List.of(Main1Activity.class, Main2Activity.class);

    @Test
    public void tabsTurnPagesAndSwipesSelectTabs() {
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("我的", tabs.getTitleView(1).getText().toString());
        assertNotNull(tabs.getIconView(1).getDrawable());
        FragmentAdapter pages = (FragmentAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof TaskFragment);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second tab in the tab row (child 0 of the layout) must turn the pager to
        // page 1, whose view shows only 我的.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("我的", text(pages.getItem(1).requireView()));
        // Turning the pager the other way must move the selected tab back to 0.
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void secondBackWithin2000msCloses() throws InterruptedException {
        for (Class<? extends Activity> screen : MAIN_SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The first Back only toasts. After 2001 ms the window has passed, so the next Back
            // counts as a first press again and does not close the screen. The third press, right
            // after it, closes the screen.
            activity.onBackPressed();
            assertEquals("再按一次退出答题赚金币", latestToast());
            Thread.sleep(2001);
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    public static class Recorder extends Fragment {
        /**
         * Static, so parent and child Recorders append to one list, which also holds entries from
         * the screen tested before until it is cleared.
         */
        static final List<String> RESULTS = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            RESULTS.add(getTag());
        }
    }

    @Test
    public void okResultsReachEveryFragmentParentFirst() {
        for (Class<? extends FragmentActivity> screen : MAIN_SCREENS) {
            FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
            Recorder parent = new Recorder();
            activity.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
            parent.getChildFragmentManager().beginTransaction().add(new Recorder(), "child").commitNow();
            // Cleared after both fragments are attached, so that only the two results below are
            // recorded.
            Recorder.RESULTS.clear();
            Intent request = new Intent(activity, DemoActivity.class);
            // The CANCELED result must reach no fragment and the OK one each fragment once, parent
            // before child, which leaves exactly parent, child.
            for (int resultCode : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
                activity.startActivityForResult(request, 1);
                shadowOf(activity).receiveResult(request, resultCode, new Intent());
            }
            assertEquals(List.of("parent", "child"), Recorder.RESULTS);
        }
    }

    @Test
    public void demoListOpensEachDemoInListOrder() throws Exception {
        Main2Activity demos = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Content, then its root layout, then that layout's first child, which is the column of 15
        // demo buttons.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) demos.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(15, column.getChildCount());
        assertEquals("H5内容测试", ((Button) column.getChildAt(0)).getText().toString());
        assertEquals("游戏试玩", ((Button) column.getChildAt(14)).getText().toString());
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            column.getChildAt(i).performClick();
            Activity demo = nextScreen();
            assertTrue(demo instanceof DemoActivity);
            // Each DemoActivity shows the class name of its demo, so the list order is checked by
            // name at the first and last button.
            opened.add(text(demo.findViewById(android.R.id.content)).trim());
        }
        assertEquals("com.sjm.shop.test.demo.H5Activity", opened.get(0));
        assertEquals("com.sjm.shop.test.demo.GameActivity", opened.get(14));
    }

    @Test
    public void webPageLoadsItsUrl() throws Exception {
        WebviewActivity.start(Robolectric.buildActivity(Main2Activity.class).setup().get(), "https://example.com/privacy");
        // The page screen's first content child is the WebView, which must have been asked to load
        // exactly the URL passed to start.
        WebView page = (WebView) ((ViewGroup) nextScreen().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/privacy", shadowOf(page).getLastLoadedUrl());
    }
}
