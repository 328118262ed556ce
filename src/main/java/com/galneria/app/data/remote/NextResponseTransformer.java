package com.galneria.app.data.remote;

import com.galneria.app.data.remote.response.NextResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps a page: a meta code (e.g. "NoMoreDataError" past the last page) becomes an
 * APIException; otherwise the cursor of the following page goes to exportCursor and the items
 * are emitted.
 */
public abstract class NextResponseTransformer<T> implements Observable.Transformer<NextResponse<T>, T> {

    public abstract void exportCursor(String next);

    @Override
    public Observable<T> call(Observable<NextResponse<T>> observable) {
        return observable.map(new Func1<NextResponse<T>, T>() {
            @Override
            public T call(NextResponse<T> response) {
                T data = ResponseTransformer.unwrap(response);
                exportCursor(response.getNext());
                return data;
            }
        });
    }
}
