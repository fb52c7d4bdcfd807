package com.soltanor.android.network;

/** Wrapper class that exposes the resources associated with Google Play services. */
public final class R {

  public static final class styleable {
    public static final int[] LoadingImageView = {
        R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop
    };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
  }

  public static final class string {
    public static final int common_google_play_services_unknown_issue = 2131296296;
    public static final int common_google_play_services_update_button = 2131296299;
    public static final int common_google_play_services_update_text = 2131296300;
    public static final int common_google_play_services_update_title = 2131296301;
    public static final int common_google_play_services_updating_text = 2131296302;
    public static final int common_google_play_services_updating_title = 2131296303;
    public static final int common_open_on_phone = 2131296304;
    public static final int common_google_play_services_api_unavailable_text = 2131296278;
    public static final int common_google_play_services_enable_button = 2131296279;
    public static final int common_google_play_services_enable_text = 2131296280;
    public static final int common_google_play_services_enable_title = 2131296281;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131296282;
    public static final int common_google_play_services_install_button = 2131296283;
    public static final int common_google_play_services_install_text_phone = 2131296284;
    public static final int common_google_play_services_install_text_tablet = 2131296285;
    public static final int common_google_play_services_install_title = 2131296286;
    public static final int common_google_play_services_invalid_account_text = 2131296287;
    public static final int common_google_play_services_invalid_account_title = 2131296288;
    public static final int common_google_play_services_needs_enabling_title = 2131296289;
    public static final int common_google_play_services_network_error_text = 2131296290;
    public static final int common_google_play_services_network_error_title = 2131296291;
    public static final int common_google_play_services_notification_needs_update_title = 2131296292;
    public static final int common_google_play_services_notification_ticker = 2131296293;
    public static final int common_google_play_services_sign_in_failed_text = 2131296294;
    public static final int common_google_play_services_sign_in_failed_title = 2131296295;
    public static final int common_google_play_services_unsupported_text = 2131296297;
    public static final int common_google_play_services_unsupported_title = 2131296298;
    public static final int common_android_wear_notification_needs_update_text = 2131296275;
    public static final int common_android_wear_update_text = 2131296276;
    public static final int common_android_wear_update_title = 2131296277;
    public static final int common_signin_button_text = 2131296305;
    public static final int common_signin_button_text_long = 2131296306;
    public static final int auth_google_play_services_client_facebook_display_name = 2131296538;
    public static final int auth_google_play_services_client_google_display_name = 2131296539;
    public static final int app_name = 2131296535;
  }

  public static final class integer {
    public static final int google_play_services_version = 2131427337;
  }

  public static final class id {
    public static final int adjust_height = 2131689530;
    public static final int adjust_width = 2131689531;
    public static final int none = 2131689490;
  }

  public static final class drawable {
    public static final int common_full_open_on_phone = 2130837611;
    public static final int common_ic_googleplayservices = 2130837612;
    public static final int common_signin_btn_icon_dark = 2130837613;
    public static final int common_signin_btn_icon_disabled_dark = 2130837614;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837615;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837616;
    public static final int common_signin_btn_icon_disabled_light = 2130837617;
    public static final int common_signin_btn_icon_focus_dark = 2130837618;
    public static final int common_signin_btn_icon_focus_light = 2130837619;
    public static final int common_signin_btn_icon_light = 2130837620;
    public static final int common_signin_btn_icon_normal_dark = 2130837621;
    public static final int common_signin_btn_icon_normal_light = 2130837622;
    public static final int common_signin_btn_icon_pressed_dark = 2130837623;
    public static final int common_signin_btn_icon_pressed_light = 2130837624;
    public static final int common_signin_btn_text_dark = 2130837625;
    public static final int common_signin_btn_text_disabled_dark = 2130837626;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837627;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837628;
    public static final int common_signin_btn_text_disabled_light = 2130837629;
    public static final int common_signin_btn_text_focus_dark = 2130837630;
    public static final int common_signin_btn_text_focus_light = 2130837631;
    public static final int common_signin_btn_text_light = 2130837632;
    public static final int common_signin_btn_text_normal_dark = 2130837633;
    public static final int common_signin_btn_text_normal_light = 2130837634;
    public static final int common_signin_btn_text_pressed_dark = 2130837635;
    public static final int common_signin_btn_text_pressed_light = 2130837636;
    public static final int ic_plusone_medium_off_client = 2130837678;
    public static final int ic_plusone_small_off_client = 2130837679;
    public static final int ic_plusone_standard_off_client = 2130837680;
    public static final int ic_plusone_tall_off_client = 2130837681;
  }

  public static final class color {
    public static final int common_action_bar_splitter = 2131623973;
    public static final int common_signin_btn_dark_text_default = 2131623974;
    public static final int common_signin_btn_dark_text_disabled = 2131623975;
    public static final int common_signin_btn_dark_text_focused = 2131623976;
    public static final int common_signin_btn_dark_text_pressed = 2131623977;
    public static final int common_signin_btn_default_background = 2131623978;
    public static final int common_signin_btn_light_text_default = 2131623979;
    public static final int common_signin_btn_light_text_disabled = 2131623980;
    public static final int common_signin_btn_light_text_focused = 2131623981;
    public static final int common_signin_btn_light_text_pressed = 2131623982;
    public static final int common_signin_btn_text_dark = 2131624197;
    public static final int common_signin_btn_text_light = 2131624198;
  }


  public static final class attr {
    public static final int circleCrop = 2130772241;
    public static final int imageAspectRatio = 2130772240;
    public static final int imageAspectRatioAdjust = 2130772239;
  }

}
