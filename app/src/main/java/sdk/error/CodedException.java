/*
 * Exception holding an ErrorCode, an optional detail text and a message joined from the trailing
 * string arguments, all read back through getters.
 */
package sdk.error;

public class CodedException extends Exception {
	private ErrorCode errorCode;
	private String message;
	private String detailMessage;

	public CodedException(ErrorCode errorCode, String detailMessage,
			String... params) {
		this.errorCode = errorCode;
		if (detailMessage != null) {
			this.detailMessage = detailMessage;
		}
		// Message stays null unless at least one param is given; each param is followed by a
		// space, so "a","b" gives "a b ".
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
	 * Returns -1 when no code was given, instead of throwing on the null field.
	 */
	public int getIntErrorCode() {
		if (errorCode != null) {
			return errorCode.Value();
		} else {
			return -1;
		}
	}

	/**
	 * @return the message
	 */
	@Override
	public String getMessage() {
		return message;
	}

}
