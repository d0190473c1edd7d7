// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.utils.enums.LoginShareStrategy.
package com.baidu.sapi2.utils.enums;

public enum LoginShareStrategy {
    CHOICE
}
