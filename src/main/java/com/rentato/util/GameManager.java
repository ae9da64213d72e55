package com.rentato.util;

/**
 * 游戏与 native 层通信类
 */
public class GameManager {

  public GameManager(){
  }

  /**
   *  cpp 层调用 java 层的入口
   */
  public static  void cpp_java(int orderId){
  }

  /**
   * 客户端调用， 请求支付
   * @param str  商品ID
   */
  public static native void native_purchase(String str);

  /**
   *   客户端调用， 支付完成后通知 native 层
   * @param type 购买请求结果类型
   */
  public static native void native_purchase_complete(int type);

  /**
   * 客户端建立连接调用 C++ 方法
   */
  public static native void native_hook();

  /**
   * 该方法用于检测是否有可用的激励广告
   * @return
   */
  public static boolean isRewardAdReady(){
    // Always reports a reward ad as ready; no ad state is checked here.
    return true;
  }
}
