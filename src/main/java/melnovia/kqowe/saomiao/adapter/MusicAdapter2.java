/*
 * Uses the card layout and, on top of the name set by MusicAdapter, loads the song's cover
 * resource into ivImg with Glide.
 */
package melnovia.kqowe.saomiao.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.entity.MusicModel;

/**
 * The music tab's horizontal list: each song's cover and name.
 */
public class MusicAdapter2 extends MusicAdapter {

    public MusicAdapter2(List<MusicModel> data) {
        super(R.layout.item_music_card, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicModel item) {
        super.convert(holder, item);
        // Loading again on every bind makes a recycled row show the cover of its new song.
        Glide.with(holder.itemView).load(item.getImg()).into((ImageView) holder.getView(R.id.ivImg));
    }
}
