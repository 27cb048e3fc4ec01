package teamworks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the process server's list, which the server supplies at run time: an element type
 * name and its items in order.
 */
public class TWList {
	private final String type;
	private final List<Object> items = new ArrayList<Object>();

	TWList(String type) {
		this.type = type;
	}

	public void addArrayData(Object item) {
		items.add(item);
	}

	public int getArraySize() {
		return items.size();
	}

	public Object getArrayData(int index) {
		return items.get(index);
	}

	@Override
	public String toString() {
		return (type == null ? "" : type) + items;
	}
}
