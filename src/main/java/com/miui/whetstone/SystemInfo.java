/*
 * Reads per-process and per-uid CPU time-in-state data from procfs and parses it into int arrays,
 * and also offers a generic reader for text nodes. getTimeInStateByPid formats the pid into a
 * /proc path and uses readPidTimeInState to pull the second column of each non-header line.
 * getTimeInStateByUid scans the shared uid file for one uid's line through readUidTimeInState.
 * Both public parsers return null when there is nothing to parse, and both turn the text into ints
 * by splitting on whitespace. Whether the uid file exists is checked once, when the class loads.
 */
package com.miui.whetstone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public class SystemInfo {
    private static final String PID_TIME_IN_STATE = "/proc/%s/time_in_state";
    private static final String UID_TIME_IN_STATE = "/proc/uid_time_in_state";
    /**
     * Evaluated once at class initialization, so a file that appears or disappears later is not
     * reflected here.
     */
    public static boolean mUidTimeInStateAvailable = isUidTimeInStateAvailable();

    private SystemInfo() {
    }

    public static int[] getTimeInStateByPid(int pid) {
        File file = new File(String.format(Locale.getDefault(), PID_TIME_IN_STATE, new Object[]{Integer.valueOf(pid)}));
        if (!file.exists()) {
            return null;
        }
        String timeInState = readPidTimeInState(file);
        // The reader never returns null; an empty string means there were no data lines or the
        // read failed.
        if (timeInState.length() == 0) {
            return null;
        }
        // Example: data "300 500 " trims and splits to [300, 500]; any non-numeric token throws
        // NumberFormatException.
        return Arrays.stream(timeInState.trim().split("\\s+")).mapToInt(Integer::parseInt).toArray();
    }

    public static int[] getTimeInStateByUid(int uid) {
        String timeInState = readUidTimeInState(new File(UID_TIME_IN_STATE), uid);
        if (timeInState == null || timeInState.length() == 0) {
            return null;
        }
        return Arrays.stream(timeInState.trim().split("\\s+")).mapToInt(Integer::parseInt).toArray();
    }

    private static boolean isUidTimeInStateAvailable() {
        return new File(UID_TIME_IN_STATE).exists();
    }

    // Collects the second column of every line except the "cpu" headers, separated by spaces.
    private static String readPidTimeInState(File file) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file.getPath()))) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else if (!line.trim().startsWith("cpu")) {
                    sb.append(line.split("\\s+")[1]);
                    sb.append(" ");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns null for a missing or zero-length file; otherwise returns the lines joined by
     * newlines with none trailing, or on a read error whatever was read before it.
     */
    public static String readSysNodeInfo(String path) {
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            StringBuilder sb = new StringBuilder();
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(path))) {
                boolean first = true;
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (first) {
                        first = false;
                    } else {
                        sb.append("\n");
                    }
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sb.toString();
        }
        return null;
    }

    // Returns the text after the colon on the line that starts with the given uid.
    private static String readUidTimeInState(File file, int uid) {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file.getPath()))) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else if (line.trim().startsWith(uid + ":")) {
                    return line.substring(line.indexOf(58) + 1);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
