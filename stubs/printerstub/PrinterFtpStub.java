// The printer's stand-in: an FTP server (Apache FtpServer) serving a folder of accounting logs
// to user "account" on 127.0.0.1 and ::1.
// Arguments: <folder> <password> [port, default 21]
package printerstub;

import java.util.HashMap;
import java.util.Map;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public class PrinterFtpStub {

	public static void main(String[] args) throws Exception {
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 21;
		String[] addresses = { "127.0.0.1", "::1" };
		Map<String, Listener> listeners = new HashMap<String, Listener>();
		for (int i = 0; i < addresses.length; i++) {
			ListenerFactory listenerFactory = new ListenerFactory();
			listenerFactory.setServerAddress(addresses[i]);
			listenerFactory.setPort(port);
			listeners.put(addresses[i], listenerFactory.createListener());
		}
		FtpServerFactory serverFactory = new FtpServerFactory();
		serverFactory.setListeners(listeners);
		BaseUser user = new BaseUser();
		user.setName("account");
		user.setPassword(args[1]);
		user.setHomeDirectory(args[0]);
		serverFactory.getUserManager().save(user);
		serverFactory.createServer().start();
		System.out.println("Printer FTP stub serving " + args[0] + " on 127.0.0.1 and ::1, port " + port);
	}
}
