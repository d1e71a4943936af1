/*
 * Writes rows of strings to one CSV file that stays open from construction until close; callers
 * call writerLine once per row, then close, which flushes the buffered text into the file.
 */
package com.brivitra.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Writes the CSV file path + ".csv" (UTF-8, RFC 4180 quoting); the folder must exist. */
public class CsvUtils {
    private final Writer writer;

    public CsvUtils(String path) throws IOException {
        // FileOutputStream creates the file, or truncates one that already exists.
        writer = new OutputStreamWriter(new FileOutputStream(path + ".csv"), StandardCharsets.UTF_8);
    }

    public void writerLine(String[] values) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String value = values[i] == null ? "" : values[i];
            if (i > 0) {
                line.append(',');
            }
            // (?s) lets the check see a line break anywhere in the value; a field such as a"b goes
            // out as "a""b", while plain fields go out unquoted.
            line.append(value.matches("(?s).*[,\"\r\n].*") ? "\"" + value.replace("\"", "\"\"") + "\"" : value);
        }
        // Each row ends in CRLF, so an empty array writes a bare line break.
        writer.write(line.append("\r\n").toString());
    }

    public void close() throws IOException {
        writer.close();
    }
}
