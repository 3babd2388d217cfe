/*
 * Inherits all WeChat callback handling from WXCallbackActivity without changes.
 */
package cn.cydelin.beauty_face.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
