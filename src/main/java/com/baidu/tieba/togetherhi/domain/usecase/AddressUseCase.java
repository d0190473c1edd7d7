/*
 * Looks up locations for an address text: the caller sets the address, then buildObservable hands
 * it to the repository's getLocationByAddress, and the two executors are passed up to PageRequest.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

public class AddressUseCase extends PageRequest{

    private final TogetherRepository repository;
    /**
     * Read only when buildObservable runs, so setAddressName must come first; until then the field
     * is empty.
     */
    private String addressName = "";

    @Inject
    public AddressUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setAddressName(String address) {
        this.addressName = address;
    }

    @Override
    public Observable buildObservable() {
        return this.repository.getLocationByAddress(addressName);
    }
}
