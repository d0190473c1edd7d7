// Stand-in for the closed Baidu client-update SDK: replaces com.baidu.clientupdate.appinfo.RuleInfo.
// The stand-in has no update rules, so it carries nothing.
package com.baidu.clientupdate.appinfo;

public class RuleInfo {
}
