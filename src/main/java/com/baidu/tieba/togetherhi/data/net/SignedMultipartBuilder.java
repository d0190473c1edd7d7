/*
 * Builds a signed multipart body for uploads, which SignatureInterceptor does not re-sign. Text
 * fields collected by addParam are signed, sorted by name and hashed the same way as form posts,
 * while file parts from addPart are added without being hashed. setType and addPart may be called
 * before or after addParam. build should be called only once, because it adds entries to the
 * parameter list and parts to the shared builder each time.
 */
package com.baidu.tieba.togetherhi.data.net;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.data.net.params.ParamsSigner;
import com.baidu.tieba.togetherhi.data.media.CharOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.message.BasicNameValuePair;

public class SignedMultipartBuilder {

    private List<BasicNameValuePair> params = new ArrayList<>();
    private MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();

    public SignedMultipartBuilder addParam(String key, String val) {
        params.add(new BasicNameValuePair(key, val));
        return this;
    }

    public MultipartBody build() {
        // ParamsSigner.sign runs before subapp_type and BDUSS are appended, so unlike the form
        // path, the signer does not see those two entries.
        ParamsSigner.sign(params);

        params.add(new BasicNameValuePair("subapp_type", "high"));
        if(SapiAccountManager.getInstance().isLogin()) {
            params.add(new BasicNameValuePair("BDUSS", SapiAccountManager.getInstance().getSession().bduss));
        }
        Collections.sort(params, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compare((BasicNameValuePair)lhs, (BasicNameValuePair)rhs);
            }

            public int compare(BasicNameValuePair lhs, BasicNameValuePair rhs) {
                return CharOrderComparator.compare(lhs.getName(), rhs.getName());
            }
        });

        StringBuffer md5_source = new StringBuffer(1024);

        for(BasicNameValuePair param : params) {
            String key = param.getName();
            String value = param.getValue();
            // Only null names or values are skipped; an empty string is still sent and hashed,
            // unlike in SignatureInterceptor.signForm.
            if(key != null && value != null) {
                multipartBuilder.addFormDataPart(key, value);
                md5_source.append(key + "=");
                md5_source.append(value);
            }
        }
        // Same scheme as signForm: key=value pairs joined without separators, then the fixed
        // suffix, with the lowercase hex MD5 added as the sign part.
        md5_source.append("SIGN_SECRET_PLACEHOLDER");

        String sign = new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(md5_source.toString())));
        multipartBuilder.addFormDataPart("sign", sign);

        return multipartBuilder.build();
    }

    public void setType(MediaType mediaType) {
        multipartBuilder.setType(mediaType);
    }

    /**
     * File parts go into the same builder and keep their position relative to the text parts, but
     * they never enter the hash.
     */
    public void addPart(String name, String filename, RequestBody body) {
        multipartBuilder.addFormDataPart(name, filename, body);
    }
}
