package unnamed;

public class MyConstant {
    /** The folder under external storage that holds the camera photos and the saved pictures. */
    public static final String appFolder = "PhotoFrameEditor";
}
