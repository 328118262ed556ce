/*
 * Event bundling a post to send: data type code, CreateStatusRequestRaw parameters and files keyed
 * by string. The fields are final, so their references cannot be swapped.
 */
package com.galneria.app.data.event;

import com.galneria.app.data.model.SortedFile;
import com.galneria.app.data.remote.request.CreateStatusRequestRaw;

import java.util.HashMap;

public class PostEvent {

    public final int dataType;

    public final CreateStatusRequestRaw params;

    public final HashMap<String, SortedFile> fileMap;

    public PostEvent(int dataType, CreateStatusRequestRaw params, HashMap<String, SortedFile> fileMap) {
        this.dataType = dataType;
        this.params = params;
        this.fileMap = fileMap;
    }
}
