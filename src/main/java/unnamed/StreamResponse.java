/*
 * A response with status code, headers, content length and body. openStream returns the stored
 * stream if there is one, then a stream over a byte body, and otherwise null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class StreamResponse {

	private final   int         statusCode;
	private final   List        headers;
	private final   int         contentLength;
	private final   InputStream stream;
	private final   byte[]      body;

	public StreamResponse(int statusCode, List headers) {
		// This form has no body: the content length is -1 and the stream is null, so openStream
		// returns null.
		this(statusCode, headers, -1, null);
	}

	public final InputStream openStream() {
		if (stream != null) {
			return stream;
		}
		if (body != null) {
			return new ByteArrayInputStream(body);
		}
		return null;
	}

	public final int getContentLength() {
		return contentLength;
	}

	public final List getHeaders() {
		// Callers get a read-only view, but changes made through the list passed to the
		// constructor still show through.
		return Collections.unmodifiableList(headers);
	}

	public final int getStatusCode() {
		return statusCode;
	}

	public StreamResponse(int statusCode, List headers, int contentLength, InputStream stream) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.contentLength = contentLength;
		this.stream = stream;
		body = null;
	}
}
