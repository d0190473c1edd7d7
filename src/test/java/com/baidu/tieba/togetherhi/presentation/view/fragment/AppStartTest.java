package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would (the Application, then the launcher activity) against the
 * server stand-in with its seed data, and draws the first screen to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void appStartShowsTheSeededAlbumsOnDiscover() throws Exception {
        ActivityListActivity home = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        ServerRule.waitFor(() -> HomeTest.albums(HomeTest.tab(home, 1)) != null
                && HomeTest.albums(HomeTest.tab(home, 1)).size() == 6);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.th_home_viewpager)).getCurrentItem());
        assertEquals("奥森夜跑", HomeTest.albums(HomeTest.tab(home, 1)).get(0).getAlbumName());

        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/home.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + png);
    }
}
