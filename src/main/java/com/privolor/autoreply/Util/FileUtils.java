/*
 * Writes and reads text files under the external storage directory, copies directory trees, and
 * loads saved JSON back into the database helpers. The three save methods each create their folder
 * and file if needed, then overwrite the file with the string's bytes, printing and swallowing any
 * exception. copyDirectory and copyFile call each other to walk a tree, stopping at the first
 * entry that fails. Both line readers return null for a missing file and otherwise return the
 * lines joined with their terminators dropped. resetLocalData uses one of these readers to feed
 * Lib.ay, Reply.ay and Question.ay from the data folder into their SqlUtil singletons.
 */
package com.privolor.autoreply.Util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.privolor.autoreply.Bean.SQL.NoteBean;
import com.privolor.autoreply.Bean.SQL.NoteBeanSqlUtil;
import com.privolor.autoreply.Bean.SQL.QuestionBean;
import com.privolor.autoreply.Bean.SQL.QuestionBeanSqlUtil;
import com.privolor.autoreply.Bean.SQL.ReplyBean;
import com.privolor.autoreply.Bean.SQL.ReplyBeanSqlUtil;
import com.limot.mylibrary.ArrayGson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileUtils {
    /**
     * Creates the AutoReply folder and its save and data subfolders. The mkdirs results are
     * ignored, so a folder that cannot be created is not reported here.
     */
    public static void checkFolder() {
        File folderPath = new File(Environment.getExternalStorageDirectory() + "/AutoReply");
        if (!folderPath.exists()) {
            folderPath.mkdirs();
        }

        File savePath = new File(Environment.getExternalStorageDirectory() + "/AutoReply/save");
        if (!savePath.exists()) {
            savePath.mkdirs();
        }

        File dataPath = new File(Environment.getExternalStorageDirectory() + "/AutoReply/data");
        if (!dataPath.exists()) {
            dataPath.mkdirs();
        }

    }

    /**
     * Writes text to AutoReply/save/<fileName>.txt. FileOutputStream opens without append, so any
     * earlier content is replaced; for example, fileName "log" gives log.txt.
     */
    public static void saveFile(String fileName, String text) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/AutoReply/save");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory() + "/AutoReply/save", fileName + ".txt");
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                // getBytes with no charset uses the platform default encoding, so readers must
                // decode with the same charset.
                outStream.write(text.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same write steps as saveFile, but targets AutoReply/data/<name>.ay, which is the
     * folder and extension that resetLocalData scans; for example, name "Reply" gives Reply.ay,
     * which later loads into ReplyBeanSqlUtil.
     */
    public static void saveToLocal(String name, String json) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/AutoReply/data");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory() + "/AutoReply/data", name + ".ay");
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                outStream.write(json.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies source's contents into target, recursing into subfolders. Returns false if source is
     * not a directory, target cannot be made, listing fails or any child copy fails; entries
     * copied before a failure stay in target, and entries that are neither files nor directories
     * are skipped.
     */
    public static boolean copyDirectory(File source, File target) {
        if (!source.isDirectory()) {
            return false;
        }

        // An existing target directory is accepted as is. mkdirs runs only when the target is
        // missing, and a false result aborts the copy.
        if (!target.isDirectory() && !target.mkdirs()) {
            return false;
        }

        File[] files = source.listFiles();
        // listFiles returns null when the directory cannot be read, so that counts as a failed
        // copy.
        if (files == null) {
            return false;
        }
        for (File item : files) {
            File destinationFile = new File(target, item.getName());
            if (item.isFile()) {
                if (!copyFile(item, destinationFile)) {
                    return false;
                }
            } else if (item.isDirectory()) {
                if (!copyDirectory(item, destinationFile)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Copies bytes in 4096-byte chunks and overwrites targetFile. Returns false when the source is
     * missing, the parent folder cannot be created, or any open, read or write throws; the finally
     * block closes whichever streams were opened.
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        if (!sourceFile.exists()) {
            Log.e("cppyFile", "file not exist:" + sourceFile.getAbsolutePath());
            return false;
        }

        // targetFile needs a parent path here, since getParentFile returns null for a bare name.
        if (!targetFile.getParentFile().isDirectory()) {
            if (!targetFile.getParentFile().mkdirs()) {
                Log.e("cppyFile", "mkdir failed:" + targetFile.getParent());
                return false;
            }
        }
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(sourceFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

            byte[] buffer = new byte[4096];
            int temp = -1;
            // read returns -1 only at end of stream. The temp > 0 check skips writing when a read
            // returns no bytes.
            while ((temp = inputStream.read(buffer, 0, buffer.length)) != -1) {
                if (temp > 0) {
                    outputStream.write(buffer, 0, temp);
                }
            }
            outputStream.flush();
        } catch (Exception e) {
            Log.e("copyFile", "exception:", e);
            return false;
        } finally {
            // Each stream is closed in its own try, so a failure to close the input still lets the
            // output close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * Uses the same create-then-overwrite steps as saveToLocal, but writes to the ZData folder
     * with a .jar extension, storing the string's bytes unchanged.
     */
    public static void saveIDFile(String name, String json) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/ZData");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory() + "/ZData", name + ".jar");
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                outStream.write(json.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the file does not exist, otherwise every line concatenated with its
     * terminators removed; for example, "a\nb\n" yields "ab". If reading throws partway through,
     * the text read so far is returned, which may be "".
     */
    public static String getFileString(Context ctx, File file) {
        String resultString = null;
        if (file.exists()) {
            resultString = "";
            FileInputStream inStream = null;
            BufferedReader bufferedReader = null;
            try {
                inStream = new FileInputStream(file);
                bufferedReader = new BufferedReader(new InputStreamReader(inStream));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    resultString += line;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bufferedReader.close();
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resultString;
    }

    /**
     * Reads the whole file into one array sized by file.length() and encodes it as Base64 with no
     * line breaks. I/O errors, a short read among them, propagate to the caller.
     */
    public static String fileToBase64String(String path) throws Exception {
        File file = new File(path);
        // file.length() is 0 for a missing path, and the FileInputStream constructor then throws
        // to the caller.
        byte[] buffer = new byte[(int) file.length()];
        try (DataInputStream inputFile = new DataInputStream(new FileInputStream(file))) {
            inputFile.readFully(buffer);
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }


    /**
     * Has the same contract as getFileString: null if the file is missing, otherwise the lines
     * joined without terminators. resetLocalData relies on this method.
     */
    public static String readFileToString(File filePath) {
        String resultString = null;
        if (filePath.exists()) {
            resultString = "";
            FileInputStream fis = null;
            BufferedReader bufferedReader = null;
            try {
                fis = new FileInputStream(filePath);
                bufferedReader = new BufferedReader(new InputStreamReader(fis));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    resultString += line;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bufferedReader.close();
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resultString;
    }

    /**
     * Loads each known .ay file in AutoReply/data as a JSON array and passes it to addList on the
     * matching table helper. Nothing here clears the tables first, and subfolders and unrecognised
     * names are ignored.
     */
    public static void resetLocalData() {
        try {
            checkFolder();
            File folder = new File(Environment.getExternalStorageDirectory() + "/AutoReply/data");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The listFiles order is unspecified, so the three tables may load in any order.
            File[] filePaths = folder.listFiles();
            if (filePaths != null) {
                for (File item : filePaths) {
                    if (item.isDirectory()) {
                        continue;
                    }
                    // Names must match exactly and are case-sensitive, so lib.ay would be skipped.
                    if (item.getName().equals("Lib.ay")) {
                        String json = readFileToString(item);
                        ArrayList<NoteBean> list = new ArrayGson().fromJsonList(json, NoteBean.class);
                        NoteBeanSqlUtil.getInstance().addList(list);
                    } else if (item.getName().equals("Reply.ay")) {
                        String json = readFileToString(item);
                        ArrayList<ReplyBean> list = new ArrayGson().fromJsonList(json, ReplyBean.class);
                        ReplyBeanSqlUtil.getInstance().addList(list);
                    } else if (item.getName().equals("Question.ay")) {
                        String json = readFileToString(item);
                        ArrayList<QuestionBean> list = new ArrayGson().fromJsonList(json, QuestionBean.class);
                        QuestionBeanSqlUtil.getInstance().addList(list);
                    }
                }
            }

        } catch (Exception e) {
            // One outer catch covers the whole loop, so an exception while loading one file stops
            // any files listed after it from loading.
            e.printStackTrace();
        }
    }
}
