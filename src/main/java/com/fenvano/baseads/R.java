package com.fenvano.baseads;

public final class R {
  private R() {
  }

  public static final class color {
    public static int adBadgeBackground = 2131099675;

    public static int adBadgeTextColor = 2131099676;

    private color() {
    }
  }

  public static final class drawable {
    public static int background_ad_badge = 2131230994;

    public static int bg_ad_choice_white = 2131231030;

    public static int bg_ad_notification_gray = 2131231031;

    public static int bg_circle_gray300 = 2131231035;

    public static int bg_circle_overlay = 2131231036;

    public static int bg_circle_white = 2131231037;

    public static int bg_common_native_primary_button = 2131231038;

    public static int bg_cta_ads = 2131231039;

    public static int bg_fsn_ad = 2131231043;

    public static int ic_close_48 = 2131231223;

    public static int ic_close_gray_48 = 2131231225;

    public static int ic_down = 2131231236;

    public static int ic_dropdown_black_24dp = 2131231239;

    public static int ic_native_full_close = 2131231316;

    private drawable() {
    }
  }

  public static final class id {
    public static int adNativeContainer = 2131361873;

    public static int adViewContainer = 2131361879;

    public static int ad_advertiser = 2131361880;

    public static int ad_app_icon = 2131361881;

    public static int ad_badge = 2131361882;

    public static int ad_body = 2131361883;

    public static int ad_call_to_action = 2131361884;

    public static int ad_headline = 2131361887;

    public static int ad_media = 2131361888;

    public static int ad_notification_view = 2131361889;

    public static int ad_price = 2131361891;

    public static int ad_stars = 2131361892;

    public static int ad_unit_content = 2131361893;

    public static int background = 2131361990;

    public static int banner_ad = 2131361991;

    public static int bgBlur = 2131362002;

    public static int body = 2131362007;

    public static int clText = 2131362100;

    public static int guideline = 2131362237;

    public static int imageClose = 2131362260;

    public static int iv_close = 2131362322;

    public static int loading_ads_progress = 2131362355;

    public static int loading_dialog_tv = 2131362358;

    public static int native_ad_view = 2131362625;

    public static int shimmerViewContainer = 2131362783;

    public static int shimmer_view_container = 2131362784;

    public static int tvCountDown = 2131362901;

    public static int view_d = 2131362972;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_native_fullscreen = 2131558436;

    public static int collapsible_banner_ads = 2131558469;

    public static int collapsible_native_ads = 2131558470;

    public static int dialog_loading_ads = 2131558503;

    public static int full_native_ads = 2131558529;

    public static int full_screen_native_ad = 2131558530;

    public static int full_screen_native_ads = 2131558531;

    public static int tmp_layout = 2131558720;

    public static int waterfall_banner_ads = 2131558721;

    private layout() {
    }
  }

  public static final class string {
    public static int ads_coming_next = 2131951646;

    public static int ads_coming_next2 = 2131951647;

    public static int loading_ads = 2131951930;

    public static int loading_content = 2131951931;

    public static int sponsored_content = 2131952203;

    private string() {
    }
  }

  public static final class style {
    public static int BaseAdsButton = 2132017467;

    public static int CTAButton = 2132017473;

    private style() {
    }
  }

  public static final class xml {
    public static int remote_config_defaults = 2132148235;

    private xml() {
    }
  }
}
