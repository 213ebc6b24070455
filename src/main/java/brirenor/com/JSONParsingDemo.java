package brirenor.com;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a Places nearby-search response into one map a place.
 */
public class JSONParsingDemo {

	/**
	 * Keys: Hospital_name (name), Hospital_address (vicinity), Latitued and Lagitued
	 * (geometry.location lat and lng). A key missing from a place is left out of its map. null when
	 * the text is not such a response.
	 */
	public List<HashMap<String, String>> parseJSONResponce(String result) {
		try {
			JSONArray results = new JSONObject(result).getJSONArray("results");
			List<HashMap<String, String>> places = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < results.length(); i++) {
				JSONObject place = results.getJSONObject(i);
				JSONObject geometry = place.optJSONObject("geometry");
				JSONObject location = geometry == null ? null : geometry.optJSONObject("location");
				HashMap<String, String> map = new HashMap<String, String>();
				put(map, "Hospital_name", place, "name");
				put(map, "Hospital_address", place, "vicinity");
				if (location != null) {
					put(map, "Latitued", location, "lat");
					put(map, "Lagitued", location, "lng");
				}
				places.add(map);
			}
			return places;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void put(HashMap<String, String> map, String key, JSONObject from, String name)
			throws JSONException {
		if (from.has(name)) {
			map.put(key, from.getString(name));
		}
	}
}
