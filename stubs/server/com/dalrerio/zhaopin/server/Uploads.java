/*
 * Keeps uploaded files in a map under names built from a cleaned category, a running counter and
 * the nanosecond clock, and serves them back by path; a request for "<name>s.jpg" builds a JPEG of
 * at most SMALL pixels a side from the stored "<name>" the first time it is asked for, then keeps
 * it under the requested name.
 */
package com.dalrerio.zhaopin.server;

import static com.dalrerio.zhaopin.server.Json.fail;
import static com.dalrerio.zhaopin.server.Json.ok;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Uploaded files kept in memory under a generated name; the image hosts serve them back by that
 * name. Not thread-safe by itself: the server calls it under one lock.
 */
final class Uploads {

	record Stored(String contentType, byte[] bytes) {
	}

	private final Map<String, Stored> files = new HashMap<>();
	private long next = 1;

	/** POST /upload, multipart: category and file. Answers {"ret":0,"msg":"ok","data":"<name>"}. */
	Map<String, Object> upload(Request r) {
		Request.FilePart part = r.files.get("file");
		if (part == null || part.bytes().length == 0) {
			return fail(1, "file missing");
		}
		String category = r.str("category").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
		String ext = "jpg";
		int dot = part.fileName().lastIndexOf('.');
		if (dot >= 0 && part.fileName().substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
			ext = part.fileName().substring(dot + 1).toLowerCase(Locale.ROOT);
		}
		String name = (category.isEmpty() ? "file" : category) + next++ + "-" + Long.toHexString(System.nanoTime()) + "." + ext;
		String type = part.contentType().startsWith("application/octet-stream") ? guessType(ext) : part.contentType();
		files.put(name, new Stored(type, part.bytes()));
		return ok("data", name);
	}

	/** A user's new head picture, kept under a name without extension (see get for "<name>s.jpg"). */
	String storeHead(Request.FilePart part) {
		String name = "head" + next++ + "-" + Long.toHexString(System.nanoTime());
		files.put(name, new Stored(part.contentType().startsWith("image/") ? part.contentType() : "image/jpeg", part.bytes()));
		return name;
	}

	static final int SMALL = 95;

	/** The picture scaled down as a JPEG; bytes that are no readable picture stay as they are. */
	private static byte[] small(byte[] picture) {
		try {
			BufferedImage in = ImageIO.read(new ByteArrayInputStream(picture));
			if (in == null) {
				return picture;
			}
			double scale = Math.min(1, (double) SMALL / Math.max(in.getWidth(), in.getHeight()));
			BufferedImage out = new BufferedImage(Math.max(1, (int) (in.getWidth() * scale)),
					Math.max(1, (int) (in.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = out.createGraphics();
			g.drawImage(in, 0, 0, out.getWidth(), out.getHeight(), null);
			g.dispose();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(out, "jpg", bytes);
			return bytes.toByteArray();
		} catch (IOException e) {
			return picture;
		}
	}

	/**
	 * The stored file named by a path such as "/car1-1a2b.jpg", or null; "<name>s.jpg" is the
	 * small picture of a stored "<name>", scaled down to at most SMALL pixels a side.
	 */
	Stored get(String path) {
		String name = path.startsWith("/") ? path.substring(1) : path;
		Stored file = files.get(name);
		Stored big = name.endsWith("s.jpg") ? files.get(name.substring(0, name.length() - "s.jpg".length())) : null;
		if (file == null && big != null) {
			file = new Stored("image/jpeg", small(big.bytes()));
			files.put(name, file);
		}
		return file;
	}

	private static String guessType(String ext) {
		return switch (ext) {
			case "jpg", "jpeg" -> "image/jpeg";
			case "png" -> "image/png";
			case "gif" -> "image/gif";
			case "webp" -> "image/webp";
			default -> "application/octet-stream";
		};
	}
}
