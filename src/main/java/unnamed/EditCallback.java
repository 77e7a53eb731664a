package unnamed;

/**
 * Told when the user touches something other than a sticker, so that no sticker stays in edit.
 */
public interface EditCallback {
    void exitEditMode();
}
