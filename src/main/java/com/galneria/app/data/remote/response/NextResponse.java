package com.galneria.app.data.remote.response;

/**
 * A paged answer: next is the cursor of the following page.
 */
public class NextResponse<T> extends Response<T> {

    private String next;

    public String getNext() {
        return next;
    }
}
