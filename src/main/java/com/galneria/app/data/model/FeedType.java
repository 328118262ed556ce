/*
 * Integer codes 1 to 7 naming the source of a feed: follows, recommended, purchased, liked, a
 * post's detail, a post list and a personal page.
 */
package com.galneria.app.data.model;

public class FeedType {

    //关注
    public static final int FOLLOWS = 1;
    //推荐
    public static final int RECOMMEND = 2;
    //已购
    public static final int PURCHASED = 3;
    //赞过
    public static final int LIKES = 4;
    //推文详情
    public static final int STATUS_DETAIL = 5;
    //推文列表
    public static final int STATUS_LIST = 6;
    //个人信息
    public static final int PERSONAL = 7;

}
