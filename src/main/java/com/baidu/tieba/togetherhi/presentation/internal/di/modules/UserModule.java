/*
 * Exposes ten page-level use cases for injection: each @Provides method receives an injected use
 * case and returns that same object unchanged, under the same type. The factory classes in this
 * package call these methods, one per binding. None of these methods carries a scope annotation
 * here.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.ActivityDetailUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AddressUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumUserHighUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumDataUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumDetailUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumPhotoUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.LocationUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.PageUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.StartUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.UserCenterUseCase;

import dagger.Module;
import dagger.Provides;

/**
 * 页面内共享的用例：每个组件只创建一份
 */
@Module
public class UserModule {

    /**
     * Holds no state, so any instance behaves the same.
     */
    public UserModule() {
    }

    /**
     * Returns its argument as is; which instance arrives depends on how AlbumPhotoUseCase itself
     * is provided.
     */
    @Provides AlbumPhotoUseCase provideAlbumAttentionPageList(AlbumPhotoUseCase useCase) {
        return useCase;
    }

    @Provides AlbumUserHighUseCase provideAlbumUserPageList(AlbumUserHighUseCase useCase) {
        return useCase;
    }

    @Provides AlbumDetailUseCase provideAlbumAllPageList(AlbumDetailUseCase useCase) {
        return useCase;
    }

    @Provides ActivityDetailUseCase provideActivityDetail(ActivityDetailUseCase useCase) {
        return useCase;
    }

    @Provides UserCenterUseCase provideUserCenter(UserCenterUseCase useCase) {
        return useCase;
    }

    @Provides AlbumDataUseCase provideCreateAlbum(AlbumDataUseCase useCase) {
        return useCase;
    }

    @Provides LocationUseCase provideLocationPoiUseCase(LocationUseCase useCase) {
        return useCase;
    }

    @Provides AddressUseCase provideSearchLocationUseCase(AddressUseCase useCase) {
        return useCase;
    }

    @Provides PageUseCase provideMessageCenterUseCase(PageUseCase useCase) {
        return useCase;
    }

    /**
     * Like the others, a null argument would be returned and then rejected by the matching
     * factory's null check.
     */
    @Provides StartUseCase provideStartUseCase(StartUseCase useCase) {
        return useCase;
    }
}
