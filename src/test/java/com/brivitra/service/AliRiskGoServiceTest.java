/*
 * Checks that the risk notify job mails each stored row's file to that row's receivers, through a
 * GreenMail server started before and stopped after each test. Each row points at its own
 * temporary folder, which may or may not hold the file.
 */
package com.brivitra.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brivitra.Application;
import com.brivitra.ContextTest;
import com.brivitra.stubs.MailServer;
import com.brivitra.stubs.StandIns;
import com.icegreen.greenmail.util.GreenMail;

import java.io.File;
import java.nio.file.Files;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.util.StreamUtils;

public class AliRiskGoServiceTest extends ContextTest {
    /**
     * The file name and text contain non-ASCII characters, so the test also checks they survive
     * MIME encoding.
     */
    private static final String FILE = "风控商户（全部）.txt", TEXT = "商户 M001, M002";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private GreenMail mail;

    @Before
    public void setUp() throws Exception {
        jdbc.update("DELETE FROM ali_risk_go_receive_email");
        // Receiver rows go before the risk rows they point at.
        jdbc.update("DELETE FROM ali_risk_go");
        mail = MailServer.start(StandIns.settings());
    }

    @After
    public void tearDown() {
        // Stopping frees the mail server for the next test's start.
        mail.stop();
    }

    /**
     * Each row gets a new temporary folder whose path goes into file_path; withFile decides
     * whether FILE is written there, and each receiver becomes an email row pointing at the id.
     */
    private void row(long id, boolean withFile, String... receivers) throws Exception {
        File dir = tmp.newFolder();
        if (withFile) {
            Files.write(new File(dir, FILE).toPath(), TEXT.getBytes(UTF_8));
        }
        jdbc.update("INSERT INTO ali_risk_go (id, file_path) VALUES (?, ?)", id, dir.getPath());
        for (String r : receivers) {
            jdbc.update("INSERT INTO ali_risk_go_receive_email (ali_risk_go_id, email) VALUES (?, ?)", id, r);
        }
    }

    @Test
    public void mailsTheFileToTheReceiversOfRowsThatHaveBoth() throws Exception {
        row(1, true, "a@risk.test", "b@risk.test");
        // Row 2 has a file but no receiver, row 3 a receiver but no file; neither should be
        // mailed.
        row(2, true);
        row(3, false, "c@risk.test");
        context.getBean(AliRiskGoService.class).sendRiskMerchantNotifyEmail();

        MimeMessage[] got = mail.getReceivedMessages(); // one copy per receiver of row 1, none for rows 2 and 3
        assertEquals(2, got.length);
        // Both addresses share one message's TO list, so the two received messages are copies of
        // one mail.
        assertArrayEquals(InternetAddress.parse("a@risk.test, b@risk.test"), got[0].getRecipients(Message.RecipientType.TO));
        assertEquals("（全量）网商银行支付宝风控通知", got[0].getSubject());
        // Part 0 is the body and part 1 the attachment.
        BodyPart file = ((Multipart) got[0].getContent()).getBodyPart(1);
        // The file name arrives MIME-encoded and is decoded before comparing.
        assertEquals(FILE, MimeUtility.decodeText(file.getFileName()));
        assertEquals(TEXT, StreamUtils.copyToString(file.getInputStream(), UTF_8));
    }

    @Test
    public void runsFromTheStart() throws Exception {
        row(1, true, "a@risk.test");
        // Starting the program with the job's name as argument must send the same mail as calling
        // the bean.
        Application.main(new String[]{"sendRiskMerchantNotifyEmail"});
        assertEquals(1, mail.getReceivedMessages().length);
    }
}
