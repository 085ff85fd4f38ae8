package cn.net.welnotro.adapter.threefrag;

import android.content.Context;

import cn.net.welnotro.R;

/**
 * 互动直播间聊天列表（AliRtcActivity）：与 PlayerAdapter 相同（每行 昵称：发言，长按发出 "imjb" 广播），
 * 行布局为 item_rtcplayer。
 */
public class RTCPlayerAdapter extends PlayerAdapter {

    public RTCPlayerAdapter(Context context) {
        super(context, R.layout.item_rtcplayer);
    }
}
