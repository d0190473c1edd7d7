// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.SapiAccount.
package com.baidu.sapi2;

/**
 * The signed-in session as the passport server returned it at login.
 */
public class SapiAccount {
    public String uid;
    public String bduss;
    public String displayname;
}
