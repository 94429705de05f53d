/*
 * Runs the same overlay command as BELSARA_AsyncOverlayonVideo, but names the output after the
 * current time. Once FFmpeg returns, it opens BELSARA_PreviewActivity with no extras. The
 * constructor sets the shared folders and reads the duration, and onPreExecute creates the folders
 * on the UI thread before doInBackground runs.
 */
package Async;

import Utils.BELSARA_AsyncUtils;
import Utils.BELSARA_MyConstant;
import Utils.BELSARA_MyUtils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.FFmpeg;

import belsara.add.watermarkonvideo.BELSARA_PreviewActivity;

import java.io.File;

public class BELSARA_AsyncOverlayonVideo_new extends AsyncTask<Void, Void, Void> {
    String input, overlayImage;
    Context cn;
    FFmpeg fm;
    private String opath;
    BELSARA_OnProcessFinish onProcessFinish;
    Float videoLengthInSec;
    public BELSARA_AsyncOverlayonVideo_new(Context cn, String input, String overlayImage,
                                            BELSARA_OnProcessFinish onProcessFinish) {

        this.cn = cn;
        this.input = input;
        this.overlayImage = overlayImage;
        this.onProcessFinish = onProcessFinish;
        new BELSARA_MyConstant(cn);
        videoLengthInSec = BELSARA_AsyncUtils.getvideodur(this.input);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        BELSARA_MyConstant.basepath.mkdirs();
        BELSARA_MyConstant.videoPath.mkdirs();
        File f = new File(BELSARA_MyConstant.videoPath + "/" + BELSARA_MyConstant.pOverlay);

        f.mkdirs();
        // The extension includes its dot, for example ".mp4"; an input path without any dot makes
        // substring throw here.
        String ext = input.substring(input.lastIndexOf("."), input.length());

        // The name carries a 24-hour time stamp in HH_mm_ss form, for example Overlay_15_15_42.mp4.
        // A run with the same stamp is overwritten because of -y.
        opath = f + "/" + "Overlay_" + BELSARA_MyUtils.gettimestring(System.currentTimeMillis(), "HH_mm_ss") + ext;

    }
    @Override
    protected Void doInBackground(Void... voids) {

        // scale2ref resizes the image input to the video's frame size and overlay draws it on top.
        // Only that result and the video's optional audio ("0:a?") are written, with audio set to
        // two channels.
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
                "-preset" ,
                "veryfast",      //ultrafast superfast veryfast faster fast medium
                opath
        };
        // execute blocks this background thread until encoding ends, so the preview starts only
        // after FFmpeg has finished.
        fm.execute(ffmpegCommand);

        Intent i = new Intent(cn, BELSARA_PreviewActivity.class);
        cn.startActivity(i);

        return null;
    }
}
