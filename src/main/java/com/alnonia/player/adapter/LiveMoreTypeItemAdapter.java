/*
 * Fills item_live rows from LiveItemDto entries through BaseQuickAdapter. convert passes each
 * entry's room to setRoomData, which sets the cover, nickname, hot count, pay badge, channel label
 * and room name. getImage maps a position to one of three label drawables.
 */
package com.alnonia.player.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cv.impl.ext.TextViewExtKt;

import java.util.List;

import lib5.player.R;

import rdc.live.common.dto.LiveItemDto;
import rdc.live.common.util.GlideUtils;
import rdc.live.coremodel.datamodel.http.entities.member.Room;

public class LiveMoreTypeItemAdapter extends BaseQuickAdapter<LiveItemDto, BaseViewHolder> {
    public LiveMoreTypeItemAdapter(List<LiveItemDto> listValue) {
        super(R.layout.item_live, listValue);
    }

    private void setRoomData(Room.Data room, BaseViewHolder holder) {
        // An entry without a room leaves the recycled row showing whatever it held before.
        if (room == null) {
            return;
        }
        ImageView iv = holder.getView(R.id.coverImage);

        GlideUtils.showImage(iv, room.getCover(), 0);
        holder.setText(R.id.nickName, room.getNickName());

        TextView hotText = holder.getView(R.id.hotText);
        TextViewExtKt.setNumberNo00(hotText,room.getHotNum());
        // The payStatus view is hidden when the value is 1 and shown otherwise.
        holder.setGone(R.id.payStatus, room.getPayStatus() == 1);
        holder.setText(R.id.channel, room.getLabelName());
        String name = room.getRoomName();
        // The room name is wrapped in 【】 brackets; a null name prints as the text "null".
        holder.setText(R.id.roomName, "【" + name + "】");


    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveItemDto liveItem) {

        setRoomData(liveItem.room,holder);
    }

    public int getImage(int position) {
        // Cycles through three colours: position 0 gives 1 (purple), 1 gives 2 (orange), and 2
        // gives 0 (red), then the cycle repeats.
        int i = (position + 1) % 3;
        int image = R.drawable.live_colorseed_label_live_purple;
        switch (i) {
            case 0:
                image = R.drawable.live_colorseed_label_live_red;
                break;
            case 1:
                image = R.drawable.live_colorseed_label_live_purple;
                break;
            case 2:
                image = R.drawable.live_colorseed_label_live_orange;
                break;
        }
        return image;
    }

}
