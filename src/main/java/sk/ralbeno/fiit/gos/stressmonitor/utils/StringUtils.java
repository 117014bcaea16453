/*
 * Reads a whole input stream as UTF-8 text into one string, line by line, closing the stream
 * afterwards and rethrowing read errors as unchecked exceptions.
 */
package sk.ralbeno.fiit.gos.stressmonitor.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtils {

    public static String inputStreamToString(InputStream inputStream) {
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so each line gets "\n" back; "\r\n" becomes
                // "\n" and non-empty output always ends with "\n".
                stringBuilder.append(line).append('\n');
            }
        } catch (IOException e) {
            throw new RuntimeException ("Error converting input stream into string.\n\n" + e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) { }
        }
        return stringBuilder.toString();
    }

}
