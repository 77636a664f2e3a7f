/*
 * A first-in first-out queue whose three methods all lock the instance; poll returns null when the
 * queue is empty instead of waiting.
 */
package unnamed;

import java.util.LinkedList;

public class TaskQueue {
	private LinkedList items = new LinkedList();

	public synchronized int size() {
		return items.size();
	}

	public synchronized void enqueue(Object item) {
		items.addLast(item);
	}

	public synchronized Object poll() {
		if (items.size() > 0)
			return items.removeFirst();
		return null;
	}
}
