// Stand-in for the plugin's files page on the web: answers any request with a page whose 232nd line
// counts the files in a folder, followed by one line for each file.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class FilesPage {
	public static void main(String[] args) throws IOException {
		starten(Integer.parseInt(args[0]), new File(args[1]));
	}

	public static HttpServer starten(int port, final File ordner) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", x -> {
			String[] dateien = ordner.list();
			StringBuilder seite = new StringBuilder();
			for (int i = 1; i < 232; i++)
				seite.append("<!-- ").append(i).append(" -->\n");
			seite.append("<li class='listing-pagination-pages-total'>").append(dateien.length).append(" files found</li>\n");
			for (String d : dateien)
				seite.append(d).append('\n');
			byte[] b = seite.toString().getBytes("UTF-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		return server;
	}
}
