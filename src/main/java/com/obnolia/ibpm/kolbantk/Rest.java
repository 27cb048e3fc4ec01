/*
 * Sends one HTTP GET, POST or PUT request and returns the response body as text, either from the
 * command line or by calling doRest directly. main declares its options with Commons CLI and
 * collects the verb, URL, credentials and repeatable name=value headers. For PUT and POST it also
 * reads the request body from a file, then passes everything to doRest. doRest checks the verb,
 * sets the headers and Basic authorization, writes the body for POST and PUT, and joins the
 * response lines. The static debug flag makes doRest log its inputs, with the password masked, and
 * its result.
 */
package com.obnolia.ibpm.kolbantk;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.io.IOUtils;

public class Rest {
	public static boolean debug = false;

	public static void main(String[] args) {
		String command = null;
		String url = null;
		String contentFile = null;
		String content = null;
		String userid = null;
		String password = null;
		HashMap<String, String> headerMap = new HashMap<String, String>();
		Options options = null;
		try {
			options = new Options();
			
			// OptionBuilder keeps these settings in static state until create is called, so each
			// hasArg/isRequired/withDescription group needs its own create before the next group
			// starts.
			OptionBuilder.hasArg();
			OptionBuilder.isRequired();
			OptionBuilder.withDescription("The HTTP command, one of GET, PUT or POST");
			options.addOption(OptionBuilder.create("command"));
			
			OptionBuilder.hasArg();
			OptionBuilder.isRequired();
			OptionBuilder.withDescription("The REST URL to the target");
			options.addOption(OptionBuilder.create("url"));
			
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("The file containing the content to be sent");
			options.addOption(OptionBuilder.create("content"));
			
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("A property to be added to the header in name=value format (repeatable)");
			options.addOption(OptionBuilder.create("header"));
			
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("The userid for authorization");
			options.addOption(OptionBuilder.create("userid"));
			
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("The password for the userid");
			options.addOption(OptionBuilder.create("password"));
			
			// create the parser
			CommandLineParser parser = new GnuParser();
			// parse the command line arguments
			CommandLine commandLine = parser.parse( options, args );
			
			Iterator it = commandLine.iterator();
			while(it.hasNext()) {
				Option o = (Option)it.next();
				String optName = o.getOpt();
				if (optName.equals("command")) {
					command = o.getValue();
					continue;
				}
				if (optName.equals("url")) {
					url = o.getValue();
					continue;
				}
				if (optName.equals("content")) {
					contentFile = o.getValue();
					continue;
				}
				if (optName.equals("userid")) {
					userid = o.getValue();
					continue;
				}
				if (optName.equals("password")) {
					password = o.getValue();
					continue;
				}
				if (optName.equals("header")) {
					// split breaks on every '=', so a=b=c gives three parts and is rejected. name=
					// gives one part, because trailing empty strings are dropped, and is rejected
					// too. A repeated header name overwrites the earlier value in the map.
					String parts[] = o.getValue().split("=");
					if (parts.length != 2) {
						throw new Exception("Bad header: " + o.getValue());
					}
					headerMap.put(parts[0], parts[1]);
					continue;
				}
					
			} // End while
			// command is non-null here because -command is required and parse throws without it.
			// The match is case-sensitive, so "post" reads no body and is rejected later by doRest
			// as unsupported.
			if (command.equals("PUT") || command.equals("POST")) {
				if (contentFile == null) {
					throw new Exception("Content file required for PUT or POST");
				}
				try (FileInputStream fis = new FileInputStream(contentFile)) {
					// Reads the whole file using the platform default charset, and
					// try-with-resources closes the stream even when reading fails.
					content = IOUtils.toString(fis);
				}
			}
		} // End of Try
		catch(Exception e) {
			// Any parse or file error prints the usage text and the stack trace, and main returns
			// without sending a request.
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("REST API Tester", options);
			e.printStackTrace(System.out);
			return;
		}
		try {
			// A failed request, such as an HTTP error status that makes getInputStream throw, is
			// printed here and not rethrown.
			String result = doRest(command, url, content, headerMap, userid, password);
			System.out.println(result);
		}
		catch(Exception e) {
			e.printStackTrace(System.out);
		}
	}
	
	/**
	 * doRest throws this only for an unsupported verb. Network and HTTP failures reach the caller
	 * as their own exception types.
	 */
	public static class RestException extends Exception {
		private static final long serialVersionUID = 1L;
		public RestException(String arg0) {
			super(arg0);
		}
	}
	
	public static String doRest(String command, String urlString, String content, HashMap<String, String> headerMap, String userid, String password) throws Exception {
		if (debug) {
			System.out.println(">> doRest: command=" + command + ", urlString=" + urlString + ", content=" + content + ", userid=" + userid + ", password=" + (password == null ? null : "****") );
		}
		HttpURLConnection httpUrlConnection = null;
		try {
			if (!command.equals("GET") && !command.equals("POST") && !command.equals("PUT")) {
				throw new RestException("Unsupported command: " + command + ".  Supported commands are GET, POST, PUT");
			}
			URL url = new URL(urlString);
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setRequestMethod(command);
			if (headerMap != null) {
				Set<String> keySet = headerMap.keySet();
				Iterator<String> it = keySet.iterator();
				while(it.hasNext()) {
					String key = it.next();
					httpUrlConnection.addRequestProperty(key,  headerMap.get(key));
				}
			}
			// The header value is "Basic " plus Base64 of userid:password, so u:p gives "Basic
			// dTpw". It is set after the header loop, so it replaces any Authorization entry that
			// came from headerMap.
			if (userid != null && !userid.isEmpty()) {
				String authorization = "Basic " + new String(org.apache.commons.codec.binary.Base64.encodeBase64((userid + ":" + password).getBytes()));
				httpUrlConnection.setRequestProperty("Authorization", authorization);
			}
			if (content != null) {
				if (command.equals("POST") || command.equals("PUT")) {
					// setDoOutput must be called before getOutputStream. A body passed with GET is
					// never written.
					httpUrlConnection.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(httpUrlConnection.getOutputStream());
					wr.write(content);
					wr.flush();
					wr.close();
				}// End of command was POST or PUT
			}
			InputStreamReader inReader = new InputStreamReader(httpUrlConnection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(inReader);
			StringBuffer sb = new StringBuffer();
			// readLine strips line terminators, so a response of several lines comes back joined
			// with no separators.
			String line = bufferedReader.readLine();
			while (line != null) {
				sb.append(line);
				line = bufferedReader.readLine();
			}
			bufferedReader.close();
			if (debug) {
				System.out.println("doRest: result is " + sb.toString());
			}
			return sb.toString();
		} catch (Exception e) {
			throw e;
		} finally {
			// Disconnecting closes the connection's streams too, also when writing or reading fails.
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
		}
	}
}
