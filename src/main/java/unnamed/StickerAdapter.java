/*
 * Supplies one ImageView per sticker resource id, in the order of the given list. getView reuses a
 * passed-in view when there is one and only sets its image. The item id is just the position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** One image a sticker, in the order of the given resource ids. */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is held, not copied, so later changes to the caller's list change getCount.
     */
    private final ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(stickerIds.get(position));
        return imageView;
    }
}
