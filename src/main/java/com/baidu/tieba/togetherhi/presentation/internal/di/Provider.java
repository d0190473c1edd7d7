/*
 * Generic interface whose single get method supplies a value of type C.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di;

//提供者接口
public interface Provider<C>{
    C get();
}
