// Stand-in for the closed Baidu client-update SDK: replaces com.baidu.clientupdate.appinfo.ClientUpdateInfo.
package com.baidu.clientupdate.appinfo;

public class ClientUpdateInfo {
    public String versionName;
}
