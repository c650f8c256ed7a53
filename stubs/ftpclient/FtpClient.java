// Replaces the JDK 6 sun.net.ftp.FtpClient for IPv6FTPClient and DownLoad: Java 17's is an abstract
// class with another API, in a package java.base does not export. It has only the members they call;
// commons-net's FTPClient does the work.
package ftpclient;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpClient {

	private final FTPClient ftp = new FTPClient();

	public void setConnectTimeout(int timeout) {
		ftp.setConnectTimeout(timeout);
	}

	public void setReadTimeout(int timeout) {
		ftp.setDefaultTimeout(timeout);
		ftp.setDataTimeout(Duration.ofMillis(timeout));
	}

	public void openServer(String host) throws IOException {
		ftp.connect(host);
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
			throw new IOException(getResponseString());
		}
		ftp.enterLocalPassiveMode();
	}

	public void login(String user, String password) throws IOException {
		if (!ftp.login(user, password)) {
			throw new IOException(getResponseString());
		}
	}

	public void binary() throws IOException {
		if (!ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
			throw new IOException(getResponseString());
		}
	}

	public InputStream nameList(String path) throws IOException {
		String[] names = ftp.listNames(path);
		if (names == null) {
			throw new IOException(getResponseString());
		}
		// This stub reads every name before returning and joins them with "\n" in memory, whereas
		// the JDK 6 class returned a stream read from the data connection.
		return new ByteArrayInputStream(String.join("\n", names).getBytes());
	}

	public InputStream get(String name) throws IOException {
		InputStream in = ftp.retrieveFileStream(name);
		if (in == null) {
			throw new IOException(getResponseString());
		}
		return new FilterInputStream(in) {
			public void close() throws IOException {
				super.close();
				if (!ftp.completePendingCommand()) {
					throw new IOException(getResponseString());
				}
			}
		};
	}

	protected void issueCommandCheck(String cmd) throws IOException {
		if (!FTPReply.isPositiveCompletion(ftp.sendCommand(cmd))) {
			throw new IOException(getResponseString());
		}
	}

	public String getResponseString() {
		return ftp.getReplyString();
	}

	public void closeServer() throws IOException {
		ftp.disconnect();
	}
}
