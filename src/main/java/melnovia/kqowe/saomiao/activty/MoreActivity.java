/*
 * Lists the songs of getTab3 from index 10 onward in a vertical list, reusing the fragment_tab4
 * layout. A tap opens MusicActivity with type 3 and the tapped row's position as extras.
 */
package melnovia.kqowe.saomiao.activty;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.ad.BaseActivity;
import melnovia.kqowe.saomiao.adapter.GridMusicAdapter;
import melnovia.kqowe.saomiao.entity.MusicModel;

/**
 * The songs of getTab3() after the ten the music tab shows. A tap plays one in MusicActivity.
 */
public class MoreActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("更多");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        // subList(10, size) over the 16 songs gives 6 rows. It throws IndexOutOfBoundsException if
        // getTab3 ever held fewer than 10 songs.
        List<MusicModel> rest = MusicModel.getTab3().subList(10, MusicModel.getTab3().size());
        GridMusicAdapter adapter = new GridMusicAdapter(rest);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, MusicActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("pos", position);
            startActivity(intent);
        });
        RecyclerView list = findViewById(R.id.list);
        // Although the adapter is the grid one, a LinearLayoutManager lays the rows out one under
        // another.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
