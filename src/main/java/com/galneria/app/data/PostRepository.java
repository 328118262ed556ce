/*
 * Declares the posting operations, both returned as RxJava Observables: paging a user's followed
 * users, and creating a status from a CreateStatusRequestRaw, which emits a StatusResponse.
 */
package com.galneria.app.data;

import com.galneria.app.data.remote.request.CreateStatusRequestRaw;
import com.galneria.app.data.remote.response.BaseUserResponse;
import com.galneria.app.data.remote.response.NextResponse;
import com.galneria.app.data.remote.response.StatusResponse;

import java.util.List;

import rx.Observable;

public interface PostRepository {

    /**
     * Paged by the next value and count, as PersonalRepository.getFollows.
     */
    Observable<NextResponse<List<BaseUserResponse>>> getFollows(String userId, String next, int count);

    Observable<StatusResponse> createStatus(CreateStatusRequestRaw request);


}
