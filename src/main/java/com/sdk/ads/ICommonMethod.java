package com.sdk.ads;

/**
 * The ad and payment methods a channel implements; AdManager forwards the game's calls to the
 * registered implementation.
 */
public interface ICommonMethod {
    void on_app_exit();
    void post_show_inter(int showIndex, long sec);
    void post_show_banner(int showIndex, long sec);
    void post_show_video(int type, long sec);
    void do_pay(String productId);
    void post_hide_banner_invisible(int show_index, long sec);
}
