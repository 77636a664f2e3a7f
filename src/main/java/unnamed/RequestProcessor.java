/*
 * Drains the manager's queue on its own thread, one request at a time while running is true, and
 * sleeps one second whenever the queue is empty.
 */
package unnamed;

import android.util.Log;

class RequestProcessor extends Thread {

	final RequestManager owner;

	RequestProcessor(RequestManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (true) {
			if (owner.running) {
				try {
					if (owner.queue.size() > 0) {
						ApiRequest request = (ApiRequest) owner.queue.poll();
						// A request with command type 0 stops the processor.
						if (request.getCommandType() != 0) {
							request.buildRequest();
							request.executeWithRetry();
							// parseResponse runs only if a response arrived, but notifyChanged is
							// called either way. Any exception is logged and the loop keeps going.
							if (request.response != null) {
								request.parseResponse();
							}
							request.notifyChanged();
						} else {
							break;
						}
					} else {
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					Log.e("JsonProcessor", "IO Processor occurs exception");
					e.printStackTrace();
				}
			} else {
				break;
			}
		}
	}
}
