/*
 * Lombok @Data holder of a captcha code and image, both strings.
 */
package com.brivitra.dto;

import lombok.Data;

@Data
public class CaptchaDto {
    private String code;
    private String image;
}
