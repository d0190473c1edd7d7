/*
 * Envelope base whose subclasses each supply a getData payload and may narrow its return type.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

public abstract class EntityWraper extends BaseEntityWraper {
    /***
     * 所有请求Result的数据Getter，确保所有的请求Result类都实现了此接口
     */
    public abstract Object getData();
}
