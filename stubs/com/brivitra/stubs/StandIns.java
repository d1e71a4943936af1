package com.brivitra.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Starts every stand-in in this folder, on the hosts and ports that config.properties names, and
 * keeps them running until the process is stopped. Tests start only the one they need.
 */
public class StandIns {

    public static void main(String[] args) throws Exception {
        Properties settings = settings();
        // stand-ins
        NotifyEndpoint.start(settings);
        BankSftpServer.start(settings);
        BankOpenApi.start(settings);
        LbfCallbackEndpoint.start(settings);
        MailServer.start(settings);
        System.out.println("stand-ins running; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    /** The program's own settings (config.properties on the class path). */
    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = StandIns.class.getClassLoader().getResourceAsStream("config.properties")) {
            settings.load(in);
        }
        return settings;
    }
}
