// Stand-in for the closed Bugtags SDK: replaces its OkHttp3 instrumentation with plain OkHttp calls.
package com.bugtags.library.agent.instrumentation.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Instrumentation {
    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
