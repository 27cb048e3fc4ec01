package teamworks;

import java.util.List;

/**
 * Stand-in for the process server's factory of business objects and lists, which the server
 * supplies at run time. A null type means an untyped object or list.
 */
public class TWObjectFactory {

	public static TWObject createObject() {
		return new TWObject(null);
	}

	public static TWObject createObject(String type) {
		return new TWObject(type);
	}

	public static TWList createList(String type) {
		return new TWList(type);
	}

	public static TWList createList(List<TWObject> items) {
		TWList list = new TWList(null);
		for (TWObject item : items) {
			list.addArrayData(item);
		}
		return list;
	}
}
