package com.brivitra.commons;

public class BeanUtils {
    /** Copies the like-named properties of from into to. */
    public static void convertBean(Object from, Object to) {
        org.springframework.beans.BeanUtils.copyProperties(from, to);
    }
}
