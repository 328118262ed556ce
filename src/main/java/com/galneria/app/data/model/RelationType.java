/*
 * Integer codes 1 to 8 for the relation to another user: mutual follow, following, fan, none,
 * stranger, blocked by me, blocked me, and mutually blocked by the system.
 */
package com.galneria.app.data.model;

public class RelationType {

    //互相关注
    public static final int FOLLOW_EACH = 1;
    //已关注
    public static final int FOLLOWED = 2;
    //粉丝
    public static final int FANS = 3;
    //暂无
    public static final int NONE = 4;
    //陌生人
    public static final int MIME = 5;
    //已拉黑
    public static final int BLACKED = 6;
    //被拉黑
    public static final int BE_BLACKED = 7;
    //互相拉黑（系统）
    public static final int BLACKED_EACH = 8;

}
