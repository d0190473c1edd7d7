package com.baidu.tieba.togetherhi.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test
    public void strings() {
        assertEquals("文件不存在", RuntimeEnvironment.getApplication().getString(ResourceIds.StringIds.file_not_exist));
        new okhttp3.OkHttpClient.Builder().build();
    }
}
