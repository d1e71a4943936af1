package com.brivitra.stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Properties;

/** Stands in for the SMTP server that the risk-merchant notice goes through: GreenMail on mail.host / mail.port. */
public class MailServer {

    public static GreenMail start(Properties settings) {
        GreenMail mail = new GreenMail(new ServerSetup(Integer.parseInt(settings.getProperty("mail.port")),
                settings.getProperty("mail.host"), ServerSetup.PROTOCOL_SMTP));
        mail.start();
        return mail;
    }
}
