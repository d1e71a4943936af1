// Stands in for the bank's SFTP server of bill files (MybankBillDomainServiceImpl.syncBill): Apache MINA
// SSHD with SFTP, serving the folder stub.sftp.root as "/" to the org users of config.properties.
package com.brivitra.stubs;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Properties;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class BankSftpServer {

    public static SshServer start(Properties settings) throws IOException {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost(settings.getProperty("mybank.sftp.host"));
        server.setPort(Integer.parseInt(settings.getProperty("mybank.sftp.port")));
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) ->
                user.equals(settings.getProperty("mybank.sftp.scdxsm.user")) && password.equals(settings.getProperty("mybank.sftp.scdxsm.password"))
                        || user.equals(settings.getProperty("mybank.sftp.hzcjsm.user")) && password.equals(settings.getProperty("mybank.sftp.hzcjsm.password")));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(Paths.get(settings.getProperty("stub.sftp.root")).toAbsolutePath()));
        server.start();
        return server;
    }
}
