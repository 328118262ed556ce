/*
 * Message calls: a summary of new messages and a paged list of messages of one type.
 */
package com.galneria.app.data;

import com.galneria.app.data.remote.response.AllMessageResponse;
import com.galneria.app.data.remote.response.NewMessageResponse;
import com.galneria.app.data.remote.response.NextResponse;

import rx.Observable;

public interface MessageRepository {

    Observable<NewMessageResponse> getNewMessage();

    /**
     * Pages by maxId and count; DataManager passes the type to the service unchanged.
     */
    Observable<NextResponse<AllMessageResponse>> getMessageByType(int type, String maxId, int count);

}
