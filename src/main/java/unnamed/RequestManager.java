/*
 * Holds one lazily created manager whose constructor starts a RequestProcessor thread. submit only
 * enqueues the request; that thread does the building, sending and parsing.
 */
package unnamed;

public class RequestManager {

	private static RequestManager instance = null;
	boolean running = false;

	TaskQueue queue = null;

	private RequestManager() {
		init();
	}

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	private void init() {
		running = true;
		queue = new TaskQueue();
		startProcessor();
	}

	private void startProcessor() {
		RequestProcessor processor = new RequestProcessor(this);
		processor.start();
	}

	public void submit(ApiRequest req) {
		queue.enqueue(req);
	}
}
