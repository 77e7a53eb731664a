package unnamed;

import android.content.Context;

/**
 * A typed text, drawn into a bitmap, laid over the photos with the same handles and touches as a
 * StickerView. Its listener is told of the text sticker itself.
 */
public class TextStickerView extends StickerView {

    public interface OperationListener {
        void onDelete();

        void onEdit(TextStickerView stickerView);

        void onTop(TextStickerView stickerView);
    }

    public TextStickerView(Context context) {
        super(context);
    }

    public void setOperationListener(final OperationListener listener) {
        super.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                listener.onDelete();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                listener.onEdit((TextStickerView) stickerView);
            }

            @Override
            public void onTop(StickerView stickerView) {
                listener.onTop((TextStickerView) stickerView);
            }
        });
    }
}
