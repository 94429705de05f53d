/*
 * Holds request codes, folder names and two static output folders on external storage.
 * Constructing an instance is what sets basepath and videoPath, so callers create one before using
 * those folders.
 */
package Utils;

import android.content.Context;
import android.os.Environment;

import belsara.add.watermarkonvideo.R;

import java.io.File;

public class BELSARA_MyConstant {
    public static int ReqVideo = 10;
    public static int ReqVideoCrop = 11;
    public static final int ReqVideoTrim = 14;
    public static final int Req_textBitmap = 13;
    public static final int ReqImage = 12;

    static Context context;

    public static File basepath, videoPath;

    public static String pCompressVideo = "Compress Video";
    public static String pCropped = "Cropped";
    public static String pOverlay = "Overlay";
    public static String pSlowFast = "SlowFast";
    public static String pMp3 = "Mp3";
    public static String pVideoFormat = "Video Format";
    public static String pAudioRemoved = "Removed Audio";
    public static String pReverse = "Reverse Video";

    public BELSARA_MyConstant(Context context) {
        // basepath is the app-name folder at the external storage root, and videoPath is its
        // MyVideos subfolder. Neither folder is created here; callers run mkdirs.
        basepath = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name)).getAbsoluteFile();
        videoPath = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/MyVideos").getAbsoluteFile();
    }
}
