// Stand-in for mobile-ffmpeg's FFmpeg, which no registry serves here: it hands the same
// arguments to Debian's ffmpeg program and returns that program's exit code.
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    /** Runs ffmpeg with these arguments, waits for it and returns its exit code (0 on success). */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
            Config.lastCommandOutput = output.toString();
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            Config.lastCommandOutput = String.valueOf(e);
            return 1;
        }
    }
}
