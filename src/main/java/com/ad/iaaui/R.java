package com.ad.iaaui;

/**
 * Wrapper class for the application's resources.
 */
public final class R {

  private R() {}

  public static final class color {
    public static final int agree_stroke = 0x7f06018b;
    public static final int bg_container = 0x7f06018c;
    public static final int bg_web_view_title = 0x7f06018d;
    public static final int bt_agree_normal = 0x7f06018f;
    public static final int bt_agree_pressed = 0x7f060190;
    public static final int bt_reject_normal = 0x7f060191;
    public static final int bt_reject_pressed = 0x7f060192;
    public static final int reject_stroke_normal = 0x7f0601ac;
    public static final int reject_stroke_pressed = 0x7f0601ad;
    public static final int text_content = 0x7f0601ca;
    public static final int text_title = 0x7f0601cb;
    public static final int text_web_view_title = 0x7f0601cc;
    public static final int white = 0x7f060189;

    private color() {}
  }

  public static final class drawable {
    public static final int hx_contacts = 0x7f080288;
    public static final int hx_privacy = 0x7f0802ac;
    public static final int ic_launcher_background = 0x7f0802af;
    public static final int ic_launcher_foreground = 0x7f0802b0;
    public static final int icon_back = 0x7f0802b3;
    public static final int ys_btn_no_normal = 0x7f0803e0;
    public static final int ys_btn_no_pressed = 0x7f0803e1;
    public static final int ys_btn_no_selector = 0x7f0803e2;
    public static final int ys_btn_yes_normal = 0x7f0803e3;
    public static final int ys_btn_yes_pressed = 0x7f0803e4;
    public static final int ys_btn_yes_selector = 0x7f0803e5;
    public static final int ys_privacy_bg = 0x7f0803ed;

    private drawable() {}
  }

  public static final class id {
    public static final int btn_container = 0x7f0a0444;
    public static final int iv_back = 0x7f0a047d;
    public static final int privacy_btn_no = 0x7f0a05be;
    public static final int privacy_btn_yes = 0x7f0a05bf;
    public static final int privacy_content = 0x7f0a05c0;
    public static final int privacy_title = 0x7f0a05c1;
    public static final int tv_privacy_content = 0x7f0a05e9;
    public static final int tv_title = 0x7f0a05eb;
    public static final int web_progressBar = 0x7f0a05f2;
    public static final int web_wv = 0x7f0a05f3;

    private id() {}
  }

  public static final class layout {
    public static final int hx_activity_webview = 0x7f0d0134;
    public static final int hx_policy = 0x7f0d0137;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0004;
    public static final int ic_launcher_round = 0x7f0f0005;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f12003b;
    public static final int policy_content = 0x7f12024c;
    public static final int policy_title = 0x7f12024d;

    private string() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f15000a;
    public static final int data_extraction_rules = 0x7f15000b;

    private xml() {}
  }
}
