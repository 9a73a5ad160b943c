/*
 * Works exactly like MusicAdapter2, with the card layout, cover and name, bound to a copy of the
 * list it is given.
 */
package melnovia.kqowe.saomiao.adapter;

import java.util.List;

import melnovia.kqowe.saomiao.entity.MusicModel;

/**
 * The music tab's grid and More's list: each song's cover and name.
 */
public class GridMusicAdapter extends MusicAdapter2 {

    public GridMusicAdapter(List<MusicModel> data) {
        super(data);
    }
}
