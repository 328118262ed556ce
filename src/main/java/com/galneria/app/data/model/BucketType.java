/*
 * Integer codes for two upload buckets: 2 for profile data and photos, 1 for posts.
 */
package com.galneria.app.data.model;

public class BucketType {

    //个人信息与照片
    public static final int BUCKET_AVATAR = 2;
    //动态
    public static final int BUCKET_STATUS = 1;

}
