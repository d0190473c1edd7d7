// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.utils.enums.Domain.
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE,
    DOMAIN_QA
}
