/*
 * Declares the accessor for the TiebaApi service and nests the OkHttp interceptor that
 * authenticates and signs outgoing requests. For requests to the recognised hosts, the interceptor
 * adds the BDUSS cookie when the user is logged in. For form POSTs it also rebuilds the body.
 * parseFormParams copies the fields, appends the login and subapp_type entries, runs
 * ParamsSigner.sign and sorts the list by name. signForm then re-encodes those fields and appends
 * an MD5 sign computed over them in that sorted order.
 */
package com.baidu.tieba.togetherhi.data.net;

import android.text.TextUtils;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.data.net.params.ParamsSigner;
import com.baidu.tieba.togetherhi.data.media.CharOrderComparator;
import com.bugtags.library.agent.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;

public interface ApiServiceHolder {

    final class SignatureInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request req = chain.request();
            final RequestBody body = req.body();
            // The builder starts from the original request, so the method, url and existing
            // headers carry over and only the cookie and body change below.
            Request.Builder builder = chain.request().newBuilder();
            if(SapiAccountManager.getInstance().isLogin() && isSigned(req)) {
                builder.addHeader("Cookie", "BDUSS=" + SapiAccountManager.getInstance().getSession().bduss);
            }

            // Only form-encoded POSTs are re-signed; GETs and multipart bodies pass through with
            // at most the cookie added, so multipart uploads must already carry their sign, as
            // SignedMultipartBuilder provides.
            if (TextUtils.equals("POST", req.method()) &&
                    isSigned(req) && body instanceof FormBody) {
                builder.post(signForm((FormBody)body));
            }
            // Since builder is always a Request.Builder, this always takes the
            // OkHttp3Instrumentation.build branch.
            return chain.proceed(!(builder instanceof Request.Builder) ?
                    builder.build() : OkHttp3Instrumentation.build(builder));
        }

        /** The API hosts: the main one, and the client one that HighPageApi calls. */
        private static boolean isSigned(Request req) {
            String url = req.url().toString();
            return url.startsWith("http://c.tieba.baidu.com/") || url.startsWith("http://api.client.example/");
        }

        public List<BasicNameValuePair> parseFormParams(final FormBody body) {
            final List<BasicNameValuePair> list = new ArrayList<>();
            for (int i = 0; i < body.size(); i += 1) {
                final String key = body.name(i);
                final String value = body.value(i);
                list.add(new BasicNameValuePair(key, value));
            }
            // BDUSS and subapp_type are appended before ParamsSigner.sign runs, so the signer sees
            // them; a form that already has a field with either name ends up with both entries.
            if(SapiAccountManager.getInstance().isLogin()) {
                list.add(new BasicNameValuePair("BDUSS", SapiAccountManager.getInstance().getSession().bduss));
            }
            list.add(new BasicNameValuePair("subapp_type", "high"));
            ParamsSigner.sign(list);

            // Sorting by name through CharOrderComparator fixes the order that signForm both
            // writes and hashes, so the sign does not depend on the order in which callers added
            // fields.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compare((BasicNameValuePair)lhs, (BasicNameValuePair)rhs);
                }

                public int compare(BasicNameValuePair lhs, BasicNameValuePair rhs) {
                    return CharOrderComparator.compare(lhs.getName(), rhs.getName());
                }
            });
            return list;
        }

        public FormBody signForm(final FormBody body) {
            final String md5_tail = "SIGN_SECRET_PLACEHOLDER";
            final StringBuffer md5_source = new StringBuffer(1024);
            FormBody.Builder newBody = new FormBody.Builder();

            for (final BasicNameValuePair param : parseFormParams(body)) {
                final String key = param.getName();
                final String value = param.getValue();
                // Entries with an empty name or value are dropped from both the new body and the
                // hash source, so the hash covers exactly the fields that are sent.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    newBody.add(key, value);
                    // Pairs are joined with no separator: fields a=1 and b=2 give the source
                    // a=1b=2, followed by the fixed suffix.
                    md5_source.append(key + "=");
                    md5_source.append(value);
                }
            }
            md5_source.append(md5_tail);
            // The MD5 digest is written out as 32 lowercase hex characters.
            final String sign = new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(md5_source.toString())));
            // The sign is added after hashing, so it is never part of its own source.
            newBody.add("sign", sign);
            return newBody.build();
        }

    }

    TiebaApi getApiService();
}
