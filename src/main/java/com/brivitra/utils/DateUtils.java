package com.brivitra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class DateUtils {
    /** Yesterday as yyyyMMdd. */
    public static Integer getyestdaydate() {
        return Integer.valueOf(LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    /** A bill file's time (its digits read as yyyyMMddHHmmss) in the pattern; null when it is not a time. */
    public static String format(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            SimpleDateFormat bill = new SimpleDateFormat("yyyyMMddHHmmss");
            bill.setLenient(false);
            return new SimpleDateFormat(pattern).format(bill.parse(time.replaceAll("\\D", "")));
        } catch (ParseException e) {
            return null;
        }
    }
}
