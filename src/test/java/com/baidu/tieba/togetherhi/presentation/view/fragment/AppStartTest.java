/*
 * Launches the home activity against the server ServerRule runs, then waits until the discover tab
 * (pager index 1) holds the six albums the server returns and checks which album comes first. It
 * then fetches up to four highlight pictures of the first album that has any and keeps the centre
 * pixel of each as a reference colour. The decor view is redrawn into one reused bitmap until
 * every reference colour appears somewhere in the frame. That final frame is written out as a PNG.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a phone would (the Application, then the launcher activity) against the
 * server stand-in with its seed data, and draws the first screen, once its pictures show, to
 * target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void appStartShowsTheSeededAlbumsOnDiscover() throws Exception {
        ActivityListActivity home = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        // The list is null before the first reply arrives, so the null check must come before the
        // size check; the wait passes only at exactly six albums.
        ServerRule.waitFor(() -> HomeTest.albums(HomeTest.tab(home, 1)) != null
                && HomeTest.albums(HomeTest.tab(home, 1)).size() == 6);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.th_home_viewpager)).getCurrentItem());
        assertEquals("奥森夜跑", HomeTest.albums(HomeTest.tab(home, 1)).get(0).getAlbumName());

        // a phone draws its window every frame, and Fresco sets a picture when it is drawn: draw
        // until the first picture row's seeded pictures show
        List<Integer> colours = new ArrayList<>();
        // Only one album is sampled, because the break after the inner loop stops the scan. For
        // example, an album with six highlights gives four colours (min(4, 6)), and an album with
        // two gives two.
        for (TogetherAlbum album : HomeTest.albums(HomeTest.tab(home, 1))) {
            if (album.getHighlights() != null && !album.getHighlights().isEmpty()) {
                for (FeedItem hi : album.getHighlights().subList(0, Math.min(4, album.getHighlights().size()))) {
                    // The picture is fetched from the same URL the app loads, so the reference
                    // colour is the one the screen should end up drawing.
                    try (InputStream in = new URL(hi.getPicUrl()).openStream()) {
                        Bitmap seeded = BitmapFactory.decodeStream(in);
                        // The centre pixel is the reference; for a 100x80 picture it is pixel (50,
                        // 40).
                        colours.add(seeded.getPixel(seeded.getWidth() / 2, seeded.getHeight() / 2));
                    }
                }
                break;
            }
        }
        View screen = home.getWindow().getDecorView();
        // The bitmap and the pixel array are made once at the decor view's size and refilled on
        // every poll.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Each poll draws a fresh frame and passes only when all reference colours are found. With
        // no colours collected, the first draw already passes.
        ServerRule.waitFor(() -> {
            screen.draw(new Canvas(bitmap));
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int colour : colours) {
                if (!shows(pixels, colour)) {
                    return false;
                }
            }
            return true;
        });
        // The path is resolved against the working directory, and mkdirs creates the folder if it
        // is missing.
        File png = new File("target/screens/home.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + png);
    }

    /**
     * A linear scan that returns on the first pixel whose red, green and blue each differ by less
     * than 8 from the colour; alpha is ignored. For colour (200,100,50), pixel (207,93,50)
     * matches, but (208,100,50) does not.
     */
    private static boolean shows(int[] pixels, int colour) {
        for (int pixel : pixels) {
            if (Math.abs(Color.red(pixel) - Color.red(colour)) < 8 && Math.abs(Color.green(pixel) - Color.green(colour)) < 8
                    && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8) {
                return true;
            }
        }
        return false;
    }
}
