/*
 * Checks that a captcha has a four-character code from 1-9 and A-Z and a one-line Base64 image
 * that reads as a 100 by 40 picture.
 */
package com.brivitra.service;

import static org.junit.Assert.*;

import com.brivitra.ContextTest;
import com.brivitra.dto.CaptchaDto;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CaptchaServiceTest extends ContextTest {
    @Autowired
    CaptchaService service;

    @Test
    public void getImage() throws Exception {
        CaptchaDto dto = service.getImage();
        assertTrue(dto.getCode().matches("[1-9A-Z]{4}"));
        // The basic Base64 decoder used next rejects line breaks, so the image text must be one
        // line.
        assertFalse(dto.getImage().contains("\n"));
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(dto.getImage())));
        assertEquals(100, png.getWidth());
        assertEquals(40, png.getHeight());
    }
}
