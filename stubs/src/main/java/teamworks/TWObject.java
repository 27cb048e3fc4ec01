package teamworks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the process server's business object, which the server supplies at run time: a type
 * name and property values kept by name, in the order they were set.
 */
public class TWObject {
	private final String type;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	TWObject(String type) {
		this.type = type;
	}

	public void setPropertyValue(String name, Object value) {
		values.put(name, value);
	}

	public Object getPropertyValue(String name) {
		return values.get(name);
	}

	@Override
	public String toString() {
		return (type == null ? "" : type) + values;
	}
}
