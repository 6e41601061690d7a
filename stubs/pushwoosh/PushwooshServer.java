// Stand-in for the Pushwoosh API server, which sends pushes to devices and is not rebuilt here.
// A POST to /json/1.3/<method> whose body is a JSON object gets 200 and a status document that
// names the method and carries back the body; any other request gets 400. JDK only, so that
// `java stubs/pushwoosh/PushwooshServer.java PORT` runs it on 127.0.0.1.
package pushwoosh;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushwooshServer
{
	private static final String PREFIX = "/json/1.3/";

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Pushwoosh stand-in at http://127.0.0.1:" + server.getAddress().getPort() + PREFIX);
	}

	/** Port 0 takes a free port; getAddress().getPort() tells which. */
	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PREFIX, PushwooshServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String method = exchange.getRequestURI().getPath().substring(PREFIX.length());
		String body = read(exchange.getRequestBody()).trim();
		int status = 400;
		String answer = "{\"status_code\":400,\"status_message\":\"Request body is not a JSON object\"}";
		if ("POST".equals(exchange.getRequestMethod()) && body.startsWith("{") && new JsonCheck(body).valid())
		{
			status = 200;
			answer = "{\"status_code\":200,\"status_message\":\"OK\",\"method\":\""
					+ method.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"request\":" + body + "}";
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) >= 0)
			out.write(buf, 0, len);
		return new String(out.toByteArray(), "UTF-8");
	}

	/** Checks that a text is exactly one JSON value. */
	static class JsonCheck
	{
		private static final Pattern STRING = Pattern.compile("\"(?:[^\"\\\\\\u0000-\\u001f]|\\\\(?:[\"\\\\/bfnrt]|u[0-9a-fA-F]{4}))*\"");
		private static final Pattern LITERAL = Pattern.compile("-?(?:0|[1-9]\\d*)(?:\\.\\d+)?(?:[eE][+-]?\\d+)?|true|false|null");
		private final String text;
		private int pos;

		JsonCheck(String text)
		{
			this.text = text;
		}

		boolean valid()
		{
			try
			{
				value();
				space();
				return pos == text.length();
			}
			catch (IllegalArgumentException | IndexOutOfBoundsException e)
			{
				return false;
			}
		}

		private void value()
		{
			space();
			char c = text.charAt(pos);
			if (c == '{' || c == '[')
			{
				char close = c == '{' ? '}' : ']';
				pos++;
				space();
				if (text.charAt(pos) == close)
				{
					pos++;
					return;
				}
				do
				{
					if (c == '{')
					{
						space();
						token(STRING);
						space();
						if (text.charAt(pos++) != ':') throw new IllegalArgumentException();
					}
					value();
					space();
				}
				while (text.charAt(pos++) == ',');
				if (text.charAt(pos - 1) != close) throw new IllegalArgumentException();
			}
			else
				token(c == '"' ? STRING : LITERAL);
		}

		private void token(Pattern pattern)
		{
			Matcher m = pattern.matcher(text).region(pos, text.length());
			if (!m.lookingAt()) throw new IllegalArgumentException();
			pos = m.end();
		}

		private void space()
		{
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
				pos++;
		}
	}
}
