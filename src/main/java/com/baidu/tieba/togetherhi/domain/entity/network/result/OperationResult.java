/*
 * Result for calls with no payload. getData hands back the envelope's error code string.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

public class OperationResult extends BaseEntityWraper {

    public Object getData(){
        return getError_code();
    }

}
