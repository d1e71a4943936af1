/*
 * Holds one JSch session and its SFTP channel between calls: connect opens both, cd and downLoad
 * then act on that channel, and disconnect closes the channel before the session.
 */
package com.brivitra.utils;

import java.io.InputStream;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

/** An SFTP session (JSch) with password login; the server's host key is not checked. */
public class SftpUtils {
    private Session session;
    private ChannelSftp sftp;

    public void connect(String host, String user, String password, int port) throws JSchException {
        session = new JSch().getSession(user, host, port);
        session.setPassword(password);
        session.setConfig("StrictHostKeyChecking", "no");
        // The session must be connected before a channel can be opened on it.
        session.connect();
        sftp = (ChannelSftp) session.openChannel("sftp");
        sftp.connect();
    }

    public void cd(String path) throws SftpException {
        sftp.cd(path);
    }

    public InputStream downLoad(String fileName) throws SftpException {
        // The stream reads through the open channel, so read it fully before calling disconnect.
        return sftp.get(fileName);
    }

    /**
     * The null checks let disconnect run after a connect that failed part way, or never ran.
     */
    public void disconnect() {
        if (sftp != null) {
            sftp.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
    }
}
