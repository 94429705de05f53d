/*
 * Burns an overlay image onto a video with FFmpeg off the UI thread, then opens
 * BELSARA_CreationView_PreviewActivity with the output path in the "mypath" extra. The constructor
 * reads the video length and sets the shared folders. onPreExecute creates those folders and
 * builds the output path, and doInBackground runs the command to completion before starting the
 * preview.
 */
package Async;

import Constants.BELSARA_Constant;

import Utils.BELSARA_AsyncUtils;
import Utils.BELSARA_MyConstant;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import belsara.add.watermarkonvideo.BELSARA_CreationView_PreviewActivity;

import java.io.File;

public class BELSARA_AsyncOverlayonVideo extends AsyncTask<Void, Void, Void> {
    String input, overlayImage;
    Context cn;
    FFmpeg ffm;
    private String opath;
    BELSARA_OnProcessFinish onProcessFinish;
    Float videoLengthInSec;
    public BELSARA_AsyncOverlayonVideo(Context cn,
                                        String input, String overlayImage,
                                        BELSARA_OnProcessFinish onProcessFinish) {
        this.cn = cn;
        this.input = input;
        this.overlayImage = overlayImage;
        this.onProcessFinish = onProcessFinish;
        new BELSARA_MyConstant(cn);
        videoLengthInSec = BELSARA_AsyncUtils.getvideodur(input);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        BELSARA_MyConstant.basepath.mkdirs();
        BELSARA_MyConstant.videoPath.mkdirs();
        File f = new File(BELSARA_MyConstant.videoPath + "/" + BELSARA_MyConstant.pOverlay);
        f.mkdirs();

        // The extension keeps its dot, so "/m/clip.mov" with video_name "wm" writes
        // "Overlay/wm.mov"; the input must contain a dot or substring throws.
        String ext = input.substring(input.lastIndexOf("."), input.length());
        opath = f + "/"  + BELSARA_Constant.video_name + ext;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // scale2ref stretches the image (input 1) to the video's size and overlay lays it over the
        // frame. The result is mapped with the video's audio if there is any, audio is set to two
        // channels, and -y overwrites an existing file.
        String ffmpegCommand[] = {"-y",
                "-i",
                input,
                "-i",
                overlayImage,
                "-filter_complex", "[1][0]scale2ref[i][m];[m][i]overlay[v]",
                "-map",
                "[v]",
                "-map",
                "0:a?",
                "-ac",
                "2",
                "-preset","veryfast",
                opath};
        Config.printLastCommandOutput(FFmpeg.execute(ffmpegCommand));
        Intent i = new Intent(cn, BELSARA_CreationView_PreviewActivity.class);
        i.putExtra("mypath", opath);
        cn.startActivity(i);
        return null;
    }
}
