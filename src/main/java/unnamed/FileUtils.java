package unnamed;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class FileUtils {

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
