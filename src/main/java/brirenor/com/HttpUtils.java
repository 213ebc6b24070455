package brirenor.com;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Plain GET over http or https.
 */
public class HttpUtils {

	/**
	 * Returns the body of a GET on url, or "" when the request fails; callers parse the result as
	 * JSON and handle a parse failure.
	 */
	public static String getContents(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
