/*
 * Makes one captcha: a code and its image as a Base64 string, returned together in a CaptchaDto.
 */
package com.brivitra.service;

import com.brivitra.dto.CaptchaDto;

public interface CaptchaService {
    CaptchaDto getImage();
}
