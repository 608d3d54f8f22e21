/*
 * Lists room managers as LiveRewardData rows whose layout calls relieveManager on this adapter. A
 * tap on a TextView passes the member id to the listener. A tap on any other view passes a
 * UserAccessData built from the row and cached in data.obj, so later taps reuse it.
 */
package com.alnonia.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sens.base.BaseRecyclerAdapter;
import com.sens.base.BaseRecyclerViewHolder;
import com.sens.widget.listener.OnItemClickListener;

import java.lang.ref.WeakReference;

import lib5.player.R;
import lib5.player.databinding.ItemRoomManagerBinding;

import rdc.live.common.util.ViewUtil;
import rdc.live.coremodel.datamodel.http.entities.live.LiveRewardData;
import rdc.live.coremodel.datamodel.websocket.chat.UserAccessData;
import rdc.live.coremodel.util.WeakObjUtil;

import annotation.NotNull;

/**
 * Desc: 列表适配器：管理员
 */
public class MemberManagerAdapter extends BaseRecyclerAdapter<LiveRewardData>  {
    private WeakReference<OnItemClickListener<Object>> itemClickWeak;

    public MemberManagerAdapter(OnItemClickListener<Object> itemClick) {
        if (itemClick != null) itemClickWeak = new WeakReference<>(itemClick);
    }

    @NonNull
    @NotNull
    @Override
    public BaseRecyclerViewHolder<LiveRewardData> onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        ItemRoomManagerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_room_manager, parent, false);
        binding.setAdapter(this);
        return new BaseRecyclerViewHolder<>(binding);
    }

    /**
     * The tap is dropped when the click is not valid, the data is null, or no listener is
     * returned.
     */
    public void relieveManager(View view, LiveRewardData data, int position) {
        if (ViewUtil.isValidClick(view) && data != null) {
            OnItemClickListener<Object> clickListener = WeakObjUtil.getWeakObj(itemClickWeak);
            if (clickListener != null) {
                // The view type decides what is sent: a TextView sends data.memberId, and any
                // other view sends the user object.
                if (view instanceof TextView) {
                    clickListener.onItemClick(view, data.memberId, position);
                } else {
                    Object obj = data.obj;
                    // Built once per row item: the first tap on a non-text view fills data.obj,
                    // and each later tap reuses that same object.
                    if (obj == null) {
                        UserAccessData userAccessData = createUserDataFromData(data);
                        data.obj = userAccessData;
                        obj = userAccessData;
                    }
                    clickListener.onItemClick(view, obj, position);
                }
            }
        }
    }

    /**
     * Copies the fields one by one; roomId and isRoomManager are turned into strings with
     * String.valueOf.
     */
    private UserAccessData createUserDataFromData(LiveRewardData data) {
        UserAccessData userAccessData = new UserAccessData();
        userAccessData.userId = data.memberId;
        userAccessData.nickName = data.memberName;
        userAccessData.avatar = data.avatar;
        userAccessData.giftAmount = data.giftRewardAmount;
        userAccessData.roomCode = String.valueOf(data.roomId);
        userAccessData.vipLevel = data.vipLevel;
        userAccessData.isRoomManager = String.valueOf(data.isRoomManager);
        userAccessData.tenantCode = data.tenantCode;
        return userAccessData;
    }

    //删除管理员回调
    public void onManagerDeleted(int deletedPosition) {

    }
}
