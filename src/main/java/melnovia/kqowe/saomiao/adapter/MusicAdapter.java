/*
 * Binds each song's name into an item_music row. Subclasses pass another layout through the
 * protected constructor and extend convert.
 */
package melnovia.kqowe.saomiao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.entity.MusicModel;

/**
 * The player's playlist: a row with each song's name.
 */
public class MusicAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {

    public MusicAdapter(List<MusicModel> data) {
        this(R.layout.item_music, data);
    }

    protected MusicAdapter(int layoutResId, List<MusicModel> data) {
        // The adapter keeps its own ArrayList, so adding or removing rows never touches the
        // caller's list, even an unmodifiable one.
        super(layoutResId, new ArrayList<>(data));
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicModel item) {
        holder.setText(R.id.tvName, item.getName());
    }
}
