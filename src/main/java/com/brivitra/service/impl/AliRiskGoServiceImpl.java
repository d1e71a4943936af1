/*
 * Emails each stored Alipay risk-control record's full risk-merchant text file to the addresses
 * registered for that record. For every record from the mapper, the file is looked up under the
 * record's file path and, only if it exists, sendEmail loads the recipients by record ID and sends
 * one multipart UTF-8 message with the file attached.
 */
package com.brivitra.service.impl;

import com.brivitra.dao.AliRiskGoMapper;
import com.brivitra.dao.AliRiskGoReceiveEmailMapper;
import com.brivitra.model.AliRiskGo;
import com.brivitra.model.AliRiskGoReceiveEmail;
import com.brivitra.service.AliRiskGoService;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

/**
 * Description: 支付宝风控
 */
@Service
public class AliRiskGoServiceImpl implements AliRiskGoService {

    private final static Logger log = LoggerFactory.getLogger(AliRiskGoServiceImpl.class);

    private final AliRiskGoMapper aliRiskGoMapper;
    private final AliRiskGoReceiveEmailMapper aliRiskGoReceiveEmailMapper;
    private final JavaMailSenderImpl mailSender;

    @Autowired
    public AliRiskGoServiceImpl(AliRiskGoMapper aliRiskGoMapper,
                                AliRiskGoReceiveEmailMapper aliRiskGoReceiveEmailMapper,
                                JavaMailSenderImpl mailSender) {
        this.aliRiskGoMapper = aliRiskGoMapper;
        this.aliRiskGoReceiveEmailMapper = aliRiskGoReceiveEmailMapper;
        this.mailSender = mailSender;
    }

    @Override
    public void sendRiskMerchantNotifyEmail() {
        List<AliRiskGo> aliRiskGoList = aliRiskGoMapper.searchAll();
        aliRiskGoList.forEach(aliRiskGo -> {
            // The fixed file name is appended to the record's directory path with a slash; records
            // without that file are skipped silently.
            File file = new File(aliRiskGo.getFilePath() + "/风控商户（全部）.txt");
            if (file.exists()) {
                sendEmail(aliRiskGo.getId(), file);
            }
        });
    }

    private void sendEmail(Long aliRiskGoId, File file) {
        MimeMessage message = mailSender.createMimeMessage();
        try {
            List<AliRiskGoReceiveEmail> aliRiskGoReceiveEmailList = aliRiskGoReceiveEmailMapper.searchByAliRiskGoId(aliRiskGoId);
            // A null or empty recipient list means no message is built or sent.
            if (aliRiskGoReceiveEmailList != null && aliRiskGoReceiveEmailList.size() > 0) {
                List<String> mailList = aliRiskGoReceiveEmailList.stream().map(AliRiskGoReceiveEmail::getEmail).collect(Collectors.toList());
                // The multipart flag is needed for addAttachment below; subject and body carry the
                // same fixed text.
                MimeMessageHelper helper = new MimeMessageHelper(message, true, "UTF-8");
                helper.setFrom("noreply@mailer.example");
                // The array is sized to the recipient count so toArray fills it in place; all
                // recipients go into one To list.
                String[] mailArray = new String[aliRiskGoReceiveEmailList.size()];
                helper.setTo(mailList.toArray(mailArray));
                helper.setSubject("（全量）网商银行支付宝风控通知");
                helper.setText("（全量）网商银行支付宝风控通知");
                helper.addAttachment("风控商户（全部）.txt", file);
                mailSender.send(message);
            }
        } catch (Exception e) {
            // Any failure while loading recipients or sending is only logged, so the loop in
            // sendRiskMerchantNotifyEmail continues with the next record.
            log.error("【支付宝风控】邮件发送异常" + e);
        }
    }
}
