package unnamed;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

// 文件操作惯常自带工具
public class FileUtils {
    public static String readFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        try {
            return readStream(new FileInputStream(file), StringFog.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readStream(InputStream is, String charset) throws IOException {
        if (is == null) {
            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] cache = new byte[1024];
            int len = -1;

            // 输入刘先读到缓存
            while ((len = is.read(cache)) > 0) {
                // 然后再写到刘出哦
                baos.write(cache, 0, len);
            }

            // 输出流转换为字符串
            byte[] data = baos.toByteArray();
            return new String(data, TextUtils.isEmpty(charset) ? StringFog.decrypt("") : charset);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭输入出
            is.close();
            // 关闭输出
            baos.close();
        }
        return null;
    }

    // 不存在就创建目录的
    public static void ensureDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
            }
        }
    }

    public static boolean writeBytes(byte[] data, String destFile) {
        boolean success = false;
        if (data != null && !TextUtils.isEmpty(destFile)) {
            try {
                FileOutputStream outputStream = new FileOutputStream(createFile(destFile, false));
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
                success = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public static boolean writeString(String data, String path) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            byte[] bytes = data.getBytes(StringFog.decrypt(""));
            return writeBytes(bytes, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static File createFile(String fullPath, boolean keepOld) {
        File file = new File(fullPath);
        if(!keepOld){
            if(file.exists()){
            // 存在就删除
                file.delete();
            }else{
                File suffixedFile = new File(fullPath + StringFog.decrypt(""));
                if(suffixedFile.exists()){
                    // 带后缀的对应文件也干掉
                    suffixedFile.delete();
                }
            }
        }
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }

                // 创建文件
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static boolean writeFile(String directoryPath, String fileName,
                                    String content, boolean encode) {
        if (TextUtils.isEmpty(directoryPath) || TextUtils.isEmpty(fileName)
                || TextUtils.isEmpty(content)) {
            return false;
        }

        String contentToWrite = content;
        if (encode) {
            contentToWrite = JsonFixer.encode(content);
        }

        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File fileToWrite = new File(directoryPath + fileName);
        FileOutputStream outputStream = null;
        try {
            if (!fileToWrite.exists()) {
                fileToWrite.createNewFile();
            }
            outputStream = new FileOutputStream(fileToWrite, false);
            outputStream.write(contentToWrite.getBytes(StringFog.decrypt("")));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    public static String readFile(String directoryPath, String fileName, boolean decode) {
        if (TextUtils.isEmpty(directoryPath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File fileToRead = new File(directoryPath + fileName);
        if (!fileToRead.exists()) {
            return null;
        }

        InputStream inputStream = null;
        InputStreamReader stringReader = null;
        StringWriter stringWriter = null;
        try {
            inputStream = new FileInputStream(fileToRead);
            stringWriter = new StringWriter();
            stringReader = new InputStreamReader(inputStream, StringFog.decrypt(""));

            char[] buffer = new char[4096];
            int numChars;
            while (-1 != (numChars = stringReader.read(buffer))) {
                stringWriter.write(buffer, 0, numChars);
            }

            String result = stringWriter.toString();
            if (decode) {
                result = JsonFixer.decode(result);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (stringReader != null) {
                try {
                    stringReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

}
