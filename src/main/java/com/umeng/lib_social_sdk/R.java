package com.umeng.lib_social_sdk;

public final class R {
    public static final class drawable {
        public static final int umeng_socialize_fav = 0x7f0200dc;
        public static final int umeng_socialize_more = 0x7f0200dd;
        public static final int umeng_socialize_qq = 0x7f0200de;
        public static final int umeng_socialize_qzone = 0x7f0200df;
        public static final int umeng_socialize_share_music = 0x7f0200e0;
        public static final int umeng_socialize_share_pic = 0x7f0200e1;
        public static final int umeng_socialize_share_video = 0x7f0200e2;
        public static final int umeng_socialize_shareboard_item_background = 0x7f0200e3;
        public static final int umeng_socialize_sina = 0x7f0200e4;
        public static final int umeng_socialize_title_back_bt = 0x7f0200e5;
        public static final int umeng_socialize_title_back_bt_normal = 0x7f0200e6;
        public static final int umeng_socialize_title_back_bt_selected = 0x7f0200e7;
        public static final int umeng_socialize_title_right_bt = 0x7f0200e8;
        public static final int umeng_socialize_title_right_bt_normal = 0x7f0200e9;
        public static final int umeng_socialize_title_right_bt_selected = 0x7f0200ea;
        public static final int umeng_socialize_wechat = 0x7f0200eb;
        public static final int umeng_socialize_window_shadow_pad = 0x7f0200ec;
        public static final int umeng_socialize_wxcircle = 0x7f0200ed;
        public static final int umeng_socialize_x_button = 0x7f0200ee;
    }
    public static final class dimen {
        public static final int alphabet_size = 0x7f090052;
        public static final int umeng_socialize_pad_window_height = 0x7f09008e;
        public static final int umeng_socialize_pad_window_width = 0x7f09008f;
    }
    public static final class color {
        public static final int umeng_socialize_color_group = 0x7f0d0083;
        public static final int umeng_socialize_comments_bg = 0x7f0d0084;
        public static final int umeng_socialize_divider = 0x7f0d0085;
        public static final int umeng_socialize_edit_bg = 0x7f0d0086;
        public static final int umeng_socialize_grid_divider_line = 0x7f0d0087;
        public static final int umeng_socialize_list_item_bgcolor = 0x7f0d0088;
        public static final int umeng_socialize_list_item_textcolor = 0x7f0d0089;
        public static final int umeng_socialize_text_friends_list = 0x7f0d008a;
        public static final int umeng_socialize_text_share_content = 0x7f0d008b;
        public static final int umeng_socialize_text_time = 0x7f0d008c;
        public static final int umeng_socialize_text_title = 0x7f0d008d;
        public static final int umeng_socialize_text_ucenter = 0x7f0d008e;
        public static final int umeng_socialize_ucenter_bg = 0x7f0d008f;
    }
    public static final class anim {
        public static final int umeng_socialize_fade_in = 0x7f050013;
        public static final int umeng_socialize_fade_out = 0x7f050014;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f050015;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f050016;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f050017;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f050018;
    }
    public static final class layout {
        public static final int umeng_socialize_oauth_dialog = 0x7f040072;
        public static final int umeng_socialize_post_share = 0x7f040073;
        public static final int umeng_socialize_shareboard_item = 0x7f040074;
        public static final int umeng_socialize_titile_bar = 0x7f040075;
    }
    public static final class id {
        public static final int progress_bar_parent = 0x7f0e0168;
        public static final int umeng_socialize_follow = 0x7f0e0166;
        public static final int umeng_socialize_follow_check = 0x7f0e0167;
        public static final int umeng_socialize_follow_layout = 0x7f0e016c;
        public static final int umeng_socialize_location_ic = 0x7f0e016e;
        public static final int umeng_socialize_location_progressbar = 0x7f0e016f;
        public static final int umeng_socialize_share_at = 0x7f0e0170;
        public static final int umeng_socialize_share_bottom_area = 0x7f0e016b;
        public static final int umeng_socialize_share_edittext = 0x7f0e0175;
        public static final int umeng_socialize_share_image = 0x7f0e0171;
        public static final int umeng_socialize_share_location = 0x7f0e016d;
        public static final int umeng_socialize_share_previewImg = 0x7f0e0172;
        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0e0174;
        public static final int umeng_socialize_share_previewImg_remove = 0x7f0e0173;
        public static final int umeng_socialize_share_root = 0x7f0e0169;
        public static final int umeng_socialize_share_titlebar = 0x7f0e016a;
        public static final int umeng_socialize_share_word_num = 0x7f0e0176;
        public static final int umeng_socialize_shareboard_image = 0x7f0e0177;
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f0e0178;
        public static final int umeng_socialize_title_bar_leftBt = 0x7f0e0179;
        public static final int umeng_socialize_title_bar_middleTv = 0x7f0e017a;
        public static final int umeng_socialize_title_bar_middle_tab = 0x7f0e017b;
        public static final int umeng_socialize_title_bar_rightBt = 0x7f0e017e;
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0e017f;
        public static final int umeng_socialize_title_middle_left = 0x7f0e017c;
        public static final int umeng_socialize_title_middle_right = 0x7f0e017d;
        public static final int umeng_socialize_titlebar = 0x7f0e0165;
        public static final int webView = 0x7f0e009b;
    }
    public static final class string {
        public static final int pull_to_refresh_pull_label = 0x7f080038;
        public static final int pull_to_refresh_refreshing_label = 0x7f080039;
        public static final int pull_to_refresh_release_label = 0x7f08003a;
        public static final int pull_to_refresh_tap_label = 0x7f08003b;
        public static final int umeng_example_home_btn_plus = 0x7f08004b;
        public static final int umeng_socialize_back = 0x7f08004c;
        public static final int umeng_socialize_cancel_btn_str = 0x7f08004d;
        public static final int umeng_socialize_comment = 0x7f08004e;
        public static final int umeng_socialize_comment_detail = 0x7f08004f;
        public static final int umeng_socialize_content_hint = 0x7f080050;
        public static final int umeng_socialize_friends = 0x7f080051;
        public static final int umeng_socialize_img_des = 0x7f080052;
        public static final int umeng_socialize_login = 0x7f080053;
        public static final int umeng_socialize_login_qq = 0x7f080054;
        public static final int umeng_socialize_mail = 0x7f080055;
        public static final int umeng_socialize_msg_hor = 0x7f080056;
        public static final int umeng_socialize_msg_min = 0x7f080057;
        public static final int umeng_socialize_msg_sec = 0x7f080058;
        public static final int umeng_socialize_near_At = 0x7f080059;
        public static final int umeng_socialize_network_break_alert = 0x7f08005a;
        public static final int umeng_socialize_send = 0x7f08005b;
        public static final int umeng_socialize_send_btn_str = 0x7f08005c;
        public static final int umeng_socialize_share = 0x7f08005d;
        public static final int umeng_socialize_share_content = 0x7f08005e;
        public static final int umeng_socialize_sina = 0x7f08005f;
        public static final int umeng_socialize_sms = 0x7f080060;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f080061;
        public static final int umeng_socialize_text_alipay_key = 0x7f080062;
        public static final int umeng_socialize_text_authorize = 0x7f080063;
        public static final int umeng_socialize_text_choose_account = 0x7f080064;
        public static final int umeng_socialize_text_comment_hint = 0x7f080065;
        public static final int umeng_socialize_text_douban_key = 0x7f080066;
        public static final int umeng_socialize_text_evernote_key = 0x7f080067;
        public static final int umeng_socialize_text_facebook_key = 0x7f080068;
        public static final int umeng_socialize_text_flickr_key = 0x7f080069;
        public static final int umeng_socialize_text_foursquare_key = 0x7f08006a;
        public static final int umeng_socialize_text_friend_list = 0x7f08006b;
        public static final int umeng_socialize_text_googleplus_key = 0x7f08006c;
        public static final int umeng_socialize_text_instagram_key = 0x7f08006d;
        public static final int umeng_socialize_text_kakao_key = 0x7f08006e;
        public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f08006f;
        public static final int umeng_socialize_text_line_key = 0x7f080070;
        public static final int umeng_socialize_text_linkedin_key = 0x7f080071;
        public static final int umeng_socialize_text_loading_message = 0x7f080072;
        public static final int umeng_socialize_text_login_fail = 0x7f080073;
        public static final int umeng_socialize_text_more_key = 0x7f080074;
        public static final int umeng_socialize_text_pinterest_key = 0x7f080075;
        public static final int umeng_socialize_text_pocket_key = 0x7f080076;
        public static final int umeng_socialize_text_qq_key = 0x7f080077;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f080078;
        public static final int umeng_socialize_text_renren_key = 0x7f080079;
        public static final int umeng_socialize_text_sina_key = 0x7f08007a;
        public static final int umeng_socialize_text_tencent_key = 0x7f08007b;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f08007c;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f08007d;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f08007e;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f08007f;
        public static final int umeng_socialize_text_tumblr_key = 0x7f080080;
        public static final int umeng_socialize_text_twitter_key = 0x7f080081;
        public static final int umeng_socialize_text_ucenter = 0x7f080082;
        public static final int umeng_socialize_text_unauthorize = 0x7f080083;
        public static final int umeng_socialize_text_visitor = 0x7f080084;
        public static final int umeng_socialize_text_waitting = 0x7f080085;
        public static final int umeng_socialize_text_waitting_message = 0x7f080086;
        public static final int umeng_socialize_text_waitting_qq = 0x7f080087;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f080088;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f080089;
        public static final int umeng_socialize_text_waitting_share = 0x7f08008a;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f08008b;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f08008c;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f08008d;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f08008e;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f08008f;
        public static final int umeng_socialize_text_weixin_fav_key = 0x7f080090;
        public static final int umeng_socialize_text_weixin_key = 0x7f080091;
        public static final int umeng_socialize_text_wenxin_fav = 0x7f080092;
        public static final int umeng_socialize_text_whatsapp_key = 0x7f080093;
        public static final int umeng_socialize_text_ydnote_key = 0x7f080094;
        public static final int umeng_socialize_text_yixin_key = 0x7f080095;
        public static final int umeng_socialize_text_yixincircle_key = 0x7f080096;
        public static final int umeng_socialize_tip_blacklist = 0x7f080097;
        public static final int umeng_socialize_tip_loginfailed = 0x7f080098;
        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f080099;
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f08009a;
    }
    public static final class style {
        public static final int ACPLDialog = 0x7f0a008d;
        public static final int Theme_UMDefault = 0x7f0a011c;
        public static final int Theme_UMDialog = 0x7f0a011d;
        public static final int umeng_socialize_action_bar_item_im = 0x7f0a017a;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f0a017b;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a017c;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f0a017d;
        public static final int umeng_socialize_dialog_animations = 0x7f0a017e;
        public static final int umeng_socialize_divider = 0x7f0a017f;
        public static final int umeng_socialize_edit_padding = 0x7f0a0180;
        public static final int umeng_socialize_list_item = 0x7f0a0181;
        public static final int umeng_socialize_popup_dialog = 0x7f0a0182;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f0a0183;
        public static final int umeng_socialize_shareboard_animation = 0x7f0a0184;
    }
}
