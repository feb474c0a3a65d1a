/*
 * Answers every request in one handler that picks a body by path and builds each archive, picture
 * and sound in memory from the word files when asked, so nothing is kept between requests; an
 * unknown path or a read failure gets 404. The Range header is read only as bytes=N-, so any end
 * offset is ignored and N at or past the end gets 416. The latch opens only once, so after release
 * a later holdNext sends its file with no pause.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's content server and its update endpoint, which can't be had here. It
 * answers proxy-style requests (absolute URIs), so pointing the JVM's http.proxyHost and
 * http.proxyPort at it (proxyHere) is the only setting: no URL in the app changes.
 *
 * The archives are built from the app's own raw word lists: a category's link1 archive holds
 * image/<word>.img (a placeholder PNG) and English/<word>.snd, its link2 archive
 * Vietnamese/<word>.snd (short WAVs); the Puzzle Fun archive holds
 * PuzzleFun/images/Pictures/<Name>.jpg for the pictures after the six built-in ones. A Range
 * request gets 206 and the rest of the file. Version reports are recorded. A test can hold the
 * next category archive after its first third (holdNext) until it calls release.
 */
public class ContentServer {
	static final String IMAGES = "/uploads/product_data/smartkids/images/Iphone/";
	static final String SOUNDS = "/uploads/product_data/smartkids/Sound/Vietnamese/Voice1/";
	static final String PUZZLE_FUN = "/PuzzleFun/PuzzleFun_1x_v2.zip";
	static final String UPDATE = "/notifications/update_app_version.php";
	// the first six Puzzle Fun pictures are in the app itself
	static final int BUILT_IN_PICTURES = 6;

	private final File rawDir;
	private final HttpServer server;
	public final List<String> versionReports = Collections.synchronizedList(new ArrayList<String>());
	// each request as "<uri> <Range header or ->"
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private volatile boolean holdNext = false;
	private final CountDownLatch released = new CountDownLatch(1);

	private ContentServer(File rawDir) throws IOException {
		this.rawDir = rawDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		// a held archive keeps its own thread, the other requests go on
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/**
	 * rawDir is the app's res/raw folder.
	 */
	public static ContentServer start(File rawDir) throws IOException {
		System.setProperty("java.awt.headless", "true");
		return new ContentServer(rawDir);
	}

	public void proxyHere() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void holdNext() {
		holdNext = true;
	}

	public void release() {
		released.countDown();
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		requests.add(exchange.getRequestURI() + " " + (range == null ? "-" : range));
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		try {
			if (path.equals(UPDATE)) {
				versionReports.add(exchange.getRequestURI().getRawQuery());
				body = "1".getBytes(StandardCharsets.UTF_8);
			} else if (path.equals(PUZZLE_FUN)) {
				body = puzzleFunArchive();
			} else if (path.startsWith(IMAGES) && path.endsWith(".zip")) {
				body = categoryArchive(path.substring(IMAGES.length(), path.length() - 4), false);
			} else if (path.startsWith(SOUNDS) && path.endsWith(".zip")) {
				body = categoryArchive(path.substring(SOUNDS.length(), path.length() - 4), true);
			} else {
				body = null;
			}
		} catch (IOException e) {
			body = null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		int from = 0;
		int status = 200;
		if (range != null && range.startsWith("bytes=")) {
			from = Integer.parseInt(range.substring(6, range.indexOf('-')));
			if (from >= body.length) {
				exchange.sendResponseHeaders(416, -1);
				exchange.close();
				return;
			}
			status = 206;
			exchange.getResponseHeaders().set("Content-Range",
					"bytes " + from + "-" + (body.length - 1) + "/" + body.length);
		}
		exchange.sendResponseHeaders(status, body.length - from);
		OutputStream out = exchange.getResponseBody();
		if (holdNext && from == 0 && path.startsWith(IMAGES)) {
			holdNext = false;
			out.write(body, 0, body.length / 3);
			out.flush();
			try {
				released.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			from = body.length / 3;
		}
		out.write(body, from, body.length - from);
		out.close();
	}

	private List<String> words(String resource) throws IOException {
		List<String> words = new ArrayList<String>();
		for (String line : Files.readAllLines(new File(rawDir, resource + ".txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty()) {
				words.add(line);
			}
		}
		return words;
	}

	// share as the app sends it ("Body Parts"): its word lists are body_parts and body_parts_vietnamese
	private byte[] categoryArchive(String share, boolean secondLanguage) throws IOException {
		String resource = share.toLowerCase(Locale.ROOT).replace(' ', '_');
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		if (secondLanguage) {
			zip.putNextEntry(new ZipEntry("Vietnamese/"));
			for (String word : words(resource + "_vietnamese")) {
				put(zip, "Vietnamese/" + word.toLowerCase().replace(" ", "") + ".snd", wav(word));
			}
		} else {
			zip.putNextEntry(new ZipEntry("image/"));
			zip.putNextEntry(new ZipEntry("English/"));
			for (String word : words(resource)) {
				String name = word.toLowerCase().replaceAll("[^a-z]+", "");
				put(zip, "image/" + name + ".img", image(word, "png"));
				put(zip, "English/" + name + ".snd", wav(word));
			}
		}
		zip.close();
		return bytes.toByteArray();
	}

	private byte[] puzzleFunArchive() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("PuzzleFun/"));
		zip.putNextEntry(new ZipEntry("PuzzleFun/images/"));
		zip.putNextEntry(new ZipEntry("PuzzleFun/images/Pictures/"));
		List<String> names = words("wordlistpfenglish");
		for (String name : names.subList(BUILT_IN_PICTURES, names.size())) {
			put(zip, "PuzzleFun/images/Pictures/" + name + ".jpg", image(name, "jpg"));
		}
		zip.close();
		return bytes.toByteArray();
	}

	private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}

	// one solid disc on a light ground, its colour taken from the word
	private static byte[] image(String word, String format) throws IOException {
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(245, 245, 240));
		g.fillRect(0, 0, 120, 90);
		g.setColor(Color.getHSBColor((word.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
		g.fillOval(20, 5, 80, 80);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	// a fifth of a second of 8 kHz, 8-bit mono tone, its pitch taken from the word
	private static byte[] wav(String word) {
		int rate = 8000;
		int samples = rate / 5;
		double frequency = 300 + (word.hashCode() & 0x1ff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write('R'); out.write('I'); out.write('F'); out.write('F');
		writeInt(out, 36 + samples);
		out.write('W'); out.write('A'); out.write('V'); out.write('E');
		out.write('f'); out.write('m'); out.write('t'); out.write(' ');
		writeInt(out, 16);
		writeShort(out, 1);
		writeShort(out, 1);
		writeInt(out, rate);
		writeInt(out, rate);
		writeShort(out, 1);
		writeShort(out, 8);
		out.write('d'); out.write('a'); out.write('t'); out.write('a');
		writeInt(out, samples);
		for (int i = 0; i < samples; i++) {
			out.write((int) (128 + 60 * Math.sin(2 * Math.PI * frequency * i / rate)));
		}
		return out.toByteArray();
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		writeShort(out, value & 0xffff);
		writeShort(out, value >>> 16);
	}

	private static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value & 0xff);
		out.write((value >>> 8) & 0xff);
	}
}
