package dotcom.lovecouplephotosuit.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** A list that scrolls sideways and reports item clicks: the framework's Gallery does both. */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
