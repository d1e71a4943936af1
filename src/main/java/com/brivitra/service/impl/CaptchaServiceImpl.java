/*
 * Generates a four-character captcha, renders it as a PNG and returns the text together with the
 * image as a single-line Base64 string in a CaptchaDto. getImage picks the characters with a
 * SecureRandom and draws each one in its own random color at a varying baseline. It then calls
 * shearX and shearY on the same Graphics to shift rows and columns, adds random lines and sets
 * noise pixels directly on the image before encoding. getRandomColor supplies every ink color. If
 * encoding throws an IOException, the error is logged and null is returned, so callers must handle
 * null.
 */
package com.brivitra.service.impl;

import com.brivitra.dto.CaptchaDto;
import com.brivitra.service.CaptchaService;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description: 验证码
 */

@Service
public class CaptchaServiceImpl implements CaptchaService{

    private static final Logger log= LoggerFactory.getLogger(CaptchaServiceImpl.class);

    // 验证码可选字符（不含0）
    private char[] SEED_CHAR = {'1','2','3','4','5','6','7','8','9','A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
    // 验证码图片的宽度。
    private final int    IMAGE_WIDTH  = 100;
    // 验证码图片的高度。
    private final int    IMAGE_HEIGHT = 40;

    @Override
    public CaptchaDto getImage() {
        Random random = new SecureRandom();
        StringBuilder codeBuilder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // SEED_CHAR holds 35 characters (nine digits and 26 letters), so each position takes
            // any index 0 to 34, giving 35^4 = 1,500,625 possible codes.
            char randomChar = SEED_CHAR[random.nextInt(SEED_CHAR.length)];
            codeBuilder.append(randomChar);
        }
        String code = codeBuilder.toString();
        int width = IMAGE_WIDTH;
        int height = IMAGE_HEIGHT;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        // 填充背景
        Color backgroupColor = Color.WHITE;// 白色
        graphics.setColor(backgroupColor);
        graphics.fillRect(0, 0, width, height);
        // 设置字体
        int captchaSize = (int) (height * 0.8);
        int fontX = 0; // x坐标
        int fontY = captchaSize; // y坐标
        Font font = new Font("SansSerif", Font.PLAIN, captchaSize);
        graphics.setFont(font);
        // 写验证码（为验证码添加颜色，使用多个单字符单色写）
        for (int i = 0; i < code.length(); i++) {
            // 让字符的基线在高度方向的60%～90%之间变化
            fontY = (int) ((Math.random() * 0.3 + 0.6) * height);
            // 颜色随机
            graphics.setColor(getRandomColor());
            // Each character is drawn separately so it can carry its own color. x then advances by
            // the integer 100 / 4 = 25 scaled by 0.8 to 1.1, so the step is truncated to about 20
            // to 27 pixels, which keeps all four characters within the 100-pixel width.
            graphics.drawString(code.charAt(i) + "", fontX, fontY);
            // 调整位置
            fontX = (int) (fontX + width / code.length() * (Math.random() * 0.3 + 0.8));
        }
        // 扭曲图片（使用正弦函数对图中的像素进行偏移）
        shearX(graphics, width, height);
        // Both distortions run after the text is drawn and before the lines and noise, so only the
        // characters are warped and the later lines and dots stay straight.
        shearY(graphics, width, height);
        // 添加干扰线
        int interLineCount = 4; // 干扰线的条数
        // The line count becomes 4 plus 0 to 3, so between 4 and 7 lines are drawn.
        interLineCount += random.nextInt(4);
        // The x endpoints are chosen once and shared by every line, so each line runs from x 0 to
        // 3 to x 97 to 100 and spans nearly the full width.
        int xStart = random.nextInt(4);
        int yStart = 0;
        int xEnd = width - random.nextInt(4);
        int yEnd = 0;
        for (int i = 0; i < interLineCount; i++) {
            // 颜色随机
            Color lineColor = getRandomColor();
            graphics.setColor(lineColor);
            // Each y is drawn from 0 up to below height minus 0 to 3, so it always stays inside
            // the 40-pixel height.
            yStart = random.nextInt(height - random.nextInt(4));
            yEnd = random.nextInt(height - random.nextInt(4));
            graphics.drawLine(xStart, yStart, xEnd, yEnd);
        }
        // 添加噪点（噪点孤立一个像素看不清，增加其密度才好看）
        float noiseSpotRate = 0.05f; // 噪点比例
        // 0.05 * 100 * 40 = 200 noise pixels are set; positions may repeat, so fewer distinct
        // pixels can change.
        int noiseSpotNum = (int) (noiseSpotRate * width * height);
        for (int i = 0; i < noiseSpotNum; i++) {
            int noiseSpotX = random.nextInt(width);
            int noiseSpotY = random.nextInt(height);
            int noiseSpotRGB = getRandomColor().getRGB();
            // setRGB writes straight into the image raster, so it works without the Graphics color
            // or font.
            image.setRGB(noiseSpotX, noiseSpotY, noiseSpotRGB);
        }
        // The Graphics is released only after all drawing; the noise loop above writes directly to
        // the image and does not need it.
        graphics.dispose();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", stream);
            byte[] bytes = stream.toByteArray();
            // 转换为一行base64（不含换行）
            String pngBase64 = Base64.getEncoder().encodeToString(bytes);

            // The plain code travels alongside the image, so the caller is the one that must hold
            // it for later comparison.
            CaptchaDto dto = new CaptchaDto();
            dto.setCode(code);
            dto.setImage(pngBase64);
            return dto;
        } catch (IOException e) {
            log.error("绘制验证码图片失败", e);
            return null;
        }
    }

    /**
     * 获取随机的颜色。
     *
     * @return 随机的颜色
     */
    private Color getRandomColor() {
        // All ten colors differ from the white background, so no character, line or noise pixel
        // becomes invisible.
        Color[] randomColors = new Color[]{Color.BLACK, Color.BLUE, Color.CYAN, Color.GRAY, Color.GREEN, Color.MAGENTA, Color.ORANGE, Color.PINK, Color.RED, Color.YELLOW};
        Random random = new Random();
        return randomColors[random.nextInt(randomColors.length)];
    }

    /**
     * 从左到右进行扭曲。
     *
     * @param graphics:图像对象
     * @param width:图像宽度
     * @param height:图像高度
     */
    private void shearX(Graphics graphics, int width, int height) {
        Random random = new Random();
        int period = 2;//这里的2你可以试试其他数字
        int frames = 1;
        int phase = random.nextInt(2);
        for (int i = 0; i < height; i++) {
            // With period 2 the amplitude (period >> 1) is 1. The offset is rounded, so a row moves
            // by -1, 0 or 1 pixel. Phase is 0 or 1.
            double offset = (period >> 1) * Math.sin((double) i / period + 2.2831853071795862 * phase / frames);
            // copyArea copies the row without clearing its source, so the column left behind by a
            // shift keeps its previous pixels and nothing is blanked.
            graphics.copyArea(0, i, width, 1, (int) Math.round(offset), 0);
        }

    }

    /**
     * 从上到下进行扭曲。
     *
     * @param graphics:图像对象
     * @param width:图像宽度
     * @param height:图像高度
     */
    private void shearY(Graphics graphics, int width, int height) {
        Random random = new Random();
        int period = 2;
        int frames = 1;
        int phase = random.nextInt(2);
        for (int i = 0; i < width; i++) {
            double offset = (period >> 1) * Math.sin((double) i / period + 2.2831853071795862 * phase / frames);
            // The same formula as shearX runs over columns instead of rows, so each column moves
            // up or down by at most one pixel.
            graphics.copyArea(i, 0, 1, height, 0, (int) Math.round(offset));
        }
    }

}
