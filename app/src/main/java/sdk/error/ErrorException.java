/*
 * Exception holding an ErrorCode, a detail text and a space-joined message from trailing string
 * arguments, read back through three getters.
 */
package sdk.error;

public class ErrorException extends Exception {
	private ErrorCode errorCode;
	private String message;
	private String detailMessage;

	public ErrorException(ErrorCode errorCode, String detailMessage,
			String... params) {
		this.errorCode = errorCode;
		if (detailMessage != null) {
			this.detailMessage = detailMessage;
		}
		// No params leaves message null, so getMessage returns null rather than falling back to
		// the detail text.
		if (params != null && params.length > 0) {
			StringBuffer buff = new StringBuffer();
			for (String s : params) {
				buff.append(s).append(" ");
			}
			this.message = buff.toString();
		}
	}

	/**
	 * @return the detailMessage
	 */
	public String getDetailMessage() {
		return detailMessage;
	}

	/**
	 * @return the errorCode
	 */
	public ErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * @return the message
	 */
	@Override
	public String getMessage() {
		return message;
	}

}
