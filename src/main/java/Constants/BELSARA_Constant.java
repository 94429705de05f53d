/*
 * Static fields shared across classes hold the chosen video, overlay image, output name and paths
 * until overwritten.
 */
package Constants;

import android.net.Uri;

public class BELSARA_Constant {
    public static String selectedVideoPath;
    public static Uri selected_video_uri;
    public static String overlay_img_path;
    public static int from;
    public static String saved_video_path;
    public static String video_name;
    public static String trim_video_path;
}
