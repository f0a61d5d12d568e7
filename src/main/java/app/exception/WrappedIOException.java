/*
 * An IOException that holds a second throwable in its own field instead of as the standard cause.
 * getCause() is never set by these constructors. toString() appends that throwable's full stack
 * trace on a new line after the usual class-and-message text.
 */
package app.exception;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An I/O exception used to communicate a problem which was wrapped in an exception.
 */
public class WrappedIOException extends IOException {

	private Throwable wrapped;

	public WrappedIOException(){
		
	}
	
	public WrappedIOException(String message) {
		super(message);
	}

	public WrappedIOException(String message, Throwable cause) {
		super(message);
		wrapped = cause;
	}

	/**
	 * The message stays null here, so super.toString() prints only the class name before the
	 * wrapped stack trace.
	 */
	public WrappedIOException(Throwable cause) {
		wrapped = cause;
	}

	public Throwable getWrapped() {
		return wrapped;
	}

	@Override
	public String toString() {
		String wrappedPart = "";
		if (wrapped != null) {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			wrapped.printStackTrace(printWriter);
			wrappedPart = "\n" + writer;
		}
		return super.toString() + wrappedPart;
	}
	
}
