package com.j9906869.dlx;

public final class R {

    public static final class styleable {

        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamily = new int[] {
                2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973
        };
        public static final int[] FontFamilyFont = new int[] {
                2130771974, 2130771975, 2130771976
        };
    }

    public static final class style {

        public static final int AppTheme = 2131230730;
        public static final int TextAppearance_Compat_Notification = 2131230720;
        public static final int TextAppearance_Compat_Notification_Info = 2131230721;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131230722;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131230731;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131230732;
        public static final int TextAppearance_Compat_Notification_Media = 2131230723;
        public static final int TextAppearance_Compat_Notification_Time = 2131230724;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131230725;
        public static final int TextAppearance_Compat_Notification_Title = 2131230726;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131230727;
        public static final int Widget_Compat_NotificationActionContainer = 2131230728;
        public static final int Widget_Compat_NotificationActionText = 2131230729;
    }

    public static final class string {

        public static final int app_name = 2130968577;
        public static final int back = 2130968578;
        public static final int cancel = 2130968579;
        public static final int confirm = 2130968580;
        public static final int prompt = 2130968581;
        public static final int status_bar_notification_info_overflow = 2130968576;
    }

    public static final class layout {

        public static final int mo_fnimgclip = 2130903040;
        public static final int mo_movieplayer_main_layout = 2130903041;
        public static final int notification_action = 2130903042;
        public static final int notification_action_tombstone = 2130903043;
        public static final int notification_media_action = 2130903044;
        public static final int notification_media_cancel_action = 2130903045;
        public static final int notification_template_big_media = 2130903046;
        public static final int notification_template_big_media_custom = 2130903047;
        public static final int notification_template_big_media_narrow = 2130903048;
        public static final int notification_template_big_media_narrow_custom = 2130903049;
        public static final int notification_template_custom_big = 2130903050;
        public static final int notification_template_icon_group = 2130903051;
        public static final int notification_template_lines_media = 2130903052;
        public static final int notification_template_media = 2130903053;
        public static final int notification_template_media_custom = 2130903054;
        public static final int notification_template_part_chronometer = 2130903055;
        public static final int notification_template_part_time = 2130903056;
        public static final int nvnavigation_item_layout = 2130903057;
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361792;
        public static final int status_bar_notification_info_maxnum = 2131361793;
    }

    public static final class id {

        public static final int action0 = 2131296292;
        public static final int action_container = 2131296289;
        public static final int action_divider = 2131296296;
        public static final int action_image = 2131296290;
        public static final int action_text = 2131296291;
        public static final int actions = 2131296306;
        public static final int async = 2131296261;
        public static final int backBtn = 2131296272;
        public static final int blocking = 2131296262;
        public static final int cancel_action = 2131296293;
        public static final int centerPlayBtn = 2131296288;
        public static final int chronometer = 2131296301;
        public static final int coverImage = 2131296270;
        public static final int currentTimeLabel = 2131296277;
        public static final int customBtnLayout = 2131296274;
        public static final int end_padder = 2131296308;
        public static final int footLayout = 2131296275;
        public static final int forever = 2131296263;
        public static final int fullScreenBtn = 2131296278;
        public static final int headLayout = 2131296271;
        public static final int icon = 2131296303;
        public static final int icon_group = 2131296307;
        public static final int imgClipView = 2131296267;
        public static final int imgView = 2131296266;
        public static final int info = 2131296302;
        public static final int italic = 2131296264;
        public static final int itemImage = 2131296309;
        public static final int itemText = 2131296310;
        public static final int line1 = 2131296256;
        public static final int line3 = 2131296257;
        public static final int loadingProgress = 2131296269;
        public static final int media_actions = 2131296295;
        public static final int normal = 2131296265;
        public static final int notification_background = 2131296304;
        public static final int notification_main_column = 2131296298;
        public static final int notification_main_column_container = 2131296297;
        public static final int playOrPauseBtn = 2131296276;
        public static final int progressSeekBar = 2131296280;
        public static final int right_icon = 2131296305;
        public static final int right_side = 2131296299;
        public static final int seekIcon = 2131296286;
        public static final int seekInfoText = 2131296287;
        public static final int status_bar_latest_event_content = 2131296294;
        public static final int text = 2131296258;
        public static final int text2 = 2131296259;
        public static final int time = 2131296300;
        public static final int title = 2131296260;
        public static final int titleText = 2131296273;
        public static final int totalTimeLabel = 2131296279;
        public static final int touchSeekLayout = 2131296285;
        public static final int touch_light_seekBar = 2131296282;
        public static final int touch_volumn_seekBar = 2131296284;
        public static final int videoView = 2131296268;
        public static final int video_player_light_layout = 2131296281;
        public static final int video_player_volumn_layout = 2131296283;
    }

    public static final class drawable {

        public static final int mo_video_player_back = 2130837504;
        public static final int mo_video_player_light_big = 2130837505;
        public static final int mo_video_player_light_small = 2130837506;
        public static final int mo_video_player_next = 2130837507;
        public static final int mo_video_player_pause = 2130837508;
        public static final int mo_video_player_play = 2130837509;
        public static final int mo_video_player_set = 2130837510;
        public static final int mo_video_player_shape = 2130837511;
        public static final int mo_video_player_slider = 2130837512;
        public static final int mo_video_player_touch_backward = 2130837513;
        public static final int mo_video_player_touch_forward = 2130837514;
        public static final int mo_video_player_touch_light = 2130837515;
        public static final int mo_video_player_touch_volumn = 2130837516;
        public static final int mo_video_player_volumn_big = 2130837517;
        public static final int mo_video_player_volumn_small = 2130837518;
        public static final int mo_videoplayer_cancel_fullscreen = 2130837519;
        public static final int mo_videoplayer_fullscreen = 2130837520;
        public static final int movieplayer_back = 2130837521;
        public static final int movieplayer_full = 2130837522;
        public static final int movieplayer_pause = 2130837523;
        public static final int movieplayer_play = 2130837524;
        public static final int movieplayer_unfull = 2130837525;
        public static final int notification_action_background = 2130837526;
        public static final int notification_bg = 2130837527;
        public static final int notification_bg_low = 2130837528;
        public static final int notification_bg_low_normal = 2130837529;
        public static final int notification_bg_low_pressed = 2130837530;
        public static final int notification_bg_normal = 2130837531;
        public static final int notification_bg_normal_pressed = 2130837532;
        public static final int notification_icon_background = 2130837533;
        public static final int notification_template_icon_bg = 2130837545;
        public static final int notification_template_icon_low_bg = 2130837546;
        public static final int notification_tile_bg = 2130837534;
        public static final int notify_panel_notification_icon_bg = 2130837535;
        public static final int tmall1 = 2130837536;
        public static final int tmall2 = 2130837537;
        public static final int tmall3 = 2130837538;
        public static final int tmall4 = 2130837539;
        public static final int uiinput_text_cusor_drawable = 2130837540;
        public static final int uz_copyright = 2130837541;
        public static final int uz_icon = 2130837542;
        public static final int uz_pull_down_refresh_arrow = 2130837543;
        public static final int uz_splash_bg = 2130837544;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131099652;
        public static final int compat_button_inset_vertical_material = 2131099653;
        public static final int compat_button_padding_horizontal_material = 2131099654;
        public static final int compat_button_padding_vertical_material = 2131099655;
        public static final int compat_control_corner_material = 2131099656;
        public static final int notification_action_icon_size = 2131099657;
        public static final int notification_action_text_size = 2131099658;
        public static final int notification_big_circle_margin = 2131099659;
        public static final int notification_content_margin_start = 2131099649;
        public static final int notification_large_icon_height = 2131099660;
        public static final int notification_large_icon_width = 2131099661;
        public static final int notification_main_column_padding_top = 2131099650;
        public static final int notification_media_narrow_margin = 2131099651;
        public static final int notification_right_icon_size = 2131099662;
        public static final int notification_right_side_padding_top = 2131099648;
        public static final int notification_small_icon_background_padding = 2131099663;
        public static final int notification_small_icon_size_as_large = 2131099664;
        public static final int notification_subtext_size = 2131099665;
        public static final int notification_top_pad = 2131099666;
        public static final int notification_top_pad_large_text = 2131099667;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131165184;
        public static final int notification_icon_bg_color = 2131165185;
        public static final int notification_material_background_media_default_color = 2131165186;
        public static final int primary_text_default_material_dark = 2131165187;
        public static final int ripple_material_light = 2131165188;
        public static final int secondary_text_default_material_dark = 2131165189;
        public static final int secondary_text_default_material_light = 2131165190;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {

        public static final int font = 2130771975;
        public static final int fontProviderAuthority = 2130771968;
        public static final int fontProviderCerts = 2130771971;
        public static final int fontProviderFetchStrategy = 2130771972;
        public static final int fontProviderFetchTimeout = 2130771973;
        public static final int fontProviderPackage = 2130771969;
        public static final int fontProviderQuery = 2130771970;
        public static final int fontStyle = 2130771974;
        public static final int fontWeight = 2130771976;
    }

}
