package com.dalrerio.zhaopin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One incoming request: host and path taken from the absolute request URI (proxy style) or from
 * the Host header, and the query parameters merged with a form-urlencoded or multipart body.
 * Body values win over query values of the same name.
 */
final class Request {

	/** A file part of a multipart body. */
	record FilePart(String fileName, String contentType, byte[] bytes) {
	}

	final String method;
	final String host;
	final String path;
	final Map<String, String> params = new LinkedHashMap<>();
	final Map<String, FilePart> files = new LinkedHashMap<>();

	Request(HttpExchange exchange) throws IOException {
		method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
		URI uri = exchange.getRequestURI();
		String h = uri.getHost();
		if (h == null) {
			h = exchange.getRequestHeaders().getFirst("Host");
			if (h == null) {
				h = "";
			}
			int colon = h.lastIndexOf(':');
			if (colon > 0 && !h.endsWith("]")) {
				h = h.substring(0, colon);
			}
		}
		host = h.toLowerCase(Locale.ROOT);
		path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getPath();
		parseForm(uri.getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		if (body.length > 0) {
			if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
				parseMultipart(body, boundaryOf(type));
			} else {
				// form-urlencoded, or no declared type at all
				parseForm(new String(body, StandardCharsets.UTF_8));
			}
		}
	}

	/** The trimmed parameter, or "" when absent. */
	String str(String name) {
		String v = params.get(name);
		return v == null ? "" : v.trim();
	}

	/** The parameter as a whole number, or fallback when absent or not a number. */
	long num(String name, long fallback) {
		try {
			return Long.parseLong(str(name));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private void parseForm(String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String boundaryOf(String contentType) {
		for (String piece : contentType.split(";")) {
			String p = piece.trim();
			if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
				String b = p.substring("boundary=".length());
				return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
			}
		}
		return null;
	}

	/**
	 * Parses multipart/form-data. The body is viewed as ISO-8859-1 text, which maps every byte to
	 * one char, so file bytes survive the round trip unchanged.
	 */
	private void parseMultipart(byte[] body, String boundary) {
		if (boundary == null) {
			return;
		}
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int pos = all.indexOf(delimiter);
		while (pos >= 0) {
			int partStart = pos + delimiter.length();
			if (all.startsWith("--", partStart)) {
				break; // closing delimiter
			}
			int next = all.indexOf("\r\n" + delimiter, partStart);
			if (next < 0) {
				break;
			}
			String part = all.substring(partStart, next);
			if (part.startsWith("\r\n")) {
				part = part.substring(2);
			}
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd >= 0) {
				String headers = part.substring(0, headerEnd);
				String content = part.substring(headerEnd + 4);
				String name = null;
				String fileName = null;
				String partType = "application/octet-stream";
				for (String line : headers.split("\r\n")) {
					String lower = line.toLowerCase(Locale.ROOT);
					if (lower.startsWith("content-disposition:")) {
						name = attribute(line, "name");
						fileName = attribute(line, "filename");
					} else if (lower.startsWith("content-type:")) {
						partType = line.substring(line.indexOf(':') + 1).trim();
					}
				}
				if (name != null) {
					byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
					if (fileName != null) {
						files.put(name, new FilePart(fileName, partType, bytes));
					} else {
						params.put(name, new String(bytes, StandardCharsets.UTF_8));
					}
				}
			}
			pos = next + 2;
		}
	}

	private static String attribute(String header, String attr) {
		for (String piece : header.split(";")) {
			String p = piece.trim();
			if (p.startsWith(attr + "=")) {
				String v = p.substring(attr.length() + 1);
				if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
					v = v.substring(1, v.length() - 1);
				}
				// ISO-8859-1 view back to UTF-8 text for non-ASCII names
				return new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}
}
