/*
 * Hosts the Unity player, loads three native libraries when created, and passes lifecycle
 * callbacks and key presses on to SDKUtils.
 */
package com.sdk;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.common.SDKUtils;
import com.unity3d.player.UnityPlayerActivity;

/**
 * 主activity
 */

public class GameMainActivity extends UnityPlayerActivity {

    /**
     * Holds the most recently created instance; it is set in onCreate and never cleared in this
     * class.
     */
    public static GameMainActivity myActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myActivity = this;
        // These load after super.onCreate and before SDKUtils.onCreate, so the SDK starts with
        // these libraries already in the process.
        System.loadLibrary("hxpatch");
        System.loadLibrary("gamesdk");
        System.loadLibrary("native-lib");

        // 初始化相关sdk
        SDKUtils.onCreate(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtils.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKUtils.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtils.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees each key first; when it returns true, the key never reaches the Unity
        // player.
        if (SDKUtils.onKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
