/* Stand-in for easyFTP (com.adeel.library.easyFTP is not served): a thin wrapper over Apache commons-net's
   FTPClient. connect logs in, switches to binary transfers and to passive mode (the device serves, the
   phone only dials out). */
package com.adeel.library;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class easyFTP {
    private final FTPClient ftpClient = new FTPClient();

    public FTPClient getFtpClient() {
        return ftpClient;
    }

    /** Connects to the client's default port (setDefaultPort) and logs in; throws when either fails. */
    public void connect(String host, String user, String password) throws Exception {
        ftpClient.connect(host);
        if (!ftpClient.login(user, password)) {
            ftpClient.disconnect();
            throw new IOException("FTP login failed: " + ftpClient.getReplyString());
        }
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        ftpClient.enterLocalPassiveMode();
    }

    public boolean setWorkingDirectory(String dir) throws Exception {
        return ftpClient.changeWorkingDirectory(dir);
    }

    /** The names in the working directory; empty when the server gives no listing. */
    public String[] listName() throws Exception {
        String[] names = ftpClient.listNames();
        return names != null ? names : new String[0];
    }

    public void downloadFile(String remoteFile, String localFile) throws Exception {
        try (OutputStream out = new FileOutputStream(localFile)) {
            if (!ftpClient.retrieveFile(remoteFile, out)) {
                throw new IOException("FTP download failed: " + remoteFile + " " + ftpClient.getReplyString());
            }
        }
    }

    public void disconnect() throws Exception {
        if (ftpClient.isConnected()) {
            ftpClient.logout();
            ftpClient.disconnect();
        }
    }
}
