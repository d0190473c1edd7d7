// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.SapiConfiguration.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;

public class SapiConfiguration {
    final Context context;

    private SapiConfiguration(Context context) {
        this.context = context;
    }

    /**
     * Only the context is kept: the stand-in always talks to the one passport server, so product
     * line, share strategy, WeChat id, environment and debug flag are accepted and ignored.
     */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            return this;
        }

        public Builder wxAppID(String wxAppId) {
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            return this;
        }

        public Builder setFaceAppName(String faceAppName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(context);
        }
    }
}
